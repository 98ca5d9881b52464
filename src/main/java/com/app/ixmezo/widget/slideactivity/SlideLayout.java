/*
 * Wraps an activity's root view so that it can be dragged right to close the activity while the
 * previous activity shows beneath it. registerSlideLayout moves the decor view's first child into
 * a new SlideLayout and puts the layout back at index 0. The constructor copies the config, adds
 * an optional full-size dim view under the content and creates a ViewDragHelper. Touches pass
 * through dispatchTouchEvent (velocity sampling), onInterceptTouchEvent (start-area check) and the
 * helper; its callback moves the content, shifts and dims the previous root, and on release
 * settles to 0 or full width, driven by computeScroll, finishing the activity when it goes idle at
 * full width.
 */
package com.app.ixmezo.widget.slideactivity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewGroupCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/** 包含内容view的layout
 *
 */
public class SlideLayout extends FrameLayout {

    public static final String TAG = "SlideLayout";
    /**
     * 完成滑动的设置
     * SCROLL_FLAG_AUTO 滑动至start边界，或继续滑动至end边界来触发activity finish
     * SCROLL_FLAG_ALWAYS_START 松开拖动时总是滚向start边界
     * SCROLL_FLAG_ALWAYS_END 松开拖动时接着滚向end边界，并触发activity finish
     */
    public static final int SCROLL_FLAG_AUTO = 1;
    public static final int SCROLL_FLAG_ALWAYS_START = 2;
    public static final int SCROLL_FLAG_ALWAYS_END = 3;
    private View contentView;

    private int touchSlop;
    private float endLimit;
    private float startLimit;

    private boolean slideEnable;
    private boolean backActivityDimEnable;
    private float dimAlphaFrom;
    private float dimAlphaTo;
    private int dimColor;

