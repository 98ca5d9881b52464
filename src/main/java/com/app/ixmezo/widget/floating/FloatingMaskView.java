/*
 * A floating view with a background mask: it inflates its layout into itself, places an inner
 * floating layout inside a RelativeLayout using the configured position and margins, and hands
 * itself to FloatingViewHelper to be attached. Touches on the inner layout record a start point on
 * down, switch to dragging once the finger passes the touch slop, then move the layout by
 * translation. A release without a drag counts as a click. The close button reports a close event
 * and then dismisses, and the mask can dim the screen and dismiss on tap.
 */
package com.app.ixmezo.widget.floating;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.ixmezo.R;

/**
 * 定制悬浮窗 带蒙层
 */
public class FloatingMaskView extends FloatingView implements View.OnClickListener {

    /**
     * Float layout translation captured on ACTION_DOWN; moves are applied as deltas from this
     * point.
     */
    private int mFloatStartX;
    private int mFloatStartY;

    /**
     * Raw screen position of the finger on ACTION_DOWN, the reference for both the slop test and
     * the drag delta.
     */
    private int mTouchStartX;
    private int mTouchStartY;

    /**
     * Set once the finger passes the touch slop; it suppresses the click on ACTION_UP and is reset
     * on every ACTION_DOWN.
     */
    private boolean mIsDragged = false;

    private Context mContext;
    private int mTouchSlop;

    private FloatingViewHelper mHelper;


    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // getAction() is compared unmasked, so secondary-pointer events match no case and are
            // consumed without effect.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mFloatStartX = (int) mFloatLayout.getX();
                    mFloatStartY = (int) mFloatLayout.getY();
                    mTouchStartX = (int) motionEvent.getRawX();
                    mTouchStartY = (int) motionEvent.getRawY();
                    mIsDragged = false;
                    break;

                case MotionEvent.ACTION_UP:
                    if (!mIsDragged && mClickEnable) {
                        onClicked();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:

                    // The first move past the slop only sets mIsDragged, so the layout starts
                    // following on the next move. Example: slop 8, down at rawX 100, a move to 110
                    // flags a drag, and a move to 120 sets x to start + 20.
                    if (mIsDragged && mCanBeDragged) {
                        mFloatLayout.setX(mFloatStartX + (int) (motionEvent.getRawX()) - mTouchStartX);
                        mFloatLayout.setY(mFloatStartY + (int) (motionEvent.getRawY()) - mTouchStartY);
                    } else if (Math.abs(motionEvent.getRawX() - mTouchStartX) > mTouchSlop || Math.abs(motionEvent.getRawY() - mTouchStartY) > mTouchSlop) {
                        mIsDragged = true;
                    }
                    break;
            }
            // Consuming every event, including ACTION_DOWN, keeps the following ACTION_MOVE and
            // ACTION_UP events coming to this listener.
            return true;
        }
    };


    public FloatingMaskView(FloatingViewHelper helper) {
        super(helper.getContext());
        mHelper = helper;
        mContext = helper.getContext();
        // The distance in pixels a finger may drift before the gesture counts as a drag.
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.view_floating_mask, this, true);

        mMask = findViewById(R.id.float_mask);
        mFloatLayout = findViewById(R.id.float_layout);
        mClose = (ImageView) findViewById(R.id.close);
        mVgAdContainer = (FrameLayout) findViewById(R.id.vgAdContainer);
        mImageView = (ImageView) findViewById(R.id.image_view);
        mClose.setOnClickListener(this);
        mFloatLayout.setOnTouchListener(mOnTouchListener);
    }

    @Override
    protected void setupViews() {
        // The base class builds RelativeLayout params from the configured position string; the
        // same margins go on opposite sides.
        RelativeLayout.LayoutParams params = getLayoutParams(mFloatLayoutWidth, mFloatLayoutHeight, mFloatingInfo.getPosition());
        params.bottomMargin = mMarginVertical;
        params.leftMargin = mMarginHorizontal;
        params.rightMargin = mMarginHorizontal;
        params.topMargin = mMarginVertical;
        mFloatLayout.setLayoutParams(params);


        // Only the ad container's size changes; its existing params from the layout are reused.
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mVgAdContainer.getLayoutParams();
        params2.width = mImageViewWidth;
        params2.height = mImageViewHeight;
        mVgAdContainer.setLayoutParams(params2);


        // An empty close position falls back to the top-right corner.
        params2 = getLayoutParams(mCloseWidth, mCloseHeight, TextUtils.isEmpty(mFloatingInfo
                .getClosePosition()) ? "right_top" : mFloatingInfo.getClosePosition());
        mClose.setLayoutParams(params2);
        // Without isMask the mask keeps whatever background the layout gives it and has no click
        // listener.
        if (mFloatingInfo.isMask()) {
            mMask.setBackgroundColor(getResources().getColor(R.color.black_alpha_70));
            mMask.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击背景区域是否关闭
                    if (mFloatingInfo.isMaskClose()) {
                        dismiss();
                    }
                }
            });
        }

    }

    @Override
    public void onAttachView() {
        // Only gravity is set before the params are passed to the helper.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        mHelper.attachViewToParent(this, params);
    }

    @Override
    public void onDetachView() {
        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // The close event is reported before dismiss runs.
                onCloseButtonClickEvent();
                dismiss();
                break;
        }
    }
}
