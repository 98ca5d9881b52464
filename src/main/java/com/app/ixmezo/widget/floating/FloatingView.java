/*
 * An abstract floating panel that shows either a supplied ad view or a picture from its config
 * item, sizes and places itself from that item, animates in and out, and reports clicks and
 * dismissal. show() is the entry point: it stores the tracking values, recomputes sizes in
 * initViewDimen, and then calls the subclass hooks setupViews and onAttachView in that order.
 * dismiss() plays the disappear animation, and onDismissed then calls onDetachView and the
 * listener. The mDismissed flag gates both paths, so show is ignored while a panel is up and a
 * repeated dismiss does nothing.
 */
package com.app.ixmezo.widget.floating;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.bean.config.FloatingViewInfo;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.utils.AppUtils;
import com.ixmezo.utils.android.ViewUtils;

public abstract class FloatingView extends FrameLayout {
    /**
     * Root of the panel. Both the appear and disappear animations run on this view, so a subclass
     * must have set it before show reaches the animation step.
     */
    protected View mFloatLayout;
    protected View mMask;
    protected ImageView mClose;
    protected ImageView mImageView;

    /**
     * Holds exactly one child per show: either the ad view or mImageView. It is cleared at the
     * start of each show.
     */
    protected FrameLayout mVgAdContainer;

    protected FloatingListener mListener;
    protected FloatingViewInfo mFloatingInfo;

    /**
     * Screen size in pixels, read once in the constructor. The slide animations use it as their
     * off-screen distance.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    /**
     * Outer panel size. It is the image size plus the close button size, with extra height for a
     * "pop" that has its close button at the bottom. It is recomputed on every show.
     */
    protected int mFloatLayoutWidth;
    protected int mFloatLayoutHeight;
    /**
     * Defaults come from dimen resources. initViewDimen replaces them only when the config value
     * is positive, so an override carries over into later shows that give zero.
     */
    protected int mImageViewWidth;
    protected int mImageViewHeight;
    protected int mCloseWidth;
    protected int mCloseHeight;
    /**
     * Margins from the screen edge. They shorten the slide distance of the top and left
     * animations.
     */
    protected int mMarginHorizontal;
    protected int mMarginVertical;

    //统计
    private String mChannel;
    /**
     * Tracking values from the latest show call. They are overwritten even when that call is
     * ignored because a panel is already up. onClicked and onCloseButtonClickEvent reuse them.
     */
    private String mAdPositionId;
    private Context mContext;

    /**
     * True while nothing is shown, so the first show proceeds. It turns true again at the start of
     * dismiss, not at the end of the animation.
     */
    private boolean mDismissed = true;

    /** The pending timed dismiss of the current show, taken back when the panel is dismissed. */
    private Runnable mDisappear;

    /**
     * 是否能被拖动
     */
    protected boolean mCanBeDragged = false;

    /**
     * 是否开启点击跳转的功能
     * 默认开启
     */
    protected boolean mClickEnable = true;

    public FloatingView(@NonNull Context context) {
        super(context);
        // All sizes are read here once. Later shows adjust the copies kept in these fields.
        mScreenWidth = AppUtils.getScreenWidth(context);
        mScreenHeight = AppUtils.getScreenHeight(context);
        mFloatLayoutWidth = getResources().getDimensionPixelSize(R.dimen.float_layout_width);
        mFloatLayoutHeight = getResources().getDimensionPixelSize(R.dimen.float_layout_height);
        mImageViewWidth = getResources().getDimensionPixelSize(R.dimen.float_image_width);
        mImageViewHeight = getResources().getDimensionPixelSize(R.dimen.float_image_height);
        mCloseWidth = getResources().getDimensionPixelSize(R.dimen.float_close_width);
        mCloseHeight = getResources().getDimensionPixelSize(R.dimen.float_close_height);
        mMarginHorizontal = getResources().getDimensionPixelSize(R.dimen.float_margin_horizontal);
        mMarginVertical = getResources().getDimensionPixelSize(R.dimen.float_margin_vertical);

        mContext=context;
    }

