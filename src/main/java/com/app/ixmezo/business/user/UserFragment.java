/*
 * Shows the user tab. The header holds the avatar, name, invite code and follow, fan and like
 * counters, and below it sit a sign-reward badge, a settings red dot and a row of entries that
 * each open a screen through the presenter. onCreateView binds the views, looks up the header
 * widgets inside a FunctionView, creates a UserPresenter and registers with EventBus, and onResume
 * asks the presenter to refresh on every resume. Data comes back only through the
 * UserContract.View methods the presenter calls. Red-dot changes also arrive as EventBus events:
 * the sticky one is routed through the presenter, the other goes straight to the view.
 */
package com.app.ixmezo.business.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.config.local.AppConfig;
import com.app.ixmezo.base.BaseTabFragment;
import com.app.ixmezo.base.FragmentConfig;
import com.app.ixmezo.eventbus.InitUserTips;
import com.app.ixmezo.eventbus.UpdateUserFragmentRedTips;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.im.fragment.MainTab;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.FigureUtils;
import com.app.ixmezo.widget.FunctionView;
import com.ixmezo.utils.android.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的fragment
 *
 * @see UserPresenter
 * @see UserModel
 */
public class UserFragment extends BaseTabFragment implements UserContract.View, MainTab {
    /**
     * Assigned in onCreateView(View) and replaceable through setPresenter. onResume, every click
     * handler and the sticky InitUserTips handler dereference it, so they rely on onCreateView
     * having run first.
     */
    private UserContract.Presenter presenter;
    @BindView(R.id.view_user_white)
    public View view_user_white;
    @BindView(R.id.imageview_user_settingTips)
    public ImageView imageview_user_settingTips;
    @BindView(R.id.linearLayout_user_debug)
    public LinearLayout linearLayout_user_debug;
    @BindView(R.id.imageview_user_invitaion)
    public ImageView imageview_user_invitaion;

    /**
     * Taken from getContext() in onCreateView and passed to the presenter by most click handlers.
     * The task-center click, setInvitationImage and the invite click use the base class's mContext
     * instead.
     */
    private Context context;

    /**
     * Holds the profile header. initUserInfo switches it to its normal view and looks up every
     * header widget inside that view, and the presenter can reach it through
     * getUserInfoFunctionView.
     */
    private FunctionView mFvUserInfo;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvInviteCode;
    private TextView mTvFollowNum;
    private TextView mTvFanNum;
    private TextView mTvBeLikedNum;

    /**
     * Sign-reward badge. mVgSignReward is shown or hidden as a whole, mTvSignReward carries either
     * text or an icon, and mIvShimmer is the strip animated across it for reward types 1 and 2.
     */
    private View mVgSignReward;
    private TextView mTvSignReward;
    private View mIvShimmer;

    /**
     * Calls super first so the base settings are filled in, then turns on duration tracking for
     * this tab under the action name MY_LONG.
     */
    @Override
    protected void onConfiguration(FragmentConfig config) {
        super.onConfiguration(config);
        config.event.durationEnable = true;
        config.event.durationAction = "MY_LONG";
    }

    @Override
    protected void onShown() {

    }

    @Override
    protected void onHidden() {

    }

    /**
     * Runs on every resume, not only the first, so the header and badge pick up changes made in
     * screens opened from this tab. Between the two refreshes the presenter is flagged with
     * setInUser(true).
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshUserInfo();
        presenter.setInUser(true);
        presenter.refreshSignReward();
    }


    /**
     * The order is fixed: bind the annotated views, look up the header widgets, create the
     * presenter, then register with EventBus. Registering at once delivers any pending sticky
     * InitUserTips to EventBus_InitUserTips, which calls the presenter, so the presenter must
     * exist before registration.
     */
    @Override
    protected void onCreateView(View rootView) {
        setContentView(R.layout.fragment_user);
        context = getContext();
        //绑定注解的框架
        ButterKnife.bind(this, rootView);
        //初始化个人信息页面
        initUserInfo(rootView);

        //初始化presenter
        presenter = new UserPresenter(getActivity(), this);
        //注册事件总线，接收红点提示事件
        EventBus.getDefault().register(this);
        // The debug row is visible only when AppConfig.isDebug is set; otherwise it is GONE and
        // takes no space.
        linearLayout_user_debug.setVisibility(AppConfig.isDebug ? View.VISIBLE : View.GONE);
        // start() comes last, so anything the presenter pushes back through the View methods finds
        // the header widgets already looked up.
        presenter.start();
    }

