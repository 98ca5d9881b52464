/*
 * Base view for a feed ad that carries its FeedData, times how long it stays attached to the
 * window, and draws a two-tone download progress bar with a label. Attaching starts a 3000 ms
 * timer on the main looper, and detaching cancels it and records the longest single attachment.
 * Subclasses therefore get onAttachOverChangeProgressTime only after one continuous three-second
 * stay, and once any stay has reached that, the timer is no longer started. Subclasses call
 * updateProgressAndText, which reuses the layered drawable while the label text is unchanged and
 * then sets the bar to a 0–100 value.
 */
package com.app.ixmezo.ads.ad.feed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.app.ixmezo.ads.R;
import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.ad.feed.data.FeedData;
import com.app.ixmezo.ads.tool.utils.ADUtils;
import com.app.ixmezo.ads.tool.widget.TextDrawable;

public abstract class FeedAdView extends NativeADView {

  private final FeedData feedData;

  /**
   * Wall-clock millis of the current attach, or 0 while detached; getMaxAttachTime reads 0 as no
   * attachment in progress.
   */
  private long mAttachedTime;

  /**
   * Longest single attached span so far: stays of 2000 and 1500 ms leave 2000, so neither reaches
   * 3000.
   */
  private long mLastMaxAttachTime;

  private Handler mProgressHandler = new Handler(Looper.getMainLooper());

  private Drawable mProgressDrawable;

  private String mProgressDrawableText;

  public FeedAdView(@NonNull Context context, FeedData feedData) {
    super(context);
    this.feedData = feedData;
  }

  public FeedData getFeedData() {
    return feedData;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    mAttachedTime = System.currentTimeMillis();
    // Only a view whose longest stay is under 3000 ms arms the timer, so the hook does not fire
    // again on later attaches.
    if (!isAttachOverChangeProgressTime()) {
      mProgressHandler.postDelayed(
          new Runnable() {
            @Override
            public void run() {
              onAttachOverChangeProgressTime();
            }
          },
          3000);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cancelling here means a stay shorter than three seconds never triggers the hook, and the
    // next attach must again wait a full three seconds.
    mProgressHandler.removeCallbacksAndMessages(null);
    mLastMaxAttachTime = Math.max(mLastMaxAttachTime, System.currentTimeMillis() - mAttachedTime);
    mAttachedTime = 0L;
  }

  private long getMaxAttachTime() {
    long mAttachedTimeValue = !(mAttachedTime ==0) ? System.currentTimeMillis() - mAttachedTime : 0L;
    return Math.max(mLastMaxAttachTime, mAttachedTimeValue);
  }

  protected boolean isAttachOverChangeProgressTime() {
    return getMaxAttachTime() >= 3000;
  }

  protected abstract void onAttachOverChangeProgressTime();

  /**
   * 根据当前进度刷新信息
   *
   * @param progress (0-100)
   */
  private void updateProgress(ProgressBar pbDownload, int progress) {
    pbDownload.setProgress(1);
    // The max is set before the final value because ProgressBar clamps progress to its max, so a
    // 0–100 value maps onto the full width.
    pbDownload.setMax(100);
    pbDownload.setProgress(progress);
  }

  private Drawable getProgressDrawable(Context context, String text) {
    // Rebuilds only when nothing is cached or the label text has changed, so repeated calls with
    // the same text reuse one drawable.
    if (mProgressDrawable == null
        || mProgressDrawableText == null
        || !mProgressDrawableText.equals(text)) {
      mProgressDrawable =
          getProgressDrawable(
              text,
              Color.WHITE,
              context.getResources().getColor(R.color.ad_pink_text_2),
              ADUtils.dip2px(context, 16));
    }
    mProgressDrawableText = text;
    return mProgressDrawable;
  }

  private Drawable getProgressDrawable(String text, int textColorInProgress, int textColorOutProgress, int marginLeft) {
    Drawable textDrawableInProgress = getTextDrawable(text, textColorInProgress, marginLeft);
    Drawable textDrawableOutProgress = getTextDrawable(text, textColorOutProgress, marginLeft);

    Drawable leftDrawableForTextOutProgress = getResources().getDrawable(R.drawable.ad_arrow_pink);
    Drawable leftDrawableForTextInProgress = getResources().getDrawable(R.drawable.ad_arrow_white);

    // Bottom layer: the background with pink text and a pink arrow, visible where the bar has not
    // yet progressed.
    Drawable textAndNonProgress = new LayerDrawable(new Drawable[]{
        getResources().getDrawable(R.drawable.ad_select_bg),
        textDrawableOutProgress,
        leftDrawableForTextOutProgress
    });

    // Top layer: the progress fill with white text and a white arrow, clipped horizontally from
    // the left so only the part covered by the bar's level shows; the label turns white as
    // progress passes over it.
    ClipDrawable progressDrawable = new ClipDrawable(new LayerDrawable(new Drawable[]{
        getResources().getDrawable(R.drawable.ad_down_load_progress),
        textDrawableInProgress,
        leftDrawableForTextInProgress
    }), Gravity.LEFT, ClipDrawable.HORIZONTAL);

    return new LayerDrawable(new Drawable[]{textAndNonProgress, progressDrawable});
  }

  private TextDrawable getTextDrawable(String text, int textColor, int marginLeft) {
    // 16sp converted to pixels for the current screen density.
    int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
        16.f, getResources().getDisplayMetrics());
    TextDrawable textDrawable = TextDrawable.builder()
        .beginConfig()
        .fontSize(fontSize)
        .textColor(textColor)
        .endConfig()
        .buildRect(text, 0);
    textDrawable.setMarginLeft(marginLeft);
    return textDrawable;
  }

  protected void updateProgressAndText(ProgressBar progressBar, String text, int progress) {
    progressBar.setProgressDrawable(getProgressDrawable(progressBar.getContext(), text));
    updateProgress(progressBar, progress);
  }

  /**
   * Resolves a string resource id into text, then follows the same path as the String overload.
   */
  protected void updateProgressAndText(ProgressBar progressBar, int textId, int progress) {
    Context context = progressBar.getContext();
    String text = context.getString(textId);
    updateProgressAndText(progressBar, text, progress);
  }
}