    public void setFloatingListener(FloatingListener listener) {
        mListener = listener;
    }

    /**
     * AdView null means picture mode. responseClick becomes mClickEnable, and channel and
     * adPositionId feed every tracking event of this show.
     */
    public void show(final FloatingViewInfo floatingInfo, View AdView,boolean responseClick,String channel,String adPositionId) {
        mChannel=channel;
        mAdPositionId=adPositionId;

        if (mDismissed) {
            mDismissed = false;
            mFloatingInfo = floatingInfo;

            // Only "pop" and "sus" types log a look event. Any other type shows without one.
            if(floatingInfo.getType().equals("pop")){
                EventManagerPm.onEvent(getContext(), "POP_H5_LOOK", "itemId", mFloatingInfo.getId(),"channel",channel);
            }else if(mFloatingInfo.getType().equals("sus")){
                EventManagerPm.onFloatAdLook(mContext,mFloatingInfo.getId(), channel,mAdPositionId);
            }

            // Sizes are computed before setupViews so that the subclass lays out with this show's
            // values.
            initViewDimen(floatingInfo.getType(), floatingInfo.getClosePosition(), floatingInfo.getCloseMargin());
            // Read before setupViews so the subclass can apply dragging while it builds its views.
            mCanBeDragged = mFloatingInfo.isCanBeDragged();
            // mClose and mVgAdContainer are used right after this call, so a subclass must have
            // them ready by the time it returns.
            setupViews();
            if (!mFloatingInfo.isShowClose()) {
                //不显示关闭按钮
                mClose.setVisibility(GONE);
            }
            //重新填充广告容器
            mVgAdContainer.removeAllViews();
            // The ad view fills the container. Its FrameLayout params come from adding it to a
            // FrameLayout, which makes the cast hold. Gravity is then set to center, and
            // requestLayout applies the change.
            if(AdView!=null){
                mVgAdContainer.addView(AdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)AdView.getLayoutParams();
                layoutParams.gravity=Gravity.CENTER;
                mVgAdContainer.requestLayout();
            }else{
                // Picture mode: mImageView fills the container and loads the config picture URL.
                mVgAdContainer.addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageUtil.setImage(getContext(), mFloatingInfo.getPicUrl(), mImageView);
            }
            mClickEnable=responseClick;
            // With a close picture URL, that picture is loaded with dialog_btn_close as the
            // fallback. Without one, the fallback depends on the type: popup_close for "pop",
            // dialog_btn_close otherwise.
            if(!TextUtils.isEmpty(mFloatingInfo.getClosePic())){
                ImageUtil.setImage(getContext(),mFloatingInfo.getClosePic(),mClose,R.drawable.dialog_btn_close);
            }else{
                if(floatingInfo.getType().equals("pop")){
                    ImageUtil.setImage(getContext(),mFloatingInfo.getClosePic(),mClose,R.drawable.popup_close);
                }else{
                    ImageUtil.setImage(getContext(),mFloatingInfo.getClosePic(),mClose,R.drawable.dialog_btn_close);
                }
            }
            // A positive closeSize, in dp, sets the close button to a square of that size; 24
            // gives 24x24 dp. Zero or less keeps the size set by the subclass.
            if(mFloatingInfo.getCloseSize()>0){
                mClose.getLayoutParams().width= ViewUtils.dip2px(mContext,mFloatingInfo.getCloseSize());
                mClose.getLayoutParams().height= ViewUtils.dip2px(mContext,mFloatingInfo.getCloseSize());
            }

            // Runs after content, close icon and sizes are in place, and before the appear
            // animation starts.
            onAttachView();

            // Null when appearAnim names none of the known kinds; the panel then appears without
            // animation.
            Animation appearAnimation = getAppearAnimation();
            if (appearAnimation != null) {
                mFloatLayout.startAnimation(appearAnimation);
            }
            // Delay is in milliseconds. Zero or less means the panel stays until it is dismissed
            // some other way. A dismiss before then takes the call back, so it can't end a later show.
            if (floatingInfo.getDisappear() > 0) {
                // The runnable is stored so that dismiss can remove it. Each show replaces the one
                // from the previous show.
                postDelayed(mDisappear = new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, floatingInfo.getDisappear());
            }
        }
    }