    /**
     * Recomputed on every intercept pass and read by tryCaptureView to allow or refuse capture.
     */
    private boolean onTouchEdge;
    private ViewDragHelper mDragHelper;
    private int scrollFlag = SCROLL_FLAG_AUTO;
    /**
     * The previous root's translationX is lastTransitionOffset * (percent - 1), so -300 at percent
     * 0 and 0 at percent 1.
     */
    private int lastTransitionOffset;
    /**
     * Held weakly; every use of the previous activity is skipped once the reference is cleared.
     */
    private WeakReference<Activity> lastActivity;
    /**
     * Cleared by makeLastSlideAnimator so the running animation owns the previous root's
     * translation; nothing here sets it back to true.
     */
    private boolean lastActivityTransitionEnable = true;
    private View dimView;
    private SlideListener listener;
    /**
     * Fed by dispatchTouchEvent; velocityX and velocityY keep the values from the last UP or
     * CANCEL and are read in onViewReleased.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private float velocityX = 0;
    private float velocityY = 0;

    //快速滑动结束的设置
    private boolean quickSlideEndEnable;//快速滑动结束是否可行
    private float quickSlideEndMinVelocity;//快速滑动的最小速度
    private int quickSlideEndMinLength;//快速滑动的最小距离

    public SlideLayout(@NonNull Context context, View contentView, Activity lastActivity, SlideConfig config) {
        super(context);
        this.contentView = contentView;
        this.lastActivity = new WeakReference<Activity>(lastActivity);
        slideEnable = true;
        // parse config
        parseConfig(config);

        // The dim view is added before the content so it draws underneath; -1 is MATCH_PARENT.
        if (backActivityDimEnable) {
            dimView = new View(context);
            dimView.setBackgroundColor(dimColor);
            dimView.setAlpha(dimAlphaTo);
            addView(dimView, -1, -1);
        }
        addView(contentView);


        mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        // 1: 左边缘
        mDragHelper.setEdgeTrackingEnabled(1);
        // Keeps a second pointer from being split off to another child while the content is being
        // dragged.
        ViewGroupCompat.setMotionEventSplittingEnabled(this, false);
    }

    /**
     * Needs a decor view whose first child is the activity root; the returned layout gives access
     * to setScrollFlag, setSlideEnable and releaseDragManually.
     */
    public static SlideLayout registerSlideLayout(Activity current, Activity last, SlideConfig config) {
        ViewGroup decorView = (ViewGroup) current.getWindow().getDecorView();
        View contentView = decorView.getChildAt(0);
        // The root has to leave the decor view first because a view can have only one parent.
        decorView.removeView(contentView);

        SlideLayout slideLayout = new SlideLayout(current, contentView, last, config);
        decorView.addView(slideLayout, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return slideLayout;
    }

    private void parseConfig(SlideConfig config) {
        endLimit = config.getEndLimit();
        startLimit = config.getStartLimit();
        touchSlop = config.getTouchSlop();
        backActivityDimEnable = config.isBackActivityDimEnable();
        dimAlphaFrom = config.getDimAlphaFrom();
        dimAlphaTo = config.getDimAlphaTo();
        dimColor = config.getDimColor();
        listener = config.getListener();
        quickSlideEndEnable = config.getQuickSlideEndEnable();
        quickSlideEndMinVelocity = config.getQuickSlideEndMinVelocity();
        quickSlideEndMinLength = config.getQuickSlideEndMinLength();

        lastTransitionOffset = 300;
    }

    /**
     * Feeds the helper a synthetic ACTION_CANCEL; if a drag is active the helper reports a
     * release, so onViewReleased decides where the content settles.
     */
    public void releaseDragManually() {
        mDragHelper.processTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    @Nullable
    private Activity getLastActivity() {
        Activity activity = null;
        if (lastActivity != null) {
            activity = lastActivity.get();
        }
        return activity;
    }

    /**
     * Duration scales 200 ms by how far the previous root still is from 0; translationX -150 with
     * offset 300 gives 0.5, so 100 ms.
     */
    private void makeLastSlideAnimator() {
        Activity activity = getLastActivity();
        if (activity != null) {
            lastActivityTransitionEnable = false;
            ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
            View childAt0 = parent.getChildAt(0);
            float startx;
            startx = -1f * childAt0.getTranslationX() / lastTransitionOffset;
            childAt0.animate().translationX(0).setDuration((long) (200 * startx)).start();
        }
    }

    /**
     * settleCapturedViewAt is valid only while ViewDragHelper is inside onViewReleased; invalidate
     * starts the computeScroll loop that moves the view.
     */
    private void slide(int left) {
        mDragHelper.settleCapturedViewAt(left, 0);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取x与y方向的滑动速度, 大于0向右滑动，反之向左；大于0向下滑动，反之向上
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Only MOVE samples are added, so the velocity comes from the move history of the
                // current gesture.
                velocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                velocityX = velocityTracker.getXVelocity();
                velocityY = velocityTracker.getYVelocity();
                // Cleared so the next gesture starts with no samples from this one.
                velocityTracker.clear();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent: " + translateMotionEvent(event) + " onTouchEdge:" + onTouchEdge);

        // Returning true keeps the rest of the gesture coming here after the helper has captured
        // the view.
        mDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * Used only for logging; actions carrying pointer-index bits fall through to the raw number.
     */
    private String translateMotionEvent(MotionEvent motionEvent) {
        String event = "";
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                event = "down";
                break;
            case MotionEvent.ACTION_CANCEL:
                event = "cancel";
                break;
            case MotionEvent.ACTION_MOVE:
                event = "move";
                break;
            case MotionEvent.ACTION_UP:
                event = "up";
                break;
            default:
                event = "" + motionEvent.getAction();
        }
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With width 1080 and startLimit 0.3, only touches with x < 324 can lead to a capture.
        onTouchEdge = ev.getX() < contentView.getWidth() * startLimit;
        boolean shouldInterceptTouchEvent = mDragHelper.shouldInterceptTouchEvent(ev);
        Log.d(TAG, "onInterceptTouchEvent: " + translateMotionEvent(ev) + " shouldInterceptTouchEvent:" + shouldInterceptTouchEvent);
        // Intercepts once the helper reports a drag past its slop, taking the events away from the
        // content's children.
        boolean k = super.onInterceptTouchEvent(ev) || shouldInterceptTouchEvent;
        return k;
    }

    @Override
    public void computeScroll() {
        // Each call advances the settle by one frame and returns true while frames remain, so
        // posting another invalidate repeats it until the helper is idle.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Settling after a release does not count as dragging.
     */
    public boolean isDragging() {
        // 1: 拖动中
        return mDragHelper.getViewDragState() == 1;
    }

    public void setScrollFlag(int scrollFlag) {
        this.scrollFlag = scrollFlag;
    }

    public View getContentView() {
        return contentView;
    }

    public void setSlideEnable(boolean enable) {
        this.slideEnable = enable;
    }

    /**
     * Confines the content to horizontal moves to the right and turns drag position and release
     * into the previous-activity shift, the dim, the listener calls and finishing.
     */
    private class ViewDragCallback extends ViewDragHelper.Callback {
        /**
         * Last positive left accepted by the clamp, compared with endLimit on release.
         */
        private int clampX;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Capture needs the touch inside the start area and sliding enabled; the dim view is
            // never captured.
            return child == contentView && onTouchEdge && slideEnable;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            Activity last = getLastActivity();
            // With left 540 and width 1080, percent is 0.5: the previous root sits at -150 and an
            // alpha range of 0.8 to 0 gives dim alpha 0.4.
            float percent = left * 1.0f / getWidth();
            if (last != null) {
                ViewGroup parent = (ViewGroup) last.getWindow().getDecorView();
                View childAt0 = parent.getChildAt(0);
                if (lastActivityTransitionEnable) {
                    childAt0.setTranslationX(lastTransitionOffset * (percent - 1));
                }
                // The dim is only updated while the previous activity is still reachable.
                if (backActivityDimEnable) {
                    dimView.setAlpha(dimAlphaFrom + (dimAlphaTo - dimAlphaFrom) * percent);
                }
            }
            if (listener != null) {
                listener.onViewPositionChanged(contentView, left, top, dx, dy, percent);
            }
            Log.d(TAG, "onViewPositionChanged: " + left + "/" + top + "/" + dx + "/" + dy + "  percent:" + percent);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            Log.d(TAG, "onViewDragStateChanged: " + state);
            // 0: 空闲
            if (state == 0) {
                // Resets the previous root once movement stops, unless the finish animation has
                // taken over its translation.
                Activity lastActivity = SlideLayout.this.lastActivity == null ? null : SlideLayout.this.lastActivity.get();
                if (lastActivity != null && lastActivityTransitionEnable) {
                    View childAt0 = ((ViewGroup) lastActivity.getWindow().getDecorView()).getChildAt(0);
                    childAt0.setTranslationX(0);
                }
                // detect capture view's position
                if (contentView.getLeft() == contentView.getWidth()) {
                    Activity current = (Activity) (getContext());
                    current.finish();
                    // The slide has already played, so the system exit animation is suppressed.
                    current.overridePendingTransition(0, 0);
                }
            }
            if (listener != null) {
                listener.onViewDragStateChanged(state);
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Left is never allowed below 0 and has no upper bound here.
            if (left > 0) {
                clampX = left;
                return left;
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat the child as horizontally draggable when
            // checking the touch slop.
            return child.getWidth();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            Log.d(TAG, "onViewReleased: " + scrollFlag + " " + clampX + "/" + (releasedChild.getWidth() * endLimit));
            Log.d(TAG, "onViewReleased vx/vy "+velocityX+"/"+velocityY+"    left/x/y " + releasedChild.getLeft() + "/" + xvel + "/" + yvel);
            if (scrollFlag == SCROLL_FLAG_AUTO) {
                // With width 1080 and endLimit 0.5, a release at left 600 after clampX 600
                // finishes; a release at 400 goes back unless the fling test passes.
                boolean finishActivity = clampX > releasedChild.getWidth() * endLimit && releasedChild.getLeft() > releasedChild.getWidth() * endLimit;
                // Uses the layout's own velocityX/velocityY rather than xvel; vx 1500 > 1000, |vy|
                // 300 and left 150 > 100 finish with the defaults.
                if (finishActivity || (quickSlideEndEnable && velocityX > quickSlideEndMinVelocity && velocityX > Math.abs(velocityY) && releasedChild.getLeft() > quickSlideEndMinLength)) {
                    slide(getWidth());
                    makeLastSlideAnimator();

                    if (listener != null) {
                        listener.onReleaseFinishAnimatorStart();
                    }
                } else {
                    slide(0);
                }
            } else if (scrollFlag == SCROLL_FLAG_ALWAYS_START) {
                slide(0);
            } else if (scrollFlag == SCROLL_FLAG_ALWAYS_END) {
                slide(getWidth());
                makeLastSlideAnimator();
                if (listener != null) {
                    listener.onReleaseFinishAnimatorStart();
                }
            }
        }
    }
}
