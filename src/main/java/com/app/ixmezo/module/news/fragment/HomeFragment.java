/*
 * Hosts four news-list pages (hot, video, image, text) in a ViewPager that is kept in step with a
 * four-button radio header and a sliding indicator bar, so that a tap on a button moves the pager
 * and a swipe checks the matching button. Each page change updates which page is in preview mode,
 * logs a tab event and passes a page name to the host activity. Header geometry is computed from
 * the screen width minus two fixed margins, and the same numbers place the red dot, the indicator
 * and the radio group. It also shows a floating task image fetched from the network, and refreshes
 * it again when a custom notification arrives, on resume, or when the image is already visible. A
 * search box and a hot-keyword list are loaded after a verification-state check. onCreateView
 * builds all of this in a fixed order, and the lifecycle methods pair each observer and listener
 * registration with its removal.
 */
package com.app.ixmezo.module.news.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.base.BaseTabFragment;
import com.app.ixmezo.bean.news.TimeSlotLuckyMoneyShowStatusObj;
import com.app.ixmezo.bean.verify.VerifyBean;
import com.app.ixmezo.business.news.NewsListFragment;
import com.app.ixmezo.business.news.module.hot.NewsListFragmentHot;
import com.app.ixmezo.business.news.module.image.NewsListFragmentImage;
import com.app.ixmezo.business.news.module.text.NewsListFragmentText;
import com.app.ixmezo.business.news.module.video.NewsListFragmentVideo;
import com.app.ixmezo.business.player.search.SearchResultActivity;
import com.app.ixmezo.business.publish.PublishActivity;
import com.app.ixmezo.constant.MessageConstant;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.app.ixmezo.module.h5.TaskCenterWebViewActivity;
import com.app.ixmezo.module.im.activity.MainActivityIm;
import com.app.ixmezo.module.im.fragment.MainTab;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.module.news.callback.NewsTab;
import com.app.ixmezo.net.VerificationHelper;
import com.app.ixmezo.net.neptunecallback.TaskStatusTimeSlotLuckyMoneyShowStatusCallback;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.EventUtils;
import com.app.ixmezo.widget.SearchKeyLayout;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.SpUtils;
import com.ixmezo.utils.android.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯的列表
 */
public class HomeFragment extends BaseTabFragment implements MainTab, AppBarLayout.OnOffsetChangedListener {

    /**
     * Owns the delayed show of the refresh tip, so updateRefreshText can cancel a pending tip
     * before it posts a new one.
     */
    private Handler animationHandler = new Handler();
    private NewsListFragmentHot hotFragment;//热点
    private NewsListFragmentVideo videoFragment;//视频
    private NewsListFragmentImage imageFragment;//图片
    private NewsListFragmentText textFragment;//段子
    private EditText etSearch;
    /**
     * Stays false until the first onPageSelected call has run, so the initial page selection is
     * not logged as a user tab click.
     */
    private boolean listenTabEvent;
    private View viewScrollBar;
    private RadioGroup rg;
    /**
     * Built in initViews with a fixed count of 4. getItem returns the cached page fields, so the
     * adapter and the fields always refer to the same instances.
     */
    private FragmentPagerAdapter mPagerAdapter;
    private ViewPager mPager;
    private NewsListFragment mCurrentFragment;
    private String mCurrentEventName;
    private TextView tvRefreshTip;
    private ObjectAnimator objectAnimator;
    private boolean followPageEmpty;
    private View emptyView;
    /**
     * Last positionOffset from onPageScrolled. A value of 0 means the pager is resting on a page,
     * and only then does onScrollBarMarginChanged snap the indicator itself.
     */
    private float mCurrentPagerOffset;
    private View ivFollowRed;
    private View mIvTaskCenter, mVgTaskCenter;
    private View mTvTaskCenterGuide;
    private ImageView mIvFloatTask;
    private ImageView mIvPublish;
    /**
     * Kept in a field so onPageSelected can detach it while calling rg.check and attach it again
     * afterwards.
     */
    private RadioGroup.OnCheckedChangeListener onCheckChangeListener;
    private View mVgScrollBarParent;
    private FrameLayout vgHeader;
    /**
     * Set in initData to 3dp and 80dp in pixels. These are the horizontal insets of the tab header
     * that every width and position calculation below subtracts from the screen width.
     */
    private int mHeaderMarginLeft;
    private int mHeaderMarginRight;
    private int mTopHeight;
    private boolean isIntercept;
    private AppBarLayout appBarLayout;