    //显示图片悬浮窗，响应点击
    public void show(final FloatingViewInfo floatingInfo,String channel,String adPositionId) {
        // Picture mode with click handling turned on.
        show(floatingInfo,null,true,channel,adPositionId);
    }

    /**
     * Turns config dp values into pixels and sums the panel size. Example: a "pop" with its close
     * button at the bottom, closeMargin 20 and closeSize 30 adds dip2px(20-10+30) = dip2px(40)
     * twice to the height. Any other type or close position adds nothing.
     */
    private void initViewDimen(String type, String closePosition, int closeMargin) {
        if (mFloatingInfo.getWidth() > 0) {
            mImageViewWidth = ViewUtils.dip2px(getContext(), mFloatingInfo.getWidth());
        }
        if (mFloatingInfo.getHeight() > 0) {
            mImageViewHeight = ViewUtils.dip2px(getContext(), mFloatingInfo.getHeight());
        }
        if (mFloatingInfo.getMarginHorizontal() > 0) {
            mMarginHorizontal = ViewUtils.dip2px(getContext(), mFloatingInfo.getMarginHorizontal());
        }
        if (mFloatingInfo.getMarginVertical() > 0) {
            mMarginVertical = ViewUtils.dip2px(getContext(), mFloatingInfo.getMarginVertical());
        }
        int expandHeight = 0;
        // Stays zero, so the panel width is always the image width plus the close width.
        int expandWidth =0;
        if(type.equals("pop")&&closePosition.equals("bottom")){
            expandHeight=ViewUtils.dip2px(getContext(), closeMargin-10+mFloatingInfo.getCloseSize())*2;
        }
        mFloatLayoutWidth = mImageViewWidth + mCloseWidth +expandWidth;
        mFloatLayoutHeight = mImageViewHeight + mCloseHeight +expandHeight;
    }

    /**
     * The flag is set first, so a second call during the animation returns at once.
     * removeCallbacks drops the pending timed dismiss so it can't fire later.
     */
    public void dismiss() {
        if (!mDismissed) {
            mDismissed = true;
            removeCallbacks(mDisappear);
            Animation disappearAnimation = getDisappearAnimation();
            // With no animation, the panel detaches at once. Otherwise onDismissed waits for the
            // animation to end, so the view stays attached while it plays.
            if (disappearAnimation == null) {
                onDismissed();
            } else {
                disappearAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        onDismissed();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mFloatLayout.startAnimation(disappearAnimation);
            }
        }
    }

    /**
     * The subclass detaches first, and then the listener is told, so the listener sees a panel
     * that is already gone.
     */
    private void onDismissed() {
        onDetachView();
        if (mListener != null) {
            mListener.onDismiss(this, mFloatingInfo);
        }
    }

    /**
     * Order matters. First the tracking event and the optional server notice, then a dismiss if
     * repeat is "click", then the listener, then a dismiss for "pop". A "pop" with repeat "click"
     * dismisses once; the second call finds mDismissed true. Without a disappear animation, the
     * listener's onDismiss runs before its onClicked.
     */
    protected void onClicked() {
        if(mFloatingInfo.getType().equals("pop")){
            EventManagerPm.onEvent(getContext(), "POP_H5_CLICK", "itemId", mFloatingInfo.getId(),"channel",mChannel);
        }else if(mFloatingInfo.getType().equals("sus")){
            EventManagerPm.onFloatAdClick(mContext,mFloatingInfo.getId(), mChannel,mAdPositionId);
        }
        if (mFloatingInfo.isClickNotice()) {
            NetManager.noticeFloatingViewClick(getContext(), mFloatingInfo.getId());
        }
        if ("click".equals(mFloatingInfo.getRepeat())) {
            dismiss();
        }
        if (mListener != null) {
            mListener.onClicked(this, mFloatingInfo);
        }


        if(mFloatingInfo.getType().equals("pop")){
            //弹窗只要点击，就立刻消失
            dismiss();
        }
    }

