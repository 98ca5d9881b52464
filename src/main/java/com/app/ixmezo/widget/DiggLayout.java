/*
 * Plays a short pop-and-rise animation of one shared drawable inside a FrameLayout, either
 * anchored at a given point or at the bottom center. Both startAnimation overloads take an
 * ImageView from a small recycle queue or create one, attach it if it has no parent, and pass it
 * to playAnimation. playAnimation runs a scale-in, then a delayed rise, growth and fade. It then
 * posts a Runnable on the view's Handler that detaches the view once the longest part has ended
 * and pools it while fewer than three are stored.
 */
package com.app.ixmezo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.ixmezo.R;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

public class DiggLayout extends FrameLayout {

    private Handler mHandler = new Handler();

    /**
     * Static, so the drawable is loaded once and the same instance is set on every ImageView of
     * every DiggLayout.
     */
    private static Drawable drawable;
    private Context context;
    /**
     * Idle ImageViews for reuse; filled only by playAnimation's cleanup Runnable and capped at
     * three.
     */
    private Queue<ImageView> imageViews = new LinkedList<ImageView>();
    /**
     * Pixel size of the icon in startAnimation(float, float); init replaces the -1 values with 79
     * dp and 72 dp converted to pixels.
     */
    int height = -1;
    int width = -1;

    public DiggLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DiggLayout(Context context) {
        this(context, null);
    }

    public DiggLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        this.context = context;
        random = new Random();
        this.width = (int) getValue(context, 72f);
        this.height = (int) getValue(context, 79f);
    }

    /**
     * Supplies the random tilt, rise distance and end scale of each animation; created in init.
     */
    Random random;


    /**
     * Places the icon so its bottom-center sits at (x, y): with width 216 and height 237, a touch
     * at (500, 800) gives a left margin of 500 - 108 = 392 and a top margin of 800 - 237 = 563.
     */
    public void startAnimation(float x, float y) {
        ImageView imageView;
        if (imageViews.isEmpty()) {
            imageView = new ImageView(context);
            if (drawable == null) {
                drawable = ContextCompat.getDrawable(context, R.drawable.video_like_animation);
            }
            imageView.setImageDrawable(drawable);
        } else {
            imageView = imageViews.poll();
        }
        // Fresh LayoutParams on every call, so margins from a recycled view's earlier use do not
        // carry over.
        LayoutParams params = new LayoutParams(width, height);
        params.setMargins((int) (x - width / 2), (int) (y - height), 0, 0);
        imageView.setLayoutParams(params);
        // Pooled views were removed by the cleanup Runnable and must be added again.
        if (imageView.getParent() == null) {
            addView(imageView);
        }

        playAnimation(imageView);
    }

    public void startAnimation() {
        ImageView imageView;
        if (imageViews.isEmpty()) {
            imageView = new ImageView(context);
            if (drawable == null) {
                drawable = ContextCompat.getDrawable(context, R.drawable.video_like_animation);
            }
            imageView.setImageDrawable(drawable);
        } else {
            imageView = imageViews.poll();
        }
        // Unlike the other overload, the icon keeps its intrinsic size and sits at the bottom
        // center.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        imageView.setLayoutParams(params);
        if (imageView.getParent() == null) {
            addView(imageView);
        }

        playAnimation(imageView);
    }

    /**
     * Adds 0.5 so the caller's int cast rounds: 79 dp at density 1.5 gives 118.5 + 0.5 = 119.0,
     * cast to 119.
     */
    public float getValue(Context context, float val) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float value = (val * dm.density + 0.5f);
        return value;
    }

    private void playAnimation(final ImageView imageView) {

        // Tilt in whole degrees from -20 to 19.
        int rotation = random.nextInt(40) - 20;
        imageView.setRotation(rotation);

        AnimationSet animationSet = new AnimationSet(false);
        // Phase one, 0 to 300 ms: shrinks from 1.6x to normal size about the center, the overshoot
        // interpolator dipping briefly below 1x.
        Animation scaleAnimation = new ScaleAnimation(1.6f, 1f, 1.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setDuration(300);

        // Phase two, 500 to 1000 ms: the children share this set's duration and decelerating
        // interpolator.
        AnimationSet transAnimationSet = new AnimationSet(true);
        transAnimationSet.setDuration(500);
        transAnimationSet.setStartOffset(500);
        transAnimationSet.setFillAfter(true);
        transAnimationSet.setInterpolator(new DecelerateInterpolator());

        // End scale from 2.0 to 2.9 in steps of 0.1, pivoting on the bottom-center.
        float scaleVal = (20 + random.nextInt(10)) / 10f;
        Animation transScaleAnimation = new ScaleAnimation(1.6f, scaleVal, 1.6f, scaleVal, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        Animation alphaAnimation = new AlphaAnimation(1f, 0f);

        // ty lies between -transY and -(2 * transY - 1), so the icon rises 50 to 100 dp.
        int transY = (int) getValue(context, 50f);
        float ty = -(random.nextInt(transY) + transY);
        // Horizontal drift is ty times the tangent of half the tilt in radians: tilt 10 and ty
        // -150 give about -150 × tan(0.0873) ≈ -13 px.
        Animation transAnimation = new TranslateAnimation(0f, (float) (ty * Math.tan((double) rotation * Math.PI / 360)), 0f, ty);

        transAnimationSet.addAnimation(transScaleAnimation);
        transAnimationSet.addAnimation(alphaAnimation);
        transAnimationSet.addAnimation(transAnimation);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(transAnimationSet);

        imageView.startAnimation(animationSet);

        // Delay is max(300, 500 + 500) = 1000 ms, the end of phase two.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (imageViews.size() < 3) {
                    imageViews.add(imageView);
                }
                // Clearing drops the fill-after transform, so a reused view starts untransformed.
                imageView.clearAnimation();
                removeView(imageView);
            }
        }, Math.max(scaleAnimation.getDuration(), transAnimationSet.getStartOffset() + transAnimationSet.getDuration()));
    }

}
