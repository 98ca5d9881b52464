/*
 * Lays out a list of images either as one full-width image or as a grid of square cells, and
 * rebuilds all child views each time setFeedImagesView is called. The grid uses two columns for 2
 * or 4 images and three columns otherwise, so 5 images become a row of 3 and a row of 2. Every
 * cell forwards a tap to the listener with that image's position in the list. Touch-downs arriving
 * within 300 ms of the last accepted one are swallowed, using a timestamp shared by every instance
 * of this view.
 */
package com.app.ixmezo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.ixmezo.R;
import com.app.ixmezo.bean.ImageObj;
import com.ixmezo.utils.android.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片
 *
 */
public class FeedImagesView extends RelativeLayout {

    /**
     * Private copy of the caller's list, replaced on each set call, so later changes to the
     * caller's list show only after the next call.
     */
    private List<ImageObj> images = new ArrayList<ImageObj>();

    private FeedImagesViewInterface feedImagesViewInterface;

    private LinearLayout linearLayout_feedimagesview;

    private Context context;

    /**
     * Filled in list order during updateView and cleared at the start of each rebuild; the getter
     * hands out this same list, not a copy.
     */
    private List<FeedImageView> mFeedImageViews = new ArrayList<FeedImageView>();

    public List<FeedImageView> getFeedImageViews() {
        return mFeedImageViews;
    }

    /**
     * Replaces the shown images and rebuilds the views at once. It empties its own copy from the
     * previous call before copying the new one. The listener is called on every tap without a null
     * check, so it must be set whenever images are shown.
     */
    public void setFeedImagesView(List<ImageObj> images, boolean isFeed, FeedImagesViewInterface feedImagesViewInterface) {
        this.images.clear();
        this.images = new ArrayList<ImageObj>(images);
        this.feedImagesViewInterface = feedImagesViewInterface;
        this.isFeed = isFeed;
        updateView();
    }

    /**
     * 是feed吗?如果是则长图和普通图片拼接样式
     */
    private boolean isFeed;

    public FeedImagesView(Context context) {
        super(context);
        initView(context);
    }