    /**
     * Maps a position name to RelativeLayout rules. "right_bottom" and any unknown name both
     * anchor bottom-right.
     */
    RelativeLayout.LayoutParams getLayoutParams(int width, int height, String position) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width, height);
        switch (position) {
            case "right_top":
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case "left_top":
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case "left_bottom":
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case "center":
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case "bottom":
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case "right_bottom":
            default:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }

        return params;
    }

    /**
     * Appear animation, 1000 ms, accelerate-decelerate. Slides start off-screen and end at the
     * laid-out place. Example: with screenHeight 1920 and mMarginVertical 40, "slide_in_top"
     * starts 1880 px above. "slide_in_bottom" starts screenHeight plus the panel height below.
     */
    Animation getAppearAnimation() {
        Animation appearAnimation;
        switch (mFloatingInfo.getAppearAnim()) {
            case "scale_up":
                // Grows from 10% to full size around the panel's own center.
                appearAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                break;
            case "slide_in_top":
                appearAnimation =  new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.ABSOLUTE, -(mScreenHeight - mMarginVertical), TranslateAnimation
                        .RELATIVE_TO_SELF, 0.0f);
                break;
            case "slide_in_bottom":
                appearAnimation =  new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.ABSOLUTE, mScreenHeight + mFloatLayoutHeight, TranslateAnimation
                        .RELATIVE_TO_SELF, 0.0f);
                break;
            case "slide_in_left":
                appearAnimation =  new TranslateAnimation(
                        TranslateAnimation.ABSOLUTE, -(mScreenWidth - mMarginHorizontal), TranslateAnimation
                        .RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                break;
            case "slide_in_right":
                appearAnimation =  new TranslateAnimation(
                        TranslateAnimation.ABSOLUTE, mScreenWidth + mFloatLayoutWidth, TranslateAnimation
                        .RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                break;
            default:
                return null;
        }
        appearAnimation.setDuration(1000);
        appearAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        return appearAnimation;
    }

    /**
     * Mirror of the appear animation with the same distances. It lasts 1000 ms and uses an
     * accelerate interpolator, so the panel speeds up as it leaves. "scale_down" shrinks it to
     * nothing around its center.
     */
    Animation getDisappearAnimation() {
        Animation disappearAnimation;
        switch (mFloatingInfo.getDisappearAnim()) {
            case "scale_down":
                disappearAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                break;
            case "slide_out_top":
                disappearAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.ABSOLUTE, -(mScreenHeight -
                        mMarginVertical));
                break;
            case "slide_out_bottom":
                disappearAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.ABSOLUTE, mScreenHeight +
                        mFloatLayoutHeight);
                break;
            case "slide_out_left":
                disappearAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.ABSOLUTE, -(mScreenWidth - mMarginHorizontal),
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                break;
            case "slide_out_right":
                disappearAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.ABSOLUTE, mScreenWidth + mFloatLayoutWidth,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f
                );
                break;
            default:
                return null;
        }
        disappearAnimation.setDuration(1000);
        disappearAnimation.setInterpolator(new AccelerateInterpolator());
        return disappearAnimation;
    }

    /**
     * Called from show after the content is filled and before the appear animation.
     */
    public abstract void onAttachView();

    /**
     * Called from onDismissed once any disappear animation has ended.
     */
    public abstract void onDetachView();

    /**
     * Called on every show, after initViewDimen, so that sizes and mCanBeDragged are current.
     */
    protected abstract void setupViews();

    /**
     * Logs a close event only for type "sus". It does not dismiss the panel itself.
     */
    protected void onCloseButtonClickEvent(){
        if(mFloatingInfo.getType().equals("sus")){
            EventManagerPm.onFloatAdClose(mContext,mFloatingInfo.getId(), mChannel,mAdPositionId);
        }
    }
}
