/*
 * Shows a red packet as a DialogFragment whose type is passed through newInstance's arguments; the
 * type decides how the dialog can be closed and whether the close icon reports to the server.
 * Tapping the packet hides its image, restarts the rotation animator and notifies the open
 * listener. The showXxxResult methods and showNetErrorResult are the public hooks for the outcome.
 * Most of the result methods wait one second, stop the rotation, fill the result texts and run
 * startPopAnimation, which splits the packet image and reveals the result area. The rotation
 * animator is shared by the open tap, the result methods and onDismiss.
 */
package com.app.ixmezo.widget.redpacket;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ixmezo.R;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;

/**
 * 具有一定动画的红包dialog
 */
public class RedPacketDialog extends DialogFragment implements View.OnClickListener {
    //开启定时红包的标识
    public static final String TIMING_REDPACKET = "timing_red_packet";
    //邀请好友开启红包的标识
    public static final String INVITE_AWARD_REDPACKET = "invite_award_red_packet";
    //新用户注册成功开启红包的标识
    public static final String NEW_USER_LOGIN_REDPACKET = "new_user_login_red_packet";
    /**
     * The open listener fires on the packet tap. The result listener is replaced by every
     * showXxxResult call and fires when the result area is tapped. The dismiss listener fires from
     * onDismiss.
     */
    private OnRedPacketOpenListener mRedPacketOpenListener;
    private OnRedPacketResultListener mRedPacketResultListener;
    private OnRedPacketDismissListener mRedPacketDismissListener;
    /**
     * ButterKnife.bind assigns these in onCreateView. The open-state texts and close icon are
     * hidden when the pop animation starts, and resultRlRed and resultIvClose are shown when it
     * ends.
     */
    @BindView(R.id.rl_red_result)
    RelativeLayout resultRlRed;
    @BindView(R.id.iv_close)
    ImageView openIvClose;
    @BindView(R.id.iv_result_close)
    ImageView resultIvClose;
    @BindView(R.id.open_red_congratulation_text)
    TextView openTvCongratulateText;
    @BindView(R.id.result_red_congratulation_text)
    TextView resultTvCongratulateText;
    @BindView(R.id.iv_red_open)
    ImageView openIvRed;
    @BindView(R.id.iv_red_rotation)
    ImageView openIvRotation;
    @BindView(R.id.tv_income)
    TextView resultTvIncome;
    @BindView(R.id.rl_result)
    RelativeLayout resultRl;
    @BindView(R.id.tv_result)
    TextView resultTv;
    @BindView(R.id.red_bottom)
    ImageView redBottom;
    @BindView(R.id.red_top)
    ImageView redTop;
    @BindView(R.id.red_logo)
    ImageView redLogo;
    @BindView(R.id.red_text_from)
    TextView tvOpenRedTextFrom;
    @BindView(R.id.red_text)
    TextView tvOpenRedText;

    /**
     * Created in initViews and repeats without end, so only cancel() stops it. cancel() comes from
     * a result method, showNetErrorResult or onDismiss, and the cancel listener also hides the
     * rotating image.
     */
    private ObjectAnimator objectAnimator;
    private String mRedPacketType;//dialog实例化时传入的参数，用于判断是哪一种红包

    public interface OnRedPacketOpenListener {
        void onRedPacketOpen(RedPacketDialog dialog);
    }

    public interface OnRedPacketResultListener {
        void onRedPacketResultClick(RedPacketDialog dialog);
    }

    public interface OnRedPacketDismissListener {
        void onDismiss(RedPacketDialog dialog);
    }