    private RelativeLayout rlEditHint;

    private SearchKeyLayout searchKeyLayout;

    private TextView tvCategoryHint;

    private TextView tvContentHint;

    /**
     * 更新悬浮任务
     */
    private void freshFloatTask() {
        // Shows the floating image only when the response has result "0" and status "1". Any other
        // response hides it, and a failed request leaves its visibility as it was.
        NetManager.getTimeSlotLuckyMoneyShowStatus(mContext, new TaskStatusTimeSlotLuckyMoneyShowStatusCallback() {
            @Override
            public void onResponse(String url, final TimeSlotLuckyMoneyShowStatusObj response, int statusCode) {
                if ("0".equals(response.getResult()) && "1".equals(response.getStatus())) {
                    // The show event is logged only on a change from hidden to visible, so
                    // repeated refreshes of an already visible image are not counted again.
                    if (mIvFloatTask.getVisibility() != View.VISIBLE) {
                        EventManagerPm.onEvent(mContext, "GUIDE_FLOAT_AD_SHOW");
                    }
                    mIvFloatTask.setVisibility(View.VISIBLE);
                    ImageUtil.setImage(mContext, response.getImage(), mIvFloatTask);
                    mIvFloatTask.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The image hides itself on click. A logged-out user is sent to login
                            // tagged "float_task", and a logged-in user opens the task-center page
                            // at the URL from the response.
                            mIvFloatTask.setVisibility(View.GONE);
                            if (!SpManager.getUserLoginStatus()) {
                                LoginActivity.actionShow(mContext, "float_task");
                            } else {
                                EventManagerPm.onEvent(mContext, "GUIDE_FLOAT_AD_CLICK");
                                TaskCenterWebViewActivity.start(mContext, null, response.getUrl(), false, true);
                            }
                        }
                    });
                } else {
                    mIvFloatTask.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
            }
        });
    }

    @Override
    protected void onCreateView(View rootView) {
        // The order matters: views must exist before anything looks them up, initData must set the
        // header margins before initViews uses them in refreshHeaderUi, and freshFloatTask and
        // initEditTextSettings both use views assigned in initViews.
        setContentView(R.layout.fragment_home);
        initData();
        initViews();
        // Registered here and removed in onDestroy with the same final observer instance, which
        // the SDK needs in order to match the two calls.
        registerObserver(true);
        freshFloatTask();
        showStatusBar(false);
        initEditTextSettings();
        initVerifyStatus();
    }

    /**
     * Passing true subscribes and false unsubscribes mSystemNotificationObserver from custom
     * notifications.
     */
    private void registerObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(mSystemNotificationObserver, register);
    }

    private void initData() {
        mHeaderMarginLeft = ViewUtils.dip2px(mContext, 3);
        mHeaderMarginRight = ViewUtils.dip2px(mContext, 80);
        mTopHeight = ViewUtils.dip2px(mContext, 100);
        Log.d("test", "mTopHeight:" + mTopHeight);
    }

    /**
     * Only content that passes the JSON check is parsed. When its integer "type" equals the
     * home-task constant, the floating task is re-fetched, and malformed JSON is only printed.
     */
    final Observer<CustomNotification> mSystemNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            if (CheckUtils.isCorrectJsonObject(customNotification.getContent())) {
                try {
                    JSONObject jsonObject = new JSONObject(customNotification.getContent());
                    if (MessageConstant.CUSTOM_NOTIFICATION_TYPE_HOME_TASK == jsonObject.getInt("type")) {
                        freshFloatTask();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObserver(false);
    }

    @Override
    protected void onShown() {
    }

    @Override
    protected void onHidden() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // While hidden, no page is in preview. When shown again, only the current page gets
        // preview mode back.
        super.onHiddenChanged(hidden);
        if (hidden) {
            setPreview(-1);
        } else {
            setPreview(mPager.getCurrentItem());
        }
    }

    private void initViews() {
        etSearch = findViewById(R.id.search_et);
        tvContentHint = findViewById(R.id.hint_content_tv);
        searchKeyLayout = findViewById(R.id.search_key_layout);
        rlEditHint = findViewById(R.id.search_rl);
        mPager = findViewById(R.id.viewpager);
        // With four pages, a limit of 4 keeps every other page attached, so switching tabs never
        // recreates a list.
        mPager.setOffscreenPageLimit(4);
        rg = findViewById(R.id.rg);
        viewScrollBar = findViewById(R.id.viewScrollBar);
        tvRefreshTip = findViewById(R.id.tvRefreshTip);
        emptyView = findViewById(R.id.view_empty);
        appBarLayout = findViewById(R.id.app_bar);
        ivFollowRed = findViewById(R.id.ivFollowRed);
        mVgScrollBarParent = findViewById(R.id.vgScrollBarParent);
        mIvTaskCenter = findViewById(R.id.ivTaskCenter);
        mVgTaskCenter = findViewById(R.id.vgTaskCenter);
        mTvTaskCenterGuide = findViewById(R.id.tvTaskCenterGuide);
        mIvFloatTask = findViewById(R.id.ivFloatTask);
        mIvPublish = findViewById(R.id.ivPublish);
        vgHeader = findViewById(R.id.vgHeader);
        RadioButton rb1 = findViewById(R.id.rb1);
        RadioButton rb2 = findViewById(R.id.rb2);
        RadioButton rb3 = findViewById(R.id.rb3);
        RadioButton rb4 = findViewById(R.id.rb4);
        //取消RadioButton、ViewPager的状态存储
        rb1.setSaveEnabled(false);
        rb2.setSaveEnabled(false);
        rb3.setSaveEnabled(false);
        rb4.setSaveEnabled(false);
        mPager.setSaveEnabled(false);
        rb1.setText(R.string.tab_hot);
        rb2.setText(R.string.tab_video);
        rb3.setText(R.string.tab_image);
        rb4.setText(R.string.tab_text);
        // Shared by all four buttons: a checked tab is drawn fake-bold at 20sp and an unchecked
        // one plain at 16sp.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.getPaint().setFakeBoldText(true);
                    buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    buttonView.getPaint().setFakeBoldText(false);
                    buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
        };
        rb1.setOnCheckedChangeListener(listener);
        rb2.setOnCheckedChangeListener(listener);
        rb3.setOnCheckedChangeListener(listener);
        rb4.setOnCheckedChangeListener(listener);
        // This runs before rg gets its group listener, so checking rb1 here only changes its style
        // and does not move the pager.
        rb1.setChecked(true);

        // 取出 ViewPager 中 Fragment 的引用
        Fragment savedHotFragment = ViewUtils.findViewPagerChild(getChildFragmentManager(), mPager.getId(), 0);
        Fragment savedVideoFragment = ViewUtils.findViewPagerChild(getChildFragmentManager(), mPager.getId(), 1);
        Fragment savedImageFragment = ViewUtils.findViewPagerChild(getChildFragmentManager(), mPager.getId(), 2);
        Fragment savedTextFragment = ViewUtils.findViewPagerChild(getChildFragmentManager(), mPager.getId(), 3);
        hotFragment = savedHotFragment == null ? new NewsListFragmentHot() : (NewsListFragmentHot) savedHotFragment;
        // All pages start out of preview mode. setPreview later turns preview on for the page that
        // is showing.
        hotFragment.setPreview(false);
        videoFragment = savedVideoFragment == null ? new NewsListFragmentVideo() : (NewsListFragmentVideo) savedVideoFragment;
        videoFragment.setPreview(false);
        imageFragment = savedImageFragment == null ? new NewsListFragmentImage() : (NewsListFragmentImage) savedImageFragment;
        imageFragment.setPreview(false);
        textFragment = savedTextFragment == null ? new NewsListFragmentText() : (NewsListFragmentText) savedTextFragment;
        textFragment.setPreview(false);

        mPagerAdapter =
                new FragmentPagerAdapter(getChildFragmentManager()) {
                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public Fragment getItem(int position) {
                        switch (position) {
                            case 0:
                                return hotFragment;
                            case 1:
                                return videoFragment;
                            case 2:
                                return imageFragment;
                            case 3:
                                return textFragment;
                            default:
                                // Positions outside 0 to 3 fall back to the hot page.
                                return hotFragment;
                        }
                    }

                    @Override
                    public int getCount() {
                        return 4;
                    }
                };
        mPager.setAdapter(mPagerAdapter);
        // A tab tap records the matching page as mCurrentFragment and moves the pager with smooth
        // scrolling. That move in turn fires onPageSelected.
        onCheckChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb1) {
                    mCurrentFragment = hotFragment;
                    mPager.setCurrentItem(0, true);
                } else if (checkedId == R.id.rb2) {
                    mCurrentFragment = videoFragment;
                    mPager.setCurrentItem(1, true);
                } else if (checkedId == R.id.rb3) {
                    mCurrentFragment = imageFragment;
                    mPager.setCurrentItem(2, true);
                } else if (checkedId == R.id.rb4) {
                    mCurrentFragment = textFragment;
                    mPager.setCurrentItem(3, true);
                }
            }
        };
        rg.setOnCheckedChangeListener(onCheckChangeListener);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the indicator in proportion to the swipe. Position 1 at offset 0.5 puts it
                // halfway between the second and third buttons.
                mCurrentPagerOffset = positionOffset;
                setScrollBarPosition(position, positionOffset, mHeaderMarginLeft, mHeaderMarginRight);
            }

            @Override
            public void onPageSelected(int position) {
                // The group listener is detached so that rg.check does not call setCurrentItem
                // again from inside this page change.
                rg.setOnCheckedChangeListener(null);
                if (position == 0) rg.check(R.id.rb1);
                else if (position == 1) rg.check(R.id.rb2);
                else if (position == 2) rg.check(R.id.rb3);
                else if (position == 3) rg.check(R.id.rb4);
                setPreview(position);
                rg.setOnCheckedChangeListener(onCheckChangeListener);
                if (listenTabEvent) {
                    // Maps positions 0 to 3 to hot, video, image and duanzi for the
                    // HOME_TYPE_CLICK event. The page name held before this update is stored as
                    // the application's last event target.
                    String type = "";
                    if (position == 0) type = "hot";
                    else if (position == 1) type = "video";
                    else if (position == 2) type = "image";
                    else if (position == 3) type = "duanzi";
                    EventManagerPm.onEvent(mContext, "HOME_TYPE_CLICK", "type", type);
                    MyApplication.eventLastTo = mCurrentEventName;
                }
                String pageName = getPageName(position);
                mCurrentEventName = pageName;
                ((MainActivityIm) mContext).setEventTo(pageName);
                ((MainActivityIm) mContext).updateFrom();
                listenTabEvent = true;

                updateFollowPageEmptyAnimation();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A hidden gesture. Each tap within 200ms of the previous one adds to the count, and a
        // slower tap restarts it at 1. The 11th quick tap in a row pushes the count past 10 and
        // toasts the logged-in user id if a login config exists, then resets the count to 0.
        vgHeader.setOnClickListener(new View.OnClickListener() {
            private long headerClickCount;
            private long headerLastClick;

            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - headerLastClick < 200) {
                    if (++headerClickCount > 10) {
                        if (LoginConfig.instance.getConfig() != null) {
                            String userId = LoginConfig.instance.getConfig().getUserId();
                            ToastPm.showShortToast("UserId:" + userId);
                        }
                        headerClickCount = 0;
                    }
                } else {
                    headerClickCount = 1;
                }
                headerLastClick = System.currentTimeMillis();
            }
        });
        mPager.setCurrentItem(0);
        // The refresh button logs a click, asks the current page for a non-smooth manual refresh
        // and spins its own icon once.
        findViewById(R.id.imageview_main_refrsh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventManagerPm.onEvent(mContext, "FLOAT_REFRESH_CLICK");
                manualRefreshCurrentTab(false);
                objectAnimator.start();
            }
        });
        initLoadingAnimator();
        updateFollowRedVisibility(false);
        refreshHeaderUi(true);
    }

    /**
     * 刷新header-ui
     */
    private void refreshHeaderUi(boolean showTaskCenterIcon) {
        // Both branches apply the same header margins. Only the true branch shows the task-center
        // icon and wires the icon and publish clicks, and the guide text is hidden in both
        // branches.
        if (showTaskCenterIcon) {
            onHeaderMarginChanged(mHeaderMarginLeft, mHeaderMarginRight);
            // Stored count of home shows. It is increased and saved only while the new value is
            // below 3, so the stored value goes 0, 1, 2 and then stays at 2.
            int showTime = SpUtils.get("task_center_home_show_time", 0);
            mIvTaskCenter.setVisibility(View.VISIBLE);
            mIvTaskCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while the guide is visible stops its animation, hides it and records
                    // that the icon was tapped during the guide.
                    if (mTvTaskCenterGuide.getVisibility() == View.VISIBLE) {
                        mTvTaskCenterGuide.clearAnimation();
                        mTvTaskCenterGuide.setVisibility(View.GONE);
                        SpUtils.put("click_task_icon_while_guide_is_showing", true);
                    }
                    if (!SpManager.getUserLoginStatus()) {
                        LoginActivity.actionShow(mContext, "task_center");
                    } else {
                        EventManagerPm.onEvent(mContext, "NEWS_TASK_CENTER_CLICK");
                        ApplicationUtils.openTaskCentOrToast(mContext);
                    }
                }
            });
            if (++showTime < 3) {
                SpUtils.put("task_center_home_show_time", showTime);
            }
            mTvTaskCenterGuide.setVisibility(View.GONE);
            mIvPublish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login check here reads the "UserLoginStatus" key from SpUtils directly,
                    // while the other click handlers call SpManager.getUserLoginStatus().
                    if (!SpUtils.get("UserLoginStatus", false)) {
                        LoginActivity.actionShow(mContext, "publish");
                    } else {
                        EventManagerPm.onEvent(mContext, "USER_UPLOAD_CLICK");
                        PublishActivity.start(mContext, PublishActivity.getSavedDraft());
                    }
                }
            });
        } else {
            onHeaderMarginChanged(mHeaderMarginLeft, mHeaderMarginRight);
            mIvTaskCenter.setVisibility(View.GONE);
            mTvTaskCenterGuide.setVisibility(View.GONE);
        }
    }

    /**
     * One call applies the same insets to the red dot, the indicator and the radio group, so the
     * three stay aligned.
     */
    private void onHeaderMarginChanged(int leftMargin, int rightMargin) {
        onFollowRedMarginChanged(leftMargin, rightMargin);
        onScrollBarMarginChanged(leftMargin, rightMargin);
        onRadioGroupMarginChanged(leftMargin, rightMargin);
    }

    private void onFollowRedMarginChanged(int leftMargin, int rightMargin) {
        // Places the dot at the right edge of the first tab's text, 2dp from the top.
        int textRightX = getTextRightX(0, leftMargin, rightMargin);
        ((ViewGroup.MarginLayoutParams) ivFollowRed.getLayoutParams()).setMargins(textRightX, ViewUtils.dip2px(mContext, 2), 0, 0);
    }

    private void onRadioGroupMarginChanged(int leftMargin, int rightMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rg.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        rg.requestLayout();
    }

    private void onScrollBarMarginChanged(int leftMargin, int rightMargin) {
        // Each tab's slot width. For example, a 1080px screen with 9px and 240px insets gives
        // (1080 - 9 - 240) / 4 = 207 after integer division.
        int rbWidth = (AppUtils.getScreenWidth(mContext) - leftMargin - rightMargin) / rg.getChildCount();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewScrollBar.getLayoutParams();
        int showingWidth = ViewUtils.dip2px(mContext, 16);
        // Padding centres a 16dp visible bar inside a slot-wide view. With a 207px slot and a 48px
        // bar, the padding is (207 - 48) / 2 = 79 on each side.
        int paddingHorizontal = (rbWidth - showingWidth) / 2;
        viewScrollBar.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        layoutParams.width = rbWidth;
        ViewGroup.MarginLayoutParams parentParams = (ViewGroup.MarginLayoutParams) mVgScrollBarParent.getLayoutParams();
        parentParams.leftMargin = leftMargin;
        parentParams.rightMargin = rightMargin;
        // Mid-swipe, onPageScrolled owns the indicator position. It is snapped to the current page
        // only when the pager is at rest.
        if (mCurrentPagerOffset == 0) {
            setScrollBarPosition(mPager.getCurrentItem(), 0, leftMargin, rightMargin);
        }
        mVgScrollBarParent.requestLayout();
    }

    /**
     * Left x of a button inside the group, using integer slot widths. For example, position 2 with
     * a 207px slot gives 414, and a position equal to the child count gives the group's right
     * edge.
     */
    private int getRbXInParent(int position, int marginLeft, int marginRight) {
        int screenWidth = AppUtils.getScreenWidth(mContext);
        int groupWidth = screenWidth - marginLeft - marginRight;
        int childWidth = groupWidth / rg.getChildCount();
        return childWidth * position;
    }

    /**
     * 根据position动态设置ScrollBar位置
     */
    private void setScrollBarPosition(int position, float offsetPercent, int marginLeft, int marginRight) {
        // Interpolates linearly between this button's x and the next button's. With slots of
        // 207px, position 1 at offset 0.5 gives (414 - 207) * 0.5 + 207 = 310.
        int hostPosition = getRbXInParent(position, marginLeft, marginRight);
        int nextPosition = getRbXInParent(position + 1, marginLeft, marginRight);
        int offsetMargin = 0;
        int margin = (int) ((nextPosition - hostPosition) * offsetPercent + hostPosition) + offsetMargin;
        ((ViewGroup.MarginLayoutParams) viewScrollBar.getLayoutParams()).setMargins(margin, 0, 0, 0);
        viewScrollBar.requestLayout();
    }

    /**
     * 获取ivFollowRed初始定位的X坐标
     *
     * @param position RadioButton的索引 大于-1即可，仅需要rb1防超出范围处理
     */
    private int getTextRightX(int position, int headerMarginLeft, int headerMarginRight) {
        // The text width is always taken from the first button, whatever position is passed.
        // Position only shifts the result by whole slots.
        int textWidth = getTextWidth(0);
        int screenWidth = AppUtils.getScreenWidth(mContext);
        float radioGroupWidth = screenWidth - headerMarginLeft - headerMarginRight;
        float childWidth = radioGroupWidth / rg.getChildCount();
        float rbSpace = childWidth - textWidth;
        // Inset plus whole slots plus half the free space around the text plus the text width.
        // With a 207.75px slot, a 60px text and a 9px inset, position 0 gives 9 + 73.875 + 60,
        // truncated to 142.
        return (int) (headerMarginLeft + position * childWidth + rbSpace / 2 + textWidth);
    }

    /**
     * 根据index获取rg下的文本宽度「style必须设置为 wrap_content」
     */
    public int getTextWidth(int position) {
        int width = 0;
        // An index past the last child returns 0 and does not look up a view.
        if (position > rg.getChildCount() - 1) return width;
        TextView tv = (TextView) rg.getChildAt(position);
        width = (int) ViewUtils.getTextWidth(tv.getPaint(), tv.getText().toString());
        return width;
    }

    public boolean isCurrentPage(Fragment fragment) {
        // Compares by identity with the adapter's instance for the current page.
        return mPager != null && mPagerAdapter.getItem(mPager.getCurrentItem()) == fragment;
    }

    public void updateRefreshText(final String text) {
        if (tvRefreshTip != null) {
            // The animation is built on every call. Its end listener hides the tip again once it
            // has played.
            final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.refresh_tip);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    tvRefreshTip.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {}
                    }, 200);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });

            // Drops any tip still waiting to show, so rapid calls show only the latest text, 300ms
            // after the last call.
            animationHandler.removeCallbacksAndMessages(null);
            animationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvRefreshTip.setText(text);
                    tvRefreshTip.setVisibility(View.VISIBLE);
                    tvRefreshTip.startAnimation(animation);
                }
            }, 300);
        }
    }

    public void manualRefreshCurrentTab(boolean smooth) {
        // The current page is refreshed only while its fragment is added to its host.
        Fragment frg = mPagerAdapter.getItem(mPager.getCurrentItem());
        NewsTab item = (NewsTab) frg;
        if (frg != null && frg.isAdded()) {
            item.manualRefresh(smooth);
        }
    }

    /**
     * 更新关注Tab上面代表是否有红点的View的显示
     */
    public void updateFollowRedVisibility(boolean show) {
        ivFollowRed.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onActivityBackPressed() {
        // Never consumes the back press, so the activity handles it.
        return false;
    }

    @Override
    public String getCurrentPageName() {
        // Before the views exist this reports the name for position 1.
        return getPageName(mPager == null ? 1 : mPager.getCurrentItem());
    }

    private String getPageName(int position) {
        // Positions 0 to 4 map to fixed view names, and any other position gives null.
        return position == 0 ? "VIEW_FOLLOWING_FEED" :
                position == 1 ? "VIEW_HOME" :
                        position == 2 ? "VIEW_VIDEO" :
                                position == 3 ? "VIEW_IMAGE" :
                                        position == 4 ? "VIEW_DUANZI" :
                                                null;
    }

    private void setPreview(int position) {
        List<NewsTab> tabs = new ArrayList<>();
        // A fresh list on every call, so the remove below by index does not change the fragment
        // fields. Position must be -1 or 0 to 3, and any other value throws from remove.
        tabs.addAll(Arrays.asList(new NewsTab[]{hotFragment, videoFragment, imageFragment, textFragment}));
        final NewsTab previewTab;
        if (position == -1) previewTab = null;
        else previewTab = tabs.remove(position);
        // Every page except the selected one has preview turned off at once.
        for (NewsTab tab : tabs) {
            tab.setPreview(false);
        }
        if (previewTab != null) {
            final NewsTab tab = previewTab;
            // Turning preview on for the selected page is posted to a later turn of the main loop,
            // after the current page-change handling has finished.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    tab.setPreview(true);
                }
            });
        }
    }

    public boolean inFollowTab() {
        // True when page 0 is showing, and false before the pager exists.
        return mPager != null && mPager.getCurrentItem() == 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result only to the page now showing, and does not call the superclass
        // method.
        Fragment fragment = mPagerAdapter.getItem(mPager.getCurrentItem());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private Animation getGuideAnimation(boolean scrollToTop) {
        // Moves the view 10dp up when scrollToTop is true and 10dp down otherwise, then reverses
        // back forever in 600ms legs with easing at both ends.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE,
                0,
                Animation.ABSOLUTE,
                0,
                Animation.ABSOLUTE,
                0,
                Animation.ABSOLUTE,
                (scrollToTop ? -1 : 1) * ViewUtils.dip2px(mContext, 10)
        );
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(600);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        return animation;
    }

    public void startDiscoveryGuideAnimation() {
    }

    public void cancelEmptyFollowAnimation() {
    }

    public boolean emptyFollowAnimationViewIsShowing() {
        return false;
    }

    public void showFollowPageEmptyAnimation() {
    }

    public void hideFollowPageEmptyAnimation() {
    }

    public void updateFollowPageEmptyAnimation() {
        // The empty-follow animation is shown only when the flag is set and page 0 is showing, and
        // it is hidden in every other case.
        if (followPageEmpty && mPager.getCurrentItem() == 0) {
            showFollowPageEmptyAnimation();
        } else {
            hideFollowPageEmptyAnimation();
        }
    }

    public void setFollowPageEmpty(boolean followPageEmpty) {
        this.followPageEmpty = followPageEmpty;
    }

    public void switchFragment(String item) {
        // item must be non-null. "follow" and "hot" both check the first button. Checking a button
        // goes through the group listener, which moves the pager, and unknown names change
        // nothing.
        if (item.equals("follow")) {
            rg.check(R.id.rb1);
        } else if (item.equals("hot")) {
            rg.check(R.id.rb1);
        } else if (item.equals("video")) {
            rg.check(R.id.rb2);
        } else if (item.equals("image")) {
            rg.check(R.id.rb3);
        } else if (item.equals("duanzi")) {
            rg.check(R.id.rb4);
        }
    }

    @Override
    public String getFloatingParentName() {
        return "com.app.pocketmoney.fragment.HomeFragment";
    }

    private void initLoadingAnimator() {
        // One linear turn of 0 to 360 degrees of the refresh icon in 500ms. No repeat count is
        // set, so each start from the refresh click plays a single turn.
        objectAnimator = ObjectAnimator.ofFloat(findViewById(R.id.imageview_main_refrsh), "rotation", 0f, 360f);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appBarLayout != null) {
            // The app-bar listener is attached only while resumed and removed in onPause, so
            // offset changes are not handled while the fragment is paused.
            appBarLayout.addOnOffsetChangedListener(this);
        }

        // A visible floating task is re-fetched on resume so that it can hide or change its image.
        // A hidden one is refreshed only by a notification.
        if (mIvFloatTask.getVisibility() == View.VISIBLE) {
            freshFloatTask();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    /**
     * 初始化编辑框设置
     */
    private void initEditTextSettings() {
        // Tapping the hint area reveals the search box. While the box has focus, the content hint
        // is hidden.
        rlEditHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setVisibility(View.VISIBLE);
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvContentHint.setVisibility(View.GONE);
                } else {
                    tvContentHint.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search, done and send actions trigger a search. A blank trimmed key
                // shows a toast and returns true, which consumes the action. A non-empty key logs
                // an event, opens the results screen and returns false. Every other action is also
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                    String key = etSearch.getText().toString().trim();
                    if (key.isEmpty()) {
                        ToastPm.showLongToast("输入不能为空,请重新输入");
                        return true;
                    } else {
                        EventUtils.onEvent(getContext(), "NORMAL_KEY_CLICK", key.trim());
                        SearchResultActivity.start(getContext(), key);
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * 检查审核状态后加载热搜词
     */
    private void initVerifyStatus() {
        // The stored verification flag decides which hot-keyword query runs, so it is set before
        // initSearchKeyLayout is called in both callbacks.
        VerificationHelper.checkVerificationState(mContext, new VerificationHelper.IVerification() {
            @Override
            public void onRequestFailed() {
                // A failed check is treated as verified.
                SpManager.setVerifyStatus(true);
                initSearchKeyLayout(); //加载热搜
            }

            @Override
            public void onVerification(VerifyBean.Config config) {
                // The result is handled on the UI thread. A null config leaves the stored search
                // URL and verification flag as they were, and the keyword list is loaded either
                // way.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (config != null) {
                            SpUtils.put("searchUrl", config.getSearchUrl()); //搜索url
                            if (!config.isVerify()) {
                                SpManager.setVerifyStatus(false);
                            } else {
                                SpManager.setVerifyStatus(true);
                            }
                        }
                        //加载热搜
                        initSearchKeyLayout();
                    }
                });
            }
        });
    }

    /**
     * 热搜词
     */
    private void initSearchKeyLayout() {
        AVQuery<AVObject> query = new AVQuery<>("HotKey");
        // When verified, only keywords of type "normal" are fetched. Otherwise all of them are
        // fetched, newest first.
        if (SpManager.getVerifyStatus()) {
            query.whereEqualTo("type", "normal");
        } else {
            query.orderByDescending("createdAt");
        }
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // A null list, as when the query fails, leaves the keyword layout unchanged.
                if (list != null) {
                    searchKeyLayout.setHotKeyAvObjectList(list, new SearchKeyLayout.OnHotTextViewClickListener() {
                        @Override
                        public void onItemSearch(String key) {
                            EventUtils.onEvent(getContext(), "HOT_KEY_CLICK", key.trim());
                            SearchResultActivity.start(getContext(), key);
                        }

                        @Override
                        public void onItemJump(AVObject item) {
                            EventUtils.onEvent(getContext(), "HOT_KEY_CLICK", item.getString("name"));
                            NormalWebViewActivity.actionShowJumpList(getContext(), "", item.getString("url"), item.getList("jumpUrls"));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Log.d("test", "onOffsetChanged:" + verticalOffset);
        // A vertical offset of 0 means the app bar is fully expanded. The empty view is hidden
        // then and shown at every other offset.
        if (verticalOffset == 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
