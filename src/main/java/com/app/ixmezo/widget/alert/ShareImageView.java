package com.app.ixmezo.widget.alert;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * ImageView that plays a short pop animation when touched: on each finger-down it scales up by 20%
 * and back over 200 ms. Touch handling is otherwise left to ImageView, so click listeners still
 * fire.
 */
public class ShareImageView extends ImageView {

    private Context context;

    public ShareImageView(Context context) {
        super(context);
        this.context = context;
    }

    public ShareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ShareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits; only the first finger's down starts the animation,
        // and a second finger's ACTION_POINTER_DOWN does not.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                beginScale();
                break;
        }
        // Returning super's result keeps normal click and press handling; the animation only adds
        // to it.
        return super.onTouchEvent(event);
    }

    private void beginScale() {
        AnimatorSet animatorSet = new AnimatorSet();

        // Keyframes 1 to 1.2 to 1 grow the view and return it to normal size in one run, so the
        // view never stays enlarged.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.2f,1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.2f,1f);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        // X and Y run together so the view scales evenly; a new set starts on every touch without
        // cancelling one still running.
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }
}