    /**
     * The type goes into the arguments bundle, which survives fragment re-creation. The open
     * listener lives only in a field and does not survive it.
     */
    public static RedPacketDialog newInstance(String type, OnRedPacketOpenListener listener) {
        RedPacketDialog dialog = new RedPacketDialog();
        dialog.setRedPacketOpenListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setRedPacketOpenListener(OnRedPacketOpenListener listener) {
        this.mRedPacketOpenListener = listener;
    }

    public void setRedPacketResultListener(OnRedPacketResultListener listener) {
        this.mRedPacketResultListener = listener;
    }

    public void setRedPacketDismissListener(OnRedPacketDismissListener listener) {
        mRedPacketDismissListener = listener;
    }

    /**
     * onCreateView overwrites this from the arguments every time, so a value set earlier is
     * replaced.
     */
    public void setMyRedPacketType(String type) {
        mRedPacketType = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window setup and the ButterKnife binding must come before initViews and
        // initDiversitySetting, because both use the bound views and getDialog().
        View mRootView = inflater.inflate(R.layout.dialog_red_packet, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This must run before initDiversitySetting switches on the type. The empty default keeps
        // a null String out of the switch, which would otherwise throw.
        setMyRedPacketType(getArguments().getString("type", ""));
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.red_bg_shape);
        getDialog().getWindow().setWindowAnimations(R.style.BounceAnimation);
        getDialog().getWindow().setDimAmount(0.8f);// 设置背景窗口灰色程度
        ButterKnife.bind(this, mRootView);
        initViews();
        initDiversitySetting();
        return mRootView;
    }

    /**
     * Routes the four clickable views to onClick and starts the rotation at once, so the packet
     * spins as soon as the dialog appears. Each 1000 ms cycle turns the image 0 to 360 and back to
     * 0 degrees about the Y axis.
     */
    private void initViews() {
        openIvClose.setOnClickListener(this);
        resultIvClose.setOnClickListener(this);
        openIvRed.setOnClickListener(this);
        resultRl.setOnClickListener(this);
        //红包的旋转动画
        objectAnimator = ObjectAnimator.ofFloat(openIvRotation, "rotationY", 0, 360, 0);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            // Cancelling is the only way the rotation ends, so the rotating image is hidden here.
            // The packet tap in onClick makes it visible again before restarting.
            @Override
            public void onAnimationCancel(Animator animator) {
                openIvRotation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Cancels the endless rotation so it does not keep running once the dialog is gone, then
     * notifies the dismiss listener. This path also runs when the dialog closes by an outside
     * touch or the back key.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        if (mRedPacketDismissListener != null) {
            mRedPacketDismissListener.onDismiss(this);
        }
    }

    //初始化对话框的不同样式设置，包括是否取消、是否可以点击返回键取消
    private void initDiversitySetting() {
        // TIMING_REDPACKET leaves the back key at its default, so back can cancel. Every other
        // type consumes back and blocks outside touches. INVITE_AWARD also hides the close icon
        // and swaps the heading text, so before opening it can only be left through the result
        // flow.
        switch (mRedPacketType) {
            case TIMING_REDPACKET:
                //定时红包可以通过点击返回键、点击关闭图标、点击空白区域关闭对话框
                getDialog().setCanceledOnTouchOutside(true);
                break;
            case NEW_USER_LOGIN_REDPACKET:
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        // Returning true consumes both the down and up events of the back key, so
                        // the dialog never cancels on back. Other keys return false and keep their
                        // default handling.
                        if (i == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
                break;
            case INVITE_AWARD_REDPACKET:
                openTvCongratulateText.setText("恭喜你，邀请成功！");
                openIvClose.setVisibility(View.GONE);
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        if (i == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
                break;
            default:
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        //监听返回键，设置为true则不响应返回
                        if (i == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
                break;
        }
    }

    /**
     * iv_close dismisses and then reports the close to the server, but only for a new-user packet.
     * iv_result_close only dismisses. The packet tap swaps the static image for the rotating one
     * and restarts the animator before the open listener runs, so the spin is visible while the
     * caller does its work.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                informServerClickClose();
                break;
            case R.id.iv_result_close:
                dismiss();
                break;
            // Delegates to the result listener set by the showXxxResult methods. Tapping here does
            // not dismiss the dialog by itself.
            case R.id.rl_result:
                mRedPacketResultListener.onRedPacketResultClick(this);
                break;
            case R.id.iv_red_open:
                openIvRed.setVisibility(View.GONE);
                openIvRotation.setVisibility(View.VISIBLE);
                objectAnimator.start();
                if (mRedPacketOpenListener != null) {
                    mRedPacketOpenListener.onRedPacketOpen(this);
                }
                break;
        }
    }

    /**
     * 知会服务器点击了关闭按钮，用于处理新人登录领取金币时了解该动作
     */
    private void informServerClickClose() {
        // Other types close without a request. Nothing here waits for or reads the reply.
        if (NEW_USER_LOGIN_REDPACKET.equals(mRedPacketType)) {
            NetManager.cancelNewLoginMoney(getContext(), new DefaultJsonCallback());
        }
    }

    /**
     * 开始旋转动画
     */
    public void startRotationAnimation() {
        // Needs initViews to have run first, since objectAnimator is created there.
        objectAnimator.start();
    }

    /**
     * 定时红包入场动画结束后，调用此方法设置数据并实现奖励结果
     *
     * @param moneyType  红包奖励的类型：money/coin
     * @param money      红包奖励的数目
     * @param isShareRed 分享红包可用
     */
    public void showTimingRedPacketResult(final String moneyType, final String money, final boolean isShareRed, final String shareMoneyType, final String shareMoney, OnRedPacketResultListener listener) {
        setRedPacketResultListener(listener);
        //延后执行刷新界面的操作
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDialog() == null) {
                    return;
                }
                objectAnimator.cancel();
                resultRlRed.setVisibility(View.GONE);
                resultTvCongratulateText.setText("恭喜发财，大吉大利");
                resultTvIncome.setText(getIncomeSpannableString(moneyType, money));
                // isShareRed picks the button text: either the plain confirmation text or the
                // highlighted share offer built by getShareSpnnableString.
                if (!isShareRed) {
                    resultTv.setText("确认");
                } else {
                    resultTv.setText(getShareSpnnableString(shareMoneyType, shareMoney));
                }
                getDialog().setCanceledOnTouchOutside(false);
                startPopAnimation();
            }
        }, 1000);
    }

    /**
     * 邀请好友红包入场动画结束后，调用此方法设置数据并实现奖励结果
     */
    public void showInviteRedPacketResult(final String moneyType, final String money, OnRedPacketResultListener listener) {
        setRedPacketResultListener(listener);
        //延后执行刷新界面的操作
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDialog() == null) {
                    return;
                }
                objectAnimator.cancel();
                resultRlRed.setVisibility(View.VISIBLE);
                resultTvCongratulateText.setText("恭喜你，邀请成功！");
                resultTvIncome.setText(getIncomeSpannableString(moneyType, money));
                resultTv.setText("确认");
                getDialog().setCanceledOnTouchOutside(true);
                startPopAnimation();
            }
        }, 1000);
    }

    /**
     * 新人登录领取红包入场动画结束后，调用此方法设置数据并实现奖励结果
     */
    public void showNewUserLoginRedPacketResult(final String moneyType, final String money, OnRedPacketResultListener listener) {
        setRedPacketResultListener(listener);
        //延后执行刷新界面的操作
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDialog() == null) {
                    return;
                }
                objectAnimator.cancel();
                resultRlRed.setVisibility(View.VISIBLE);
                resultTvCongratulateText.setText("恭喜你，登录成功！");
                resultTvIncome.setText(getIncomeSpannableString(moneyType, money));
                resultTv.setText("确认");
                getDialog().setCanceledOnTouchOutside(true);
                startPopAnimation();
            }
        }, 1000);
    }

    /**
     * 分享状态获取到后，直接实现分享红包的效果
     *
     * @param moneyType 分享红包获得的金币类型
     * @param money     分享红包获得的金币数目
     */
    public void showShareRedPacketResult(String moneyType, String money, OnRedPacketResultListener listener) {
        setRedPacketResultListener(listener);
        resultRlRed.setVisibility(View.VISIBLE);
        resultTvCongratulateText.setText("恭喜你，分享成功！");
        resultTvIncome.setText(getIncomeSpannableString(moneyType, money));
        resultTv.setText("确认");
        startPopAnimation();
    }

    /**
     * 网络请求失败或请求结果不认可的结果，调用此方法
     */
    public void showNetErrorResult() {
        objectAnimator.cancel();
        ToastPm.showLongToast("红包打开失败，再试试吧！");
        openIvRed.setVisibility(View.VISIBLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keycode, KeyEvent keyEvent) {
                //返回按键会关闭对话框
                if (keycode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
    }

    //资源开启的部分动画
    private void startPopAnimation() {
        //上下红包的初始尺寸变量
        float topImgHeight = redTop.getHeight() - dip2px(getContext(), 88);
        int bottomFrom = redBottom.getHeight();
        int bottomTo = dip2px(getContext(), 0);

        //logo的初始位置变量
        int logoRlMarginTopFrom = dip2px(getContext(), 39);
        final int logoRlMarginTopTo = dip2px(getContext(), 65);

        redTop.setScaleType(ImageView.ScaleType.FIT_END);

        // Given a single value, ofFloat animates from the current y to -topImgHeight. The
        // overshoot interpolator carries it past the target before it settles.
        ObjectAnimator topValueAnimator = ObjectAnimator.ofFloat(redTop, "y", -topImgHeight);
        topValueAnimator.setDuration(300);
        topValueAnimator.setInterpolator(new OvershootInterpolator());
        ValueAnimator bottomValueAnimator = ValueAnimator.ofInt(bottomFrom, bottomTo);
        // Each frame writes the height into the layout params and requestLayout applies it,
        // because height is not an animatable view property.
        bottomValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int height = (Integer) valueAnimator.getAnimatedValue();
                redBottom.getLayoutParams().height = height;
                redBottom.requestLayout();
            }
        });
        bottomValueAnimator.setDuration(300);
        bottomValueAnimator.setInterpolator(new LinearInterpolator());
        ValueAnimator logoMarginValueAnimator = ValueAnimator.ofInt(logoRlMarginTopFrom, logoRlMarginTopTo);
        logoMarginValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int marginTop = (Integer) valueAnimator.getAnimatedValue();
                // setMargins replaces all four margins, so left, right and bottom are reset to
                // zero on every frame.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) redLogo.getLayoutParams();
                lp.setMargins(0, marginTop, 0, 0);
                redLogo.requestLayout();
            }
        });
        logoMarginValueAnimator.setDuration(200);
        logoMarginValueAnimator.setStartDelay(150);
        logoMarginValueAnimator.setInterpolator(new OvershootInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(topValueAnimator, bottomValueAnimator, logoMarginValueAnimator);
        // The start callback hides the unopened-state texts and close icon. The end callback shows
        // the result area and the result close icon and hides the collapsed bottom image.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvOpenRedText.setVisibility(View.GONE);
                tvOpenRedTextFrom.setVisibility(View.GONE);
                openTvCongratulateText.setVisibility(View.GONE);
                openIvClose.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resultRlRed.setVisibility(View.VISIBLE);
                redBottom.setVisibility(View.GONE);
                resultIvClose.setVisibility(View.VISIBLE);
                int x[] = new int[2];
                redTop.getLocationOnScreen(x);
                int locationX = x[0];
                int locationY = x[1];
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    //获取具有特别样式的收入文字
    private SpannableString getIncomeSpannableString(String moneyType, String money) {
        SpannableString spannableString;
        if (moneyType.equals("money")) {
            String text = money + "元";
            spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(36), text.indexOf("元"), text.indexOf("元") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), text.indexOf("元"), text.indexOf("元") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String text = "+" + money + "金币";
            spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA902")), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(36), text.indexOf("金"), text.indexOf("币") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(70), text.indexOf("+"), text.indexOf("+") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), text.indexOf("金"), text.indexOf("币") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    //设置分享文字
    private SpannableString getShareSpnnableString(String shareMoneyType, String shareMoney) {
        SpannableString spannableString;
        if (shareMoneyType.equals("money")) {
            String text = "分享再领" + shareMoney + "元";
            spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDD01")), 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String text = "分享再领" + shareMoney + "金币";
            spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDD01")), 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
