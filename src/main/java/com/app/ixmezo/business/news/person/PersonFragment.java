/*
 * Shows one user's profile page: a collapsing header with avatar, nickname, VIP badge, sex, intro,
 * location, constellation and counts, plus four content tabs (all, comment, like, mark) that are
 * child fragments swapped with show and hide. Profile data arrives as fragment arguments, through
 * setNewsItem, and through two EventBus events: UpdatePersonInfoEvent carries a status code and
 * sometimes the profile, while UserInfoUpdate triggers a refetch through NetManager. mItem is the
 * shared state: updateUserInfo renders it, and the follow-button listeners change its fans count
 * and attention status. onCreate reads the arguments and onCreateView builds the tabs, so
 * setNewsItem and setPreview must not run before onCreateView.
 */
package com.app.ixmezo.business.news.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.config.net.v2.UserInfoConfig;
import com.app.ixmezo.base.BaseFragment;
import com.app.ixmezo.bean.im.UserInfoObjIm;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.commenthisotry.CommentHistoryFragment;
import com.app.ixmezo.business.news.eventBus.UpdatePersonInfoEvent;
import com.app.ixmezo.business.news.eventBus.UserInfoUpdate;
import com.app.ixmezo.business.user.userinfoedit.UserInfoEditActivity;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.news.activity.UserAttentionActivity;
import com.app.ixmezo.module.news.activity.UserFansActivity;
import com.app.ixmezo.net.neptunecallback.NewsListCallback;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.FigureUtils;
import com.app.ixmezo.widget.CircleImageViewPm;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.app.ixmezo.widget.attention.NewAttentionView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonFragment extends BaseFragment {
    /**
     * Argument keys used by newInstance and read back in onCreate; the item is stored with
     * putSerializable, so it must be Serializable.
     */
    public static final String EXTRA_AUTHOR_ID = "extra_author_id";
    public static final String EXTRA_ITEM = "extra_item";
    @BindView(R.id.ibMoreCover)
    public View mIbMoreCover;
    @BindView(R.id.ibMoreToolbar)
    public View mIbMoreToolbar;
    @BindView(R.id.personal_nickname)
    public TextView mTvNickName;
    /**
     * The three list tabs share one class and differ only in the type string passed to
     * newInstance; the comment tab is a separate class and is handled apart in switchFragment and
     * setPreview.
     */
    NewsListFragmentPerson mAllNewsListFragment;
    NewsListFragmentPerson mLikeNewsListFragment;
    NewsListFragmentPerson mMarkNewsListFragment;
    CommentHistoryFragment mCommentNewsListFragment;

    /**
     * Profile owner's id; it can be null only if no arguments were given, and initView calls
     * equals on it, so a null id fails there.
     */
    private String mAuthorId;
    /**
     * Current profile data; it may stay null until an event or setNewsItem supplies it, and
     * updateUserInfo renders nothing while it is null.
     */
    private NewsObj.Item mItem;
    @BindView(R.id.personal_head_title_layout)
    public View mHeadTitleLayout;
    @BindView(R.id.personal_head_back)
    public View mHeadBack;

    @BindView(R.id.personal_sex)
    public ImageView mIvSex;
    @BindView(R.id.personal_intro)
    public TextView mTvIntro;
    @BindView(R.id.personal_like_count)
    public TextView mTvLikeCount;
    @BindView(R.id.personal_attention_count)
    public TextView mTvAttentionCount;
    @BindView(R.id.personal_fans_count)
    public TextView mTvFansCount;
    @BindView(R.id.personal_location)
    public TextView mTvLocation;
    @BindView(R.id.personal_constellation)
    public TextView mTvConstellation;
    @BindView(R.id.personal_avatar)
    public ImageView mIvAvatar;
    @BindView(R.id.ivVip)
    public View mIvVip;
    @BindView(R.id.ivVipSmall)
    public View mIvVipSmall;
    @BindView(R.id.personal_toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.personal_toolbar_nickname)
    public TextView mToolbarNickName;
    @BindView(R.id.personal_toolbar_avatar)
    public CircleImageViewPm mToolAvatar;
    @BindView(R.id.linearlayout_personal_usererror)
    public LinearLayout mUserError;
    @BindView(R.id.linearlayout_personal_nouser)
    public LinearLayout mNoUser;
    @BindView(R.id.linearlayout_personal_all)
    public LinearLayout mUserAll;
    @BindView(R.id.relativew_personal_loading)
    public RelativeLayout mLoading;
    @BindView(R.id.viewHeadCover)
    public View mViewHeadCover;
    @BindView(R.id.personal_appbar)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.personal_middle_change)
    public TextView mTvChange;
    @BindView(R.id.personal_middle_follow)
    public NewAttentionView mMiddleFollow;
    @BindView(R.id.personal_toolbar_follow)
    public NewAttentionView mToolbarFollow;
    @BindView(R.id.personal_type_all)
    public TextView mTvTypeAll;
    @BindView(R.id.personal_type_comment)
    public TextView mTvTypeComment;
    @BindView(R.id.personal_type_like)
    public TextView mTvTypeLike;
    @BindView(R.id.personal_type_mark)
    public TextView mTvTypeMark;
    @BindView(R.id.personal_type_all_switch)
    public ImageView mAllSwitch;
    @BindView(R.id.personal_type_comment_switch)
    public ImageView mCommentSwitch;
    @BindView(R.id.personal_type_like_switch)
    public ImageView mLikeSwitch;
    @BindView(R.id.personal_type_mark_switch)
    public ImageView mMarkSwitch;

    /**
     * Tab index shown by switchFragment (0 all, 1 comment, 2 like, 3 mark); the two starting
     * values differ so the very first switchFragment call always passes its index != lastIndex
     * check.
     */
    private int index = -1;
    private int lastIndex = -2;
    private NewsListFragmentPerson mCurrentFragment;

    /**
     * True when the shown profile is the signed-in user's own; set in initView and read by
     * changeUserVisibility to keep the toolbar follow button hidden.
     */
    private boolean isMy = false;

    /**
     * Packs the id and item into the arguments bundle rather than fields, so a fragment the system
     * recreates gets them back in onCreate.
     */
    public static PersonFragment newInstance(String authorId, NewsObj.Item item) {
        PersonFragment fragment = new PersonFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_AUTHOR_ID, authorId);
        bundle.putSerializable(EXTRA_ITEM, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Compares references, so passing the same object again does nothing even if its fields
     * changed; the item must be non-null and the tab fragments must exist, so call it only after
     * onCreateView.
     */
    public void setNewsItem(NewsObj.Item item) {
        if (mItem != item) {
            mItem = item;
            mAuthorId = item.getAuthorId();
            // Only the three list tabs are given the new author id here; the comment tab keeps the
            // id it was built with.
            mAllNewsListFragment.setAuthorId(mAuthorId);
            mLikeNewsListFragment.setAuthorId(mAuthorId);
            mMarkNewsListFragment.setAuthorId(mAuthorId);
            updateUserInfo();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAuthorId = getArguments().getString(EXTRA_AUTHOR_ID);
            mItem = (NewsObj.Item) getArguments().getSerializable(EXTRA_ITEM);
        }
        // An item's author id takes priority over the separate id argument when both are given.
        if (mItem != null) {
            mAuthorId = mItem.getAuthorId();
        }
        // Registration lasts from onCreate until the matching unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreateView(View rootView) {
        setContentView(R.layout.fragment_person);
        ButterKnife.bind(this, rootView);
        // initFragments must come first: initView and updateUserInfo do not use the tab fragments,
        // but setNewsItem and setPreview do.
        initFragments();
        initView();
        if (mItem != null) {
            updateUserInfo();
        }
        // Runs after updateUserInfo, which had called showLoading(false), so the loading view is
        // visible when this method returns, even with an item already present, until an event or a
        // later update hides it.
        showLoading(true);

    }

    private void initFragments() {
        // After a restore the tabs added earlier are still in the fragment manager under their
        // view-id tags; they are reused so switchFragment does not add a second copy.
        Fragment all = getFragmentManager().findFragmentByTag(R.id.personal_type_all + "");
        Fragment like = getFragmentManager().findFragmentByTag(R.id.personal_type_like + "");
        Fragment mark = getFragmentManager().findFragmentByTag(R.id.personal_type_mark + "");
        Fragment comment = getFragmentManager().findFragmentByTag(R.id.personal_type_comment + "");
        // instanceof also rejects null, so a missing or differently typed tag falls through to a
        // new instance.
        mAllNewsListFragment = all instanceof NewsListFragmentPerson ? (NewsListFragmentPerson) all : NewsListFragmentPerson.newInstance(mAuthorId, "all");
        mLikeNewsListFragment = like instanceof NewsListFragmentPerson ? (NewsListFragmentPerson) like : NewsListFragmentPerson.newInstance(mAuthorId, "like");
        mMarkNewsListFragment = mark instanceof NewsListFragmentPerson ? (NewsListFragmentPerson) mark : NewsListFragmentPerson.newInstance(mAuthorId, "mark");
        mCommentNewsListFragment = comment instanceof CommentHistoryFragment ? (CommentHistoryFragment) comment : CommentHistoryFragment.getFragment(mAuthorId, false);
        // Defers opening the first tab to a later main-thread message, after onCreateView has
        // returned; at that point lastIndex is still -2, so the transaction always runs.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                switchFragment(R.id.personal_type_all);
            }
        });


    }


    private void initView() {


        mTvNickName.setVisibility(View.VISIBLE);
        mTvLocation.setVisibility(View.VISIBLE);
        mTvConstellation.setVisibility(View.VISIBLE);
        mTvIntro.setVisibility(View.VISIBLE);
        mTvFansCount.setVisibility(View.VISIBLE);
        mTvAttentionCount.setVisibility(View.VISIBLE);

        mToolbar.setBackgroundColor(ApplicationUtils.setStatusBarLightAndGetMyStatusBarColor(mContext));
        // Marks the all tab as selected without calling changeSelect; the tab text colours keep
        // whatever the layout gives them until the first tab click.
        mAllSwitch.setBackgroundResource(R.drawable.personal_tab_select_bg);
        mCommentSwitch.setBackgroundResource(R.color.white);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Float division cannot throw: with a scroll range of 300 and an offset of -300
                // the ratio is 1, so the header counts as collapsed; with a range of 0 and an
                // offset of 0 the ratio is NaN, NaN >= 1 is false, and the expanded branch runs.
                Float allOffset = Float.valueOf(Math.abs(verticalOffset));
                Float allScrollRange = Float.valueOf(appBarLayout.getTotalScrollRange());
                // When collapsed, the toolbar takes over the nickname, avatar and follow button,
                // and the head cover view is removed.
                if (allOffset / allScrollRange >= 1) {
                    changeUserVisibility(true);
                    mViewHeadCover.setVisibility(View.GONE);
                } else {
                    changeUserVisibility(false);
                    mViewHeadCover.setVisibility(View.VISIBLE);
                }
            }
        });
        // Compares against the author id in the stored user config; on a match only the edit
        // button shows, otherwise the follow button and both more buttons show.
        isMy = mAuthorId.equals(UserInfoConfig.instance.getConfig().getAuthorId());
        if (isMy) {
            mTvChange.setVisibility(View.VISIBLE);
            mMiddleFollow.setVisibility(View.GONE);
            mIbMoreCover.setVisibility(View.GONE);
            mIbMoreToolbar.setVisibility(View.GONE);


        } else {
            mTvChange.setVisibility(View.GONE);
            mMiddleFollow.setVisibility(View.VISIBLE);
            mIbMoreCover.setVisibility(View.VISIBLE);
            mIbMoreToolbar.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Toggles the toolbar copies of the nickname, avatar and follow button as the header collapses
     * and expands; the follow button stays gone on the user's own profile even when collapsed.
     */
    private void changeUserVisibility(boolean visible) {
        if (visible) {
            mToolbarNickName.setVisibility(View.VISIBLE);
            mToolAvatar.setVisibility(View.VISIBLE);

            mToolbarFollow.setVisibility(isMy ? View.GONE : View.VISIBLE);
        } else {
            mToolbarNickName.setVisibility(View.GONE);
            mToolAvatar.setVisibility(View.GONE);
            mToolbarFollow.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread, as it touches views. Every registered PersonFragment receives each
     * event, so status 0 is applied only when the event's author matches this page; the other
     * statuses carry no author check and act on every instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePersonInfoEvent(UpdatePersonInfoEvent event) {
        if (event == null) {
            return;
        }
        if (event.statu == 0) {//  UpdatePersonInfoEvent(statu==0)-更新人员信息
            if (event != null && event.newsObj.getAuthorId() != null && event.newsObj.getAuthorId().equals(mAuthorId)) {
                if (mItem == null) {
                    mItem = new NewsObj.Item();
                }
                // Runs before the fields below are copied, so the follow buttons bind to mItem's
                // current attention status; the event does not carry attention status into mItem.
                addAttentionView();
                NewsObj newsObj = event.newsObj;
                mItem.setIcon(newsObj.getIcon());
                mItem.setNickname(newsObj.getNickname());
                mItem.setSex(newsObj.getSex());
                mItem.setAge(newsObj.getAge());
                mItem.setIntro(newsObj.getIntro());
                mItem.setLocation(newsObj.getLocation());
                mItem.setConstellation(newsObj.getConstellation());
                mItem.setAttentionCount(newsObj.getAttentionCount());
                mItem.setAuthorId(newsObj.getAuthorId());
                mItem.setFansCount(newsObj.getFansCount());
                mItem.setReceivePraiseCount(newsObj.getReceivePraiseCount());
                // Role is copied here so the VIP badge follows the event; the UserInfoUpdate
                // refetch path does not copy role.
                mItem.setRole(newsObj.getRole());

                updateUserInfo();
            }
        } else if (event.statu == 1) {
            showLoading(false);
        } else if (event.statu == 2) {//无此人
            showLoading(false);
            showNoUser(true);
        } else if (event.statu == 3) {
            // Unlike status 2, this calls showNoUser without first calling showLoading(false), so
            // the overlay container stays visible alongside the no-user view.
            showNoUser(true);

        } else if (event.statu == 4) {//出错
            // Only shows the error view and hides the loading view; the no-user view and overlay
            // container keep their current visibility.
            showUserError();
        }


    }

    /**
     * Hides the loading overlay first, even when mItem is null, then fills the header from mItem;
     * role 1 shows both VIP badges and any other role hides them.
     */
    private void updateUserInfo() {
        showLoading(false);
        if (mItem != null) {
            addAttentionView();
            ImageUtil.setCircularImage(mContext, mItem.getIcon(), mIvAvatar, R.drawable.edit_avatar_big, R.drawable.edit_avatar_big, -1);
            boolean vip = mItem.getRole() == 1;
            mIvVip.setVisibility(vip ? View.VISIBLE : View.GONE);
            mIvVipSmall.setVisibility(vip ? View.VISIBLE : View.GONE);
            mTvNickName.setText(mItem.getNickname());
            mToolbarNickName.setText(mItem.getNickname());
            ImageUtil.setImage(mContext, mItem.getIcon(), mToolAvatar, R.drawable.edit_avatar_big, -1, -1);
            // Sex 1 picks the man icon and every other value, unknown ones included, picks the
            // women icon.
            if (mItem.getSex() == 1) {
                mIvSex.setImageResource(R.drawable.personal_man_icon);
            } else {
                mIvSex.setImageResource(R.drawable.personal_women_icon);
            }
            // Empty or null intro, location and constellation each get a fixed placeholder text
            // instead of a blank line.
            if (TextUtils.isEmpty(mItem.getIntro())) {
                mTvIntro.setText("这个人很懒，什么都没留下");
            } else {
                mTvIntro.setText(mItem.getIntro() + "");
            }
            if (TextUtils.isEmpty(mItem.getLocation())) {

                mTvLocation.setText("未填写");
            } else {
                mTvLocation.setText(mItem.getLocation() + "");
            }
            if (TextUtils.isEmpty(mItem.getConstellation())) {
                mTvConstellation.setText("未填写");
            } else {

                mTvConstellation.setText(mItem.getConstellation() + "");
            }
            // Counts go through FigureUtils for display; the fans count goes through
            // updateFansCount, the same path the follow listeners use after changing it.
            String attentionCount = FigureUtils.dealFigureNormalPersonal(mItem.getAttentionCount());
            mTvAttentionCount.setText(attentionCount);
            updateFansCount();
            mTvLikeCount.setText(FigureUtils.dealFigureNormalPersonal(mItem.getReceivePraiseCount()));
        }
    }

    /**
     * Logs an analytics event keyed by author id, then opens the fans list for this author.
     */
    @OnClick(R.id.linearlayout_userinfo_fans)
    public void linearlayout_userinfo_fans_OnClick() {
        EventManagerPm.onEvent(mContext, "PERSONPAGE_FANS_CLICK", "authorId", mAuthorId);
        UserFansActivity.actionShow(mContext, mAuthorId, false);
    }

    /**
     * Logs an analytics event keyed by author id, then opens the list of users this author
     * follows.
     */
    @OnClick(R.id.linearlayout_userinfo_attention)
    public void linearlayout_userinfo_attention_OnClick() {
        EventManagerPm.onEvent(mContext, "PERSONPAGE_ATTENTION_CLICK", "authorId", mAuthorId);
        UserAttentionActivity.actionShow(mContext, mAuthorId, false);
    }

    /**
     * The cover and toolbar more buttons share one handler, which shows a menu built from the
     * buttons ApplicationUtils returns for this author.
     */
    @OnClick({R.id.ibMoreCover, R.id.ibMoreToolbar})
    public void onIbMoreClick() {
        AlertCenter.moreAlert2(mContext, ApplicationUtils.getButtonPerson(mContext, mAuthorId));
    }


    /**
     * Each case first restyles the tab strip with changeSelect, using the same index numbering as
     * findFragmentIndexById, then swaps the content; only the order of the analytics call differs
     * between cases.
     */
    @OnClick({R.id.personal_type_all, R.id.personal_type_comment, R.id.personal_type_like, R.id.personal_type_mark})
    public void onTypeClicked(View v) {
        switch (v.getId()) {
            case R.id.personal_type_all:
                changeSelect(0);
                switchFragment(v.getId());
                EventManagerPm.onEvent(mContext, "PERSONPAGE_UPLOAD_CLICK", "authorId", mAuthorId);
                break;
            case R.id.personal_type_comment:
                EventManagerPm.onEvent(mContext, "PERSONPAGE_COMMENT_CLICK", "authorId", mAuthorId);
                changeSelect(1);
                switchFragment(v.getId());
                break;
            case R.id.personal_type_like:
                EventManagerPm.onEvent(mContext, "PERSONPAGE_PRAISE_CLICK", "authorId", mAuthorId);
                changeSelect(2);
                switchFragment(v.getId());
                break;
            case R.id.personal_type_mark:
                EventManagerPm.onEvent(mContext, "PERSONPAGE_COLLECTION_CLICK", "authorId", mAuthorId);

                changeSelect(3);
                switchFragment(v.getId());
                break;
            default:
                break;

        }
    }

    /**
     * Resets all four tabs to the unselected background and colour, then highlights the one for i;
     * any i outside 0 to 3 leaves every tab unselected.
     */
    private void changeSelect(int i) {
        mAllSwitch.setBackgroundResource(R.color.white);
        mCommentSwitch.setBackgroundResource(R.color.white);
        mLikeSwitch.setBackgroundResource(R.color.white);
        mMarkSwitch.setBackgroundResource(R.color.white);
        mTvTypeAll.setTextColor(ContextCompat.getColor(mContext, R.color.personal_tab_normal));
        mTvTypeComment.setTextColor(ContextCompat.getColor(mContext, R.color.personal_tab_normal));
        mTvTypeLike.setTextColor(ContextCompat.getColor(mContext, R.color.personal_tab_normal));
        mTvTypeMark.setTextColor(ContextCompat.getColor(mContext, R.color.personal_tab_normal));

        switch (i) {
            case 0:
                mAllSwitch.setBackgroundResource(R.drawable.personal_tab_select_bg);
                mTvTypeAll.setTextColor(ContextCompat.getColor(mContext, R.color.base_theme_color));
                break;
            case 1:
                mCommentSwitch.setBackgroundResource(R.drawable.personal_tab_select_bg);
                mTvTypeComment.setTextColor(ContextCompat.getColor(mContext, R.color.base_theme_color));
                break;
            case 2:
                mLikeSwitch.setBackgroundResource(R.drawable.personal_tab_select_bg);
                mTvTypeLike.setTextColor(ContextCompat.getColor(mContext, R.color.base_theme_color));
                break;
            case 3:
                mMarkSwitch.setBackgroundResource(R.drawable.personal_tab_select_bg);
                mTvTypeMark.setTextColor(ContextCompat.getColor(mContext, R.color.base_theme_color));
                break;
            default:
                break;
        }
    }

    /**
     * 利用show、hide 切换fragment
     *
     * @param viewId
     */
    private void switchFragment(final int viewId) {
        // The transaction is begun before the index check but committed only when the tab changes;
        // tapping the tab already shown does nothing.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        index = findFragmentIndexById(viewId);
        if (index != lastIndex) {
            lastIndex = index;
            NewsListFragmentPerson fragmentType1;
            CommentHistoryFragment fragmentType2;
            switch (index) {
                case 0:
                case 2:
                case 3:
                    // findFragmentById maps only the three list tabs, so this branch is reached
                    // only for indexes 0, 2 and 3 and never gets null.
                    fragmentType1 = findFragmentById(viewId);
                    if (!fragmentType1.isAdded()) {
                        // Added with the view id as its tag, the same tag initFragments looks up
                        // after a restore, so each tab is added at most once.
                        transaction.add(R.id.layout_content_person, fragmentType1, viewId + "");
                    }
                    transaction.show(fragmentType1);
                    // Only the visible list tab is in preview mode; each other list tab is hidden
                    // and has preview turned off.
                    fragmentType1.setPreview(true);
                    if (mAllNewsListFragment != fragmentType1) {
                        transaction.hide(mAllNewsListFragment);
                        mAllNewsListFragment.setPreview(false);
                    }
                    if (mLikeNewsListFragment != fragmentType1) {
                        transaction.hide(mLikeNewsListFragment);
                        mLikeNewsListFragment.setPreview(false);
                    }
                    if (mMarkNewsListFragment != fragmentType1) {
                        transaction.hide(mMarkNewsListFragment);
                        mMarkNewsListFragment.setPreview(false);
                    }
                    transaction.hide(mCommentNewsListFragment);
                    break;
                case 1:
                    fragmentType2 = mCommentNewsListFragment;
                    if (!fragmentType2.isAdded()) {
                        transaction.add(R.id.layout_content_person, fragmentType2, viewId + "");
                    }
                    transaction.show(fragmentType2);
                    if (mCommentNewsListFragment != fragmentType2) {
                        transaction.hide(mCommentNewsListFragment);
                    }
                    transaction.hide(mAllNewsListFragment);
                    transaction.hide(mLikeNewsListFragment);
                    transaction.hide(mMarkNewsListFragment);
                    break;
                default:
                    break;
            }

            // commitAllowingStateLoss lets the swap happen even after the host's state was saved,
            // at the cost that this change can be missing if that saved state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Maps a tab view id to its index (all 0, comment 1, like 2, mark 3); any other id gives -1,
     * which switchFragment records and then commits an empty transaction for.
     */
    private int findFragmentIndexById(int viewId) {
        int index = -1;
        switch (viewId) {
            case R.id.personal_type_all:
                index = 0;
                break;
            case R.id.personal_type_comment:
                index = 1;
                break;
            case R.id.personal_type_like:
                index = 2;
                break;
            case R.id.personal_type_mark:
                index = 3;
                break;
            default:
                break;
        }
        return index;
    }

    /**
     * Returns null for the comment tab and for unknown ids, since the comment tab is not a
     * NewsListFragmentPerson.
     */
    private NewsListFragmentPerson findFragmentById(int viewId) {
        NewsListFragmentPerson newsListFragmentPerson = null;
        switch (viewId) {
            case R.id.personal_type_all:
                newsListFragmentPerson = mAllNewsListFragment;
                break;
            case R.id.personal_type_like:
                newsListFragmentPerson = mLikeNewsListFragment;
                break;
            case R.id.personal_type_mark:
                newsListFragmentPerson = mMarkNewsListFragment;
                break;
            default:
                break;
        }
        return newsListFragmentPerson;
    }

    /**
     * The header and toolbar back buttons both forward to the host activity's back handling.
     */
    @OnClick({R.id.personal_head_back, R.id.personal_toolbar_back})
    public void onBackPressed() {
        getActivity().onBackPressed();
    }


    /**
     * 修改个人信息
     */
    @OnClick({R.id.personal_middle_change})
    public void personal_middle_change_OnClick() {
        EventManagerPm.onEvent(mContext, "PERSON_INFO_EDIT");
        UserInfoObjIm userInfoObjIm = UserInfoConfig.instance.getConfig();
        // When mItem is set, it copies the displayed avatar into the stored user config before
        // opening the editor. The button is only visible on the user's own profile.
        if (mItem != null) {
            userInfoObjIm.setAvatar(mItem.getIcon());
        }
        UserInfoConfig.instance.setConfig(userInfoObjIm);
        // The config is read again after setConfig, so the editor receives the stored config with
        // the avatar just copied in.
        UserInfoEditActivity.actionShow(mContext, UserInfoConfig.instance.getConfig());
    }

    /**
     * Binds both follow buttons to this author; without an item they get an empty analytics tag
     * and status 1. With no author id only the listeners are set.
     */
    private void addAttentionView() {
        if (mAuthorId != null) {
            if (mItem != null) {
                mMiddleFollow.addEvenManagerPm(mItem);
                mToolbarFollow.addEvenManagerPm(mItem);
                mMiddleFollow.setUserId(mAuthorId, mItem.getAttentionStatus());
                mToolbarFollow.setUserId(mAuthorId, mItem.getAttentionStatus());
            } else {
                mMiddleFollow.addEvenManagerPm("");
                mToolbarFollow.addEvenManagerPm("");
                mMiddleFollow.setUserId(mAuthorId, 1);
                mToolbarFollow.setUserId(mAuthorId, 1);
            }
        }
        // Both listeners work the same way, one per button: they react only when the following
        // state flips, adjust the fans count by one, store the new status, and refresh the other
        // button so the two stay in step. For example, unfollowing from 10 fans shows 9 and the
        // toolbar button updates.
        mMiddleFollow.setOnStatusChangeListener(new NewAttentionView.OnStatusChangeListener() {
            @Override
            public void onResponseStatusChanged(int status) {
                // The old state is read from mItem before setAttentionStatus overwrites it, so the
                // comparison sees the status before this response.
                boolean isFollowBof = ApplicationUtils.isMeFollowing(mItem.getAttentionStatus());
                boolean isFollowNow = ApplicationUtils.isMeFollowing(status);
                if (isFollowBof != isFollowNow) {
                    if (isFollowNow) {
                        mItem.setFansCount(mItem.getFansCount() + 1);
                    } else {
                        mItem.setFansCount(mItem.getFansCount() - 1);
                    }
                    mItem.setAttentionStatus(status);
                    mToolbarFollow.updataView();
                    updateFansCount();
                }
            }
        });
        mToolbarFollow.setOnStatusChangeListener(new NewAttentionView.OnStatusChangeListener() {
            @Override
            public void onResponseStatusChanged(int status) {
                boolean isFollowBof = ApplicationUtils.isMeFollowing(mItem.getAttentionStatus());
                boolean isFollowNow = ApplicationUtils.isMeFollowing(status);
                if (isFollowBof != isFollowNow) {
                    if (isFollowNow) {
                        mItem.setFansCount(mItem.getFansCount() + 1);
                    } else {
                        mItem.setFansCount(mItem.getFansCount() - 1);
                    }
                    mItem.setAttentionStatus(status);
                    mMiddleFollow.updataView();
                    updateFansCount();
                }
            }
        });


    }


    /**
     * Kept separate so the follow listeners can refresh just this count without redrawing the
     * whole header.
     */
    private void updateFansCount() {
        if (mItem == null) {
            return;
        }
        mTvFansCount.setText(FigureUtils.dealFigureNormalPersonal(mItem.getFansCount()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragment != null) {

            // lastIndex holds the tab index last shown by switchFragment, so the result goes to
            // that tab's fragment, using the same 0 to 3 numbering.
            switch (lastIndex) {
                case 0:
                    mAllNewsListFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                case 1:
                    mCommentNewsListFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                case 2:
                    mLikeNewsListFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                case 3:
                    mMarkNewsListFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                default:
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void setStatusBarColorDark() {
        // Replaces the light colour that initView set on the toolbar from ApplicationUtils.
        mToolbar.setBackgroundColor(getResources().getColor(R.color.color_status_bar_dark));
    }

    /**
     * Forwards to the three list tabs only, not the comment tab; needs the tab fragments, so call
     * it only after onCreateView.
     */
    public void setPreview(boolean b) {
        mAllNewsListFragment.setPreview(b);
        mLikeNewsListFragment.setPreview(b);
        mMarkNewsListFragment.setPreview(b);
    }


    /**
     * Always hides the no-user view; the loading view and the overlay container mUserAll are shown
     * and hidden together.
     */
    public void showLoading(boolean isShow) {
        mNoUser.setVisibility(View.GONE);
        if (isShow) {
            mLoading.setVisibility(View.VISIBLE);
            mUserAll.setVisibility(View.VISIBLE);

        } else {
            mLoading.setVisibility(View.GONE);
            mUserAll.setVisibility(View.GONE);
        }
    }

    /**
     * Always hides the loading view; the no-user view and mUserAll are shown and hidden together.
     */
    public void showNoUser(boolean isShow) {
        mLoading.setVisibility(View.GONE);
        if (isShow) {
            mNoUser.setVisibility(View.VISIBLE);
            mUserAll.setVisibility(View.VISIBLE);
        } else {
            mNoUser.setVisibility(View.GONE);
            mUserAll.setVisibility(View.GONE);
        }
    }

    private void showUserError() {
        mLoading.setVisibility(View.GONE);
        mUserError.setVisibility(View.VISIBLE);
    }

    /**
     * Finishes the host activity, not just this fragment.
     */
    @OnClick({R.id.textview_personal_select})
    public void textview_personal_select_OnClick() {
        getActivity().finish();
    }

    @Override
    public String getFloatingParentName() {
        // Returns a constant string rather than one derived from getClass(), so the value does not
        // change if this class is moved or renamed.
        return "com.app.pocketmoney.fragment.PersonFragment";
    }

    /**
     * Any UserInfoUpdate event refetches this page's author from the network, with no check on
     * whose info changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserInfoUpdate_EventBus(UserInfoUpdate e) {
        NetManager.getfetchPersonInfo(mContext, mAuthorId, new NewsListCallback() {
            @Override
            public void onResponse(String url, NewsObj response, int statusCode) {
                NewsObj newsObj = response;
                // Creates an item when none exists so the response can be shown; role and
                // attention status are not copied, so a new item keeps their defaults.
                if (mItem == null) {
                    mItem = new NewsObj.Item();
                }
                mItem.setIcon(newsObj.getIcon());
                mItem.setNickname(newsObj.getNickname());
                mItem.setSex(newsObj.getSex());
                mItem.setAge(newsObj.getAge());
                mItem.setIntro(newsObj.getIntro());
                mItem.setLocation(newsObj.getLocation());
                mItem.setConstellation(newsObj.getConstellation());
                mItem.setAttentionCount(newsObj.getAttentionCount());
                mItem.setAuthorId(newsObj.getAuthorId());
                mItem.setFansCount(newsObj.getFansCount());
                mItem.setReceivePraiseCount(newsObj.getReceivePraiseCount());
                updateUserInfo();
            }

            @Override
            public void onFailure(String url, int statusCode) {

            }
        });
    }
}