    public FeedImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("NewApi")
    public FeedImagesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates the layout into this view and finds the row container; every constructor calls it,
     * and updateView depends on the container it finds.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.weiget_feedimagesview, this, true);
        linearLayout_feedimagesview = (LinearLayout) findViewById(R.id.linearLayout_feedimagesview);
        this.context = context;
    }

    /**
     * Drops all previous child views first, so repeated calls never stack old cells; with no
     * images the view is simply left empty.
     */
    private void updateView() {
        int imageSize = images.size();
        linearLayout_feedimagesview.removeAllViews();
        mFeedImageViews.clear();
        if (imageSize == 0) {
            return;
        } else if (imageSize == 1) {
            // A lone image always has index 0, and both its click and its FeedImageView callback
            // report that index.
            final FeedImageView feedImageView = new FeedImageView(context, 0);
            feedImageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    feedImagesViewInterface.imageOnClick(feedImageView.getIndex());
                }

            });
            feedImageView.addFeedImageviewClick(new FeedImageView.FeedImageViewInterface() {

                @Override
                public void imageOnClick() {
                    feedImagesViewInterface.imageOnClick(feedImageView.getIndex());
                }

            });
            feedImageView.setFeedImage(images.get(0), isFeed);
            linearLayout_feedimagesview.addView(feedImageView);

            ImageObj imageObj = images.get(0);
            // Read after addView, so the view carries params from its LinearLayout parent, which
            // this cast expects.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) feedImageView.getLayoutParams();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = wm.getDefaultDisplay().getWidth();
            if (isFeed && imageObj.isLong) {
                // feed中拼接初始化view的宽高
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewUtils.dip2px(context, 360);
            } else {
                // Height follows the image's aspect ratio at full screen width; the float division
                // avoids integer truncation, e.g. 800x600 on a 1080 px screen gives 600/800*1080 =
                // 810. A width of 0 or less falls back to WRAP_CONTENT instead of dividing by
                // zero.
                layoutParams.height = imageObj.imageWidth > 0
                        ? (int) ((imageObj.imageHeight / 1.0f) / imageObj.imageWidth * screenWidth)
                        : LayoutParams.WRAP_CONTENT;
                layoutParams.width = LayoutParams.MATCH_PARENT;
            }
            feedImageView.setLayoutParams(layoutParams);
            mFeedImageViews.add(feedImageView);
        } else {
            LinearLayout linearLayout = null;
            // 每行3个图、每行2个图
            int Xi = 3;

            if (imageSize == 4 || imageSize == 2) {
                Xi = 2;
            }
            // Each pass starts a new horizontal row holding up to Xi cells; i is the list index of
            // the row's first image.
            for (int i = 0; i < imageSize; i += Xi) {
                linearLayout = new LinearLayout(context);
                linearLayout_feedimagesview.addView(linearLayout);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int j = 0; j < Xi; j++) {
                    // The last row may be short, e.g. index 5 ends the loop when there are 5
                    // images in a three-column grid.
                    if (i + j >= imageSize) {
                        break;
                    }
                    final FeedImageView feedImageView = new FeedImageView(context, i + j);
                    feedImageView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            feedImagesViewInterface.imageOnClick(feedImageView.getIndex());
                        }

                    });
                    feedImageView.setFeedImage(images.get(i + j), isFeed);
                    linearLayout.addView(feedImageView);

                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

                    int screenWidth = wm.getDefaultDisplay().getWidth();
                    // The gap is 4 raw pixels and is not scaled for screen density.
                    int screenMargin = 4;
                    int itemWidth = 0;
                    // Cells are square; on a 1080 px screen two columns give (1080-4)/2 = 538 and
                    // three give (1080-8)/3 = 357.
                    if (Xi == 2) {
                        itemWidth = (screenWidth - screenMargin) / 2;
                    } else {
                        itemWidth = (screenWidth - 2 * screenMargin);
                        itemWidth = itemWidth / 3;
                    }

                    int margin_left = 0;
                    int margin_right = 0;
                    // In two columns the left cell gets a right margin and the right cell a left
                    // one; in three columns the outer cells get their inner side and the middle
                    // cell gets both.
                    if (Xi == 2 || imageSize == 2) {
                        if (j == 0) {
                            margin_right = screenMargin;
                        } else {
                            margin_left = screenMargin;
                        }
                    } else {
                        if (j == 0) {
                            margin_right = screenMargin;
                        } else if (j == 2) {
                            margin_left = screenMargin;
                        } else {
                            margin_right = screenMargin;
                            margin_left = screenMargin;
                        }
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) feedImageView.getLayoutParams();
                    layoutParams.height = itemWidth;
                    layoutParams.width = itemWidth;
                    // The first row (indices 0 and 1, plus 2 when there are three columns) has no
                    // top margin; later rows get a top margin, and every cell gets a bottom
                    // margin.
                    if ((i + j) < 2 || ((Xi == 3) && ((i + j) == 2))) {
                        layoutParams.setMargins(margin_left, 0, margin_right, screenMargin);
                    } else
                        layoutParams.setMargins(margin_left, screenMargin, margin_right, screenMargin);
                    feedImageView.setLayoutParams(layoutParams);

                    mFeedImageViews.add(feedImageView);
                }
            }

        }
    }

    /**
     * Receives the tapped image's position in the list last passed to setFeedImagesView.
     */
    public interface FeedImagesViewInterface {
        public void imageOnClick(int index);
    }

    /**
     * Static, so a tap accepted in one grid blocks taps in any other grid for the next 300 ms.
     */
    private static long lastClickTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming ACTION_DOWN means the children never see the gesture start, so no click fires
        // for it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 判断两次点击的间隔，如果在300毫秒以内，则认为是多次无效点击
     *
     * @return
     */
    public boolean isFastDoubleClick() {
        // The timestamp moves only when a tap is accepted, so the window counts from the last
        // accepted tap: downs at 0, 250 and 400 ms accept 0, reject 250 and accept 400. A negative
        // gap is also accepted, and calling this method records the time as a side effect.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 <= timeD && timeD <= 300) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }


}
