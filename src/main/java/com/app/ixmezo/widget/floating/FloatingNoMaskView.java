/*
 * A floating view without a mask that lives in its own window, added through FloatingManager with
 * overlay window params. onAttachView builds the params, works out screen x and y from the
 * configured position, screen size, layout size and margins, and adds the window. Dragging
 * anywhere on the view changes the window's x and y and pushes them with updateView, while a
 * release without a drag counts as a click. The drag handler relies on the window params, so
 * onAttachView must run before touches arrive.
 */
package com.app.ixmezo.widget.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.ixmezo.R;

/**
 * 定制悬浮窗 不带蒙层 WindowManager
 */
public class FloatingNoMaskView extends FloatingView implements View.OnClickListener {

    private int mFloatStartX;
    private int mFloatStartY;

    private int mTouchStartX;
    private int mTouchStartY;

    private boolean mIsDragged = false;

    private Context mContext;
    private int mTouchSlop;

    /**
     * Shared FloatingManager instance that adds, moves and removes this view's window.
     */
    private FloatingManager mWindowManager;

    /**
     * Created in onAttachView; the drag handler changes its x and y in place and reuses it for
     * updateView.
     */
    WindowManager.LayoutParams mParams;

    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The start point is the window's offset, not a view translation, because
                    // dragging moves the whole window.
                    mFloatStartX = mParams.x;
                    mFloatStartY = mParams.y;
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

                    if (mIsDragged && mCanBeDragged) {
                        mParams.x = mFloatStartX + (int) (motionEvent.getRawX()) - mTouchStartX;
                        mParams.y = mFloatStartY + (int) (motionEvent.getRawY()) - mTouchStartY;
                        // Each move pushes the new offset to the window. Example: window x 500,
                        // finger down at rawX 600 and now at 640 gives x 540.
                        mWindowManager.updateView(FloatingNoMaskView.this, mParams);
                    } else if (Math.abs(motionEvent.getRawX() - mTouchStartX) > mTouchSlop || Math.abs(motionEvent.getRawY() - mTouchStartY) > mTouchSlop) {
                        mIsDragged = true;
                    }
                    break;
            }
            return true;
        }
    };


    public FloatingNoMaskView(Context context) {
        super(context);
        // The application context is stored, but the view itself is built with the given context.
        mContext = context.getApplicationContext();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mWindowManager = FloatingManager.getInstance(context);
        LayoutInflater.from(context).inflate(R.layout.view_floating_no_mask, this, true);
        mMask = findViewById(R.id.float_mask);
        mFloatLayout = findViewById(R.id.float_layout);
        mClose = (ImageView) findViewById(R.id.close);
        mVgAdContainer = (FrameLayout) findViewById(R.id.vgAdContainer);
        mImageView = (ImageView) findViewById(R.id.image_view);
        mClose.setOnClickListener(this);
        // The listener sits on the root view, so a press anywhere in the window drags it.
        setOnTouchListener(mOnTouchListener);
    }

    @Override
    protected void setupViews() {
        // Only sizes are set here; placement comes from the window's x and y in onAttachView, not
        // from RelativeLayout rules.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFloatLayout.getLayoutParams();
        params.width = mFloatLayoutWidth;
        params.height = mFloatLayoutHeight;
        mFloatLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mVgAdContainer.getLayoutParams();
        params2.width = mImageViewWidth;
        params2.height = mImageViewHeight;
        mVgAdContainer.setLayoutParams(params2);

        params2 = getLayoutParams(mCloseWidth, mCloseHeight, TextUtils.isEmpty(mFloatingInfo
                .getClosePosition()) ? "right_top" : mFloatingInfo.getClosePosition());
        mClose.setLayoutParams(params2);
    }

    @Override
    public void onAttachView() {
        mParams = new WindowManager.LayoutParams();
        mParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Fills x and y from the configured position before the window is added.
        getLayoutPosition(mParams);
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the app behind, NOT_TOUCH_MODAL lets touches outside
        // the window reach it, and LAYOUT_IN_SCREEN makes x and y screen-relative.
        mParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowManager.addView(this, mParams);
    }

    /**
     * Returns the top-left offset in pixels, and unknown strings fall to right_bottom. Example:
     * screen 1080x1920, layout 300x200, horizontal margin 20, vertical 40, right_bottom gives x
     * 760 and y 1680.
     */
    WindowManager.LayoutParams getLayoutPosition(WindowManager.LayoutParams params) {
        // getPosition must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (mFloatingInfo.getPosition()) {
            case "bottom":
                params.x = mScreenWidth / 2 - mFloatLayoutWidth / 2;
                int offsetHeight = 0;
                params.y = mScreenHeight - mMarginVertical - mFloatLayoutHeight + offsetHeight;
                break;
            case "left_bottom":
                params.x = mMarginHorizontal;
                params.y = mScreenHeight - mMarginVertical - mFloatLayoutHeight;
                break;
            case "left_top":
                params.x = mMarginHorizontal;
                params.y = mMarginVertical;
                break;
            case "right_top":
                params.x = mScreenWidth - mMarginHorizontal - mFloatLayoutWidth;
                params.y = mMarginVertical;
                break;
            case "center":
                params.x = mScreenWidth / 2 - mFloatLayoutWidth / 2;
                params.y = mScreenHeight / 2 - mFloatLayoutHeight / 2;
                break;
            case "right_bottom":
            default:
                params.x = mScreenWidth - mMarginHorizontal - mFloatLayoutWidth;
                params.y = mScreenHeight - mMarginVertical - mFloatLayoutHeight;
                break;
        }
        return params;
    }

    @Override
    public void onDetachView() {
        mWindowManager.removeView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // Unlike the mask variant, no close event is reported before dismissing.
                dismiss();
                break;
        }
    }
}