    /**
     * Matches the registration in onCreateView. Events stop reaching a fragment that has no view,
     * and the next onCreateView can register again without greenrobot EventBus rejecting an
     * already registered subscriber.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化个人信息界面的UI
     *
     * @param rootView
     */
    private void initUserInfo(View rootView) {
        // The header widgets live inside the FunctionView's normal view, so it is switched to that
        // state before the view is fetched and every lookup below is scoped to it.
        mFvUserInfo = (FunctionView) rootView.findViewById(R.id.fvUserInfo);
        mFvUserInfo.showNormalView();
        View normalView = mFvUserInfo.getNormalView();
        //头像
        View vgAvatarZone = normalView.findViewById(R.id.vgAvatarZone);
        mIvAvatar = (ImageView) normalView.findViewById(R.id.ivAvatar);
        //昵称
        mTvName = (TextView) normalView.findViewById(R.id.tvName);
        //邀请码
        mTvInviteCode = (TextView) normalView.findViewById(R.id.tvInviteCode);
        //关注数，粉丝数，获赞数
        View vgFollow = normalView.findViewById(R.id.vgFollow);
        View vgFan = normalView.findViewById(R.id.vgFan);
        View vgBeLiked = normalView.findViewById(R.id.vgBeLiked);
        // The three counter groups reuse one layout with the same tvNum and tvDesc ids, so each
        // lookup is scoped to its own group to tell them apart.
        mTvFollowNum = (TextView) vgFollow.findViewById(R.id.tvNum);
        mTvFanNum = (TextView) vgFan.findViewById(R.id.tvNum);
        mTvBeLikedNum = (TextView) vgBeLiked.findViewById(R.id.tvNum);

        TextView tvFollowDesc = (TextView) vgFollow.findViewById(R.id.tvDesc);
        TextView mTvFanDesc = (TextView) vgFan.findViewById(R.id.tvDesc);
        TextView mTvBeLikedDesc = (TextView) vgBeLiked.findViewById(R.id.tvDesc);

        View vgTaskCenter = rootView.findViewById(R.id.vgTaskCenter);
        mTvSignReward = (TextView) rootView.findViewById(R.id.tvSignReward);
        mVgSignReward = rootView.findViewById(R.id.vgSignReward);
        mIvShimmer = rootView.findViewById(R.id.ivShimmer);

        tvFollowDesc.setText(R.string.follow_list);
        mTvFanDesc.setText(R.string.fan_list);
        mTvBeLikedDesc.setText(R.string.beLiked_list);
        // The counters read 0 until the presenter's first updateView.
        mTvFollowNum.setText("0");
        mTvFanNum.setText("0");
        mTvBeLikedNum.setText("0");

        //点击个人信息
        vgAvatarZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.intoNewActivity(context, UserPresenter.UserItem.userInfo);
            }
        });
        //点击关注
        vgFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.intoNewActivity(context, UserPresenter.UserItem.forward);
            }
        });
        //点击粉丝
        vgFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.intoNewActivity(context, UserPresenter.UserItem.fans);
            }
        });
        //点击任务中心
        vgTaskCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, the login screen opens with the source tag task_center. With a
                // login, the click is logged as MY_TASK_CENTER_CLICK and then the task center is
                // opened.
                if (!SpManager.getUserLoginStatus()) {
                    LoginActivity.actionShow(mContext, "task_center");
                } else {
                    EventManagerPm.onEvent(mContext, "MY_TASK_CENTER_CLICK");
                    ApplicationUtils.openTaskCentOrToast(mContext);
                }
            }
        });
    }


    @Override
    public void setPresenter(UserContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each count string goes through Integer.valueOf and then FigureUtils.dealFigureNormalPersonal
     * for display. A null or non-numeric value throws NumberFormatException, and the update stops
     * at that counter, so name, avatar and invite code are left unchanged.
     */
    @Override
    public void updateView(UserModel userModel) {

        // 更新数字
        mTvFollowNum.setText(
                FigureUtils.dealFigureNormalPersonal(Integer
                        .valueOf(userModel.attentionCount)));
        mTvFanNum.setText(
                FigureUtils.dealFigureNormalPersonal(Integer
                        .valueOf(userModel.fansCount)));
        mTvBeLikedNum.setText(
                FigureUtils.dealFigureNormalPersonal(Integer
                        .valueOf(userModel.receivePraiseCount)));

        // 用户信息
        mTvName.setText(userModel.userName);
        // A null or empty avatar URL shows the edit_avatar drawable directly. Otherwise the image
        // is loaded as a circle, with edit_avatar passed in both drawable slots.
        if (!TextUtils.isEmpty(userModel.userAvatar)) {
            ImageUtil.setCircularImage(context, userModel.userAvatar, mIvAvatar, R.drawable.edit_avatar, R.drawable.edit_avatar, -1);
        } else {
            mIvAvatar.setImageResource(R.drawable.edit_avatar);
        }
        // The code follows a fixed label; by string concatenation a null userInvite appears as the
        // text null.
        mTvInviteCode.setText("邀请码：" + userModel.userInvite);
    }

    @Override
    public FunctionView getUserInfoFunctionView() {
        return mFvUserInfo;
    }

    @Override
    public void updateSignRewardVisibility(boolean visible) {
        mVgSignReward.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Types 1 to 4 each restyle the same TextView. Type 1 shows coin text, type 2 shows the
     * red-packet text with 10/5 dp padding, and types 3 and 4 clear text and background and show a
     * left icon with zero padding. Any other type leaves the text as the last call set it and only
     * hides the shimmer.
     */
    @Override
    public void updateSignRewardIcon(int signRewardType, int signRewardCoin) {
        // Strings and drawables come from MyApplication's context rather than the fragment's.
        Context context = MyApplication.getContext();
        switch (signRewardType) {
            case 1:
                // For example, 20 coins fills sign_get_coin with the string 20. Type 1 does not
                // touch padding, so whatever a previous type 2, 3 or 4 call set stays in place.
                String signRewardText = context.getString(R.string.sign_get_coin, signRewardCoin + "");
                mTvSignReward.setText(signRewardText);
                mTvSignReward.setBackgroundResource(R.drawable.sign_reward_bg);
                mTvSignReward.setCompoundDrawables(null, null, null, null);
                break;

            case 2:
                mTvSignReward.setText(R.string.get_red_packet);
                mTvSignReward.setBackgroundResource(R.drawable.sign_reward_bg);
                mTvSignReward.setCompoundDrawables(null, null, null, null);
                mTvSignReward.setPadding(ViewUtils.dip2px(context, 10)
                        , ViewUtils.dip2px(context, 5)
                        , ViewUtils.dip2px(context, 10)
                        , ViewUtils.dip2px(context, 5));
                break;

            case 3:
                mTvSignReward.setText(null);
                mTvSignReward.setBackgroundResource(0);
                // setCompoundDrawables draws a drawable using the bounds it already has, so the
                // bounds are set to its minimum size first. Type 4 below does the same.
                Drawable redPackTaskDrawable = context.getResources().getDrawable(R.drawable.red_packet_task);
                redPackTaskDrawable.setBounds(0, 0, redPackTaskDrawable.getMinimumWidth(), redPackTaskDrawable.getMinimumHeight());
                mTvSignReward.setCompoundDrawables(redPackTaskDrawable, null, null, null);
                mTvSignReward.setPadding(0
                        , 0
                        , 0
                        , 0);
                break;

            case 4:
                mTvSignReward.setText(null);
                mTvSignReward.setBackgroundResource(0);
                Drawable godCoinDrawable = context.getResources().getDrawable(R.drawable.god_coin_icon);
                godCoinDrawable.setBounds(0, 0, godCoinDrawable.getMinimumWidth(), godCoinDrawable.getMinimumHeight());
                mTvSignReward.setCompoundDrawables(godCoinDrawable, null, null, null);
                mTvSignReward.setPadding(0
                        , 0
                        , 0
                        , 0);
                break;
        }

        // 金币和红包类型显示闪光动画
        if (signRewardType == 1 || signRewardType == 2) {
            mIvShimmer.setVisibility(View.VISIBLE);
            TranslateAnimation trans = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.RELATIVE_TO_PARENT, 1.5F,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
            trans.setRepeatCount(Animation.INFINITE);
            trans.setInterpolator(new AccelerateInterpolator());
            trans.setDuration(1500);
            trans.setStartOffset(1000);
            mIvShimmer.startAnimation(trans);
        } else {
            // Clearing the animation as well as hiding the strip stops the infinite repeat started
            // for types 1 and 2.
            mIvShimmer.setVisibility(View.GONE);
            mIvShimmer.clearAnimation();
        }
    }

    /**
     * 设置
     */
    @OnClick(R.id.relative_user_setting)
    public void relative_user_setting_OnClick() {
        // Asks the presenter to hide the settings tip first, then opens the settings screen.
        presenter.controlTips(UserPresenter.UserItem.setting, false);
        presenter.intoNewActivity(context, UserPresenter.UserItem.setting);
    }

    /**
     * 点赞
     */
    @OnClick(R.id.relative_user_like)
    public void relative_user_like_OnClick() {
        presenter.intoNewActivity(context, UserPresenter.UserItem.like);
    }

    /**
     * 历史
     */
    @OnClick(R.id.relative_user_push)
    public void relative_user_push_OnClick() {
        presenter.intoNewActivity(context, UserPresenter.UserItem.push);
    }

    /**
     * 反馈
     */
    @OnClick(R.id.relative_user_feedback)
    public void relative_user_feedback_OnClick() {
        presenter.intoNewActivity(context, UserPresenter.UserItem.feedback);
    }

    /**
     * 收藏
     */
    @OnClick(R.id.relative_user_mark)
    public void relative_user_mark_OnClick() {
        presenter.intoNewActivity(context, UserPresenter.UserItem.mark);
    }

    /**
     * 评论
     */
    @OnClick(R.id.relative_user_comment)
    public void relative_user_comment_OnClick() {
        presenter.intoNewActivity(context, UserPresenter.UserItem.comment);
    }

    /**
     * 余额
     */
    @OnClick(R.id.relative_user_balance)
    public void relative_user_balance_OnClick() {
        presenter.intoNewActivity(context, UserPresenter.UserItem.my_income_coin);
    }

    /**
     * Only UserItem.setting maps to a tip view. For any other item tipsView stays null and nothing
     * changes.
     */
    @Override
    public void updateControlTips(UserPresenter.UserItem userItem, boolean show) {
        View tipsView = null;
        switch (userItem) {
            case setting:
                tipsView = imageview_user_settingTips;
                break;
        }

        if (tipsView != null) {
            if (show) {
                tipsView.setVisibility(View.VISIBLE);
            } else {
                tipsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新个人红点信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus_UpdateUserFragmentRedTips(UpdateUserFragmentRedTips event) {
        // This non-sticky event is applied straight to the view on the main thread, without going
        // through the presenter.
        updateControlTips(event.userItem, event.show);
    }

    /**
     * 初始化个人红点信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void EventBus_InitUserTips(InitUserTips event) {
        // This sticky event is delivered as soon as the fragment registers, and any later post
        // reaches it too. It is routed through the presenter rather than straight to
        // updateControlTips.
        presenter.controlTips(event.userItem, event.show);
    }

    @Override
    public boolean onActivityBackPressed() {
        return false;
    }


    @Override
    public String getCurrentPageName() {
        return "VIEW_ME";
    }

    @OnClick(R.id.relative_user_debug)
    public void relative_user_debug_OnClick() {
        DebugActivity.newInstance(context);
    }

    @Override
    public String getFloatingParentName() {
        return "com.app.ixmezo.fragment.UserFragment";
    }

    @Override
    public void showInvitation(boolean show, int width, int height) {
        imageview_user_invitaion.setVisibility(View.GONE);
    }

    @Override
    public void setInvitationImage(String url) {
        ImageUtil.setImage(mContext, url, imageview_user_invitaion);
    }

    @OnClick(R.id.imageview_user_invitaion)
    public void imageview_user_invitaion_Onclick() {
        // The invitationV2 screen is opened before the INVITE_MY_CLICK event is logged.
        presenter.intoNewActivity(context, UserPresenter.UserItem.invitationV2);
        EventManagerPm.onEvent(mContext, "INVITE_MY_CLICK");
    }
}
