/*
 * Two-page onboarding. Page 0 picks boy or girl. Page 1 loads a recommended publisher list for
 * that choice and lets the user follow entries. Start sends the followed ids, opens the main
 * screen and turns off the guide flag. A tap on a gender goes to onSexSelect, which after 500 ms
 * moves the pager to page 1 and calls refreshInterestListWithLoading. That either fetches the list
 * (makeListRequest) or reuses the cached one (refreshPage1) to feed the adapter. Lists and follow
 * sets are kept per gender in fields, so switching gender again reuses them without a new request.
 */
package com.app.ixmezo.business.launchguide;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.bean.news.PublisherObj;
import com.app.ixmezo.bean.news.StartPageResultObj;
import com.app.ixmezo.module.im.activity.MainActivityIm;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;
import com.app.ixmezo.net.neptunecallback.FetchStartPageCallback;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.widget.FlexibleViewPager;
import com.app.ixmezo.widget.FunctionView;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.app.ixmezo.widget.scrollview.FixedDurationScroller;
import com.google.gson.Gson;
import com.ixmezo.utils.CheckUtils;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 引导界面 启动页引导
 * 兴趣列表
 */
public class LaunchGuideActivity extends BaseActivity implements AccountListAdapter.OnFollowStateChangeListener {
    /**
     * Each list stays null until its first successful fetch. A null list is what triggers a
     * request.
     */
    private List<PublisherObj> boyList, girlList;

    /**
     * Author id of the first returned publisher for each gender. It is pre-followed and checked in
     * freshStartTextEnable.
     */
    private String boyDefaultFollow, girlDefaultFollow;
    private TextView tvBoy, tvGirl;
    private ImageView ivBoy, ivGirl, ivBoySelection, ivGirlSelection;
    private LaunchPagerAdapter mAdapter;
    private FlexibleViewPager mPager;
    private View page0, page1;
    private FunctionView mPage1FunctionView;
    /**
     * True during the 500 ms delay in onSexSelect. It blocks further gender taps until the switch
     * runs.
     */
    private boolean selectScrolling;
    private AccountListAdapter mAccountListAdapter;
    private RadioGroup rgNavigation;
    private RecyclerView mRecyclerView;
    /**
     * One follow set per gender. Each is handed to the adapter, which changes it directly, and it
     * stays when the user switches gender.
     */
    private Set<String> boyFollowSet = new HashSet<>(), girlFollowSet = new HashSet<>();
    private View tvStart;

    public static void actionShow(Context context) {
        Intent intent = new Intent(context, LaunchGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_guide);
        EventManagerPm.onEvent(mContext, "START_UP_SEX_PAGE_PV");
        initViews();
    }

    private void initViews() {
        initPage0();
        initPage1();
        mPager = (FlexibleViewPager) findViewById(R.id.vp);
        // Swiping starts disabled so page 1 can only be reached by picking a gender.
        // onPageSelected turns swiping on once any page other than 0 is shown, and it stays on.
        mPager.setHorizontalScrollEnable(false);
        mAdapter = new LaunchPagerAdapter(page0, page1);
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position != 0) {
                    mPager.setHorizontalScrollEnable(true);
                }
                if (position == 0) {
                    EventManagerPm.onEvent(mContext, "START_UP_SEX_PAGE_PV");
                } else {
                    EventManagerPm.onEvent(mContext, "START_UP_ATTENTION_PAGE_PV");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Reflection replaces ViewPager's private mScroller with a FixedDurationScroller set to
        // 800 ms, so animated page changes run at that duration. If the field is missing or
        // inaccessible, the stack trace is printed and the default scroller stays.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(mContext);
            scroller.setDuration(800);
            mScroller.set(mPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void initPage1() {
        page1 = LayoutInflater.from(mContext).inflate(R.layout.view_launch_page1, null, false);
        mPage1FunctionView = (FunctionView) page1.findViewById(R.id.functionView);
        mPage1FunctionView.showNormalView();
        tvStart = page1.findViewById(R.id.tvStart);
        rgNavigation = (RadioGroup) page1.findViewById(R.id.rgNavigation);
        mRecyclerView = (RecyclerView) page1.findViewById(R.id.recyclerView);
        mAccountListAdapter = new AccountListAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAccountListAdapter);
        // Two step dots, with the second one checked, because page 1 is the second step.
        refreshNavigation(2, 1);
        // Disabled until freshStartTextEnable finds a usable selection.
        tvStart.setEnabled(false);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the set of the gender chosen last. isFollowing blocks a second submit while
                // a request is outstanding.
                Set<String> currentSet = currentIsBoy ? boyFollowSet : girlFollowSet;
                if (isFollowing || currentSet == null || currentSet.isEmpty()) {
                    return;
                }
                isFollowing = true;
                EventManagerPm.onEvent(mContext, "START_UP_CHOOSE_SEX", "sex", currentIsBoy ? "1" : "2");
                final ProgressDialog loadingDialog = AlertCenter.getLoadingDialog(mContext, null, null, true);
                loadingDialog.show();
                // One follow event is logged per selected id before the request is sent.
                for (String str : currentSet) {
                    EventManagerPm.onFollowEvent(mContext, str, "");
                }
                // Gson writes the set as a JSON array of author ids, and the count is sent with
                // it.
                String json = new Gson().toJson(currentSet);
                NetManager.getStartPageAttention(mContext, json, currentSet.size(), new DefaultJsonCallback() {
                    @Override
                    public void onResponse(String url, BaseDataObj response, int statusCode) {
                        // The dialog is dismissed only if it is showing and the activity is not
                        // finishing.
                        if (loadingDialog.isShowing() && !AppUtils.activityIsFinishing(mContext)) {
                            loadingDialog.dismiss();
                        }
                        // Reaching onResponse opens the main screen, clears the show-guide flag
                        // and closes this activity.
                        MainActivityIm.start(mContext, null);
                        SpManager.putShowUserGuide(false);
                        LaunchGuideActivity.this.finish();
                    }

                    @Override
                    public void onFailure(String url, int statusCode) {
                        if (loadingDialog.isShowing() && !AppUtils.activityIsFinishing(mContext)) {
                            loadingDialog.dismiss();
                        }
                        ToastPm.showNetworkErrorToast();
                        // Cleared on failure so Start can be tapped again.
                        isFollowing = false;
                    }
                });
            }
        });
        mPage1FunctionView.setFailureReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload retries the list for the gender chosen last.
                refreshInterestListWithLoading(currentIsBoy);
            }
        });
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        config.slideEnable = false;
        config.cancelNetWorkOnDestroy = false;
        config.forceExecuteCloseAnimation = false;
        config.event.pageName = "VIEW_NEW_USER_SETUP";
    }

    private boolean isFollowing;

    @Override
    public void onFollowStateChange(PublisherObj publisherObj, boolean isChecked, Set<String> set) {
        // The adapter calls this after changing the set, so the Start state follows every toggle.
        freshStartTextEnable(set);
    }

    /**
     * Examples: an empty set disables Start. A set holding only that gender's default id disables
     * it. A set with {default, X} or just {X} enables it. Comparing the set with boyFollowSet
     * decides which default id to check.
     */
    private void freshStartTextEnable(Set<String> set) {
        boolean enable = true;
        if (set.isEmpty()) {
            enable = false;
        } else if (set.size() == 1) {
            // 若当前选择集合中存在默认关注的 成员，并且只有一个，无效
            if (set.contains(set == boyFollowSet ? boyDefaultFollow : girlDefaultFollow)) {
                enable = false;
            }
        }
        tvStart.setEnabled(enable);
    }


    private void initPage0() {
        page0 = LayoutInflater.from(mContext).inflate(R.layout.view_launch_page0, null, false);

        View rlGirl = page0.findViewById(R.id.rlGirl);
        View rlBoy = page0.findViewById(R.id.rlBoy);
        ivBoy = (ImageView) page0.findViewById(R.id.ivBoy);
        ivGirl = (ImageView) page0.findViewById(R.id.ivGirl);
        tvBoy = (TextView) page0.findViewById(R.id.tvBoy);
        tvGirl = (TextView) page0.findViewById(R.id.tvGirl);
        ivBoySelection = (ImageView) page0.findViewById(R.id.ivBoySelection);
        ivGirlSelection = (ImageView) page0.findViewById(R.id.ivGirlSelection);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a gender switch is pending.
                if (selectScrolling) return;
                boolean isBoy = v.getId() == R.id.rlBoy;

                if (isBoy) {
                    ivBoySelection.setImageResource(R.drawable.sex_boy_check);
                    ivGirlSelection.setImageResource(R.drawable.sex_unchecked);
                } else {
                    ivGirlSelection.setImageResource(R.drawable.sex_girl_check);
                    ivBoySelection.setImageResource(R.drawable.sex_unchecked);
                }
                // The chosen side's image and text are disabled and the other side's are enabled,
                // so the two sides always show opposite states.
                ivBoy.setEnabled(!isBoy);
                ivGirl.setEnabled(isBoy);
                tvBoy.setEnabled(!isBoy);
                tvGirl.setEnabled(isBoy);
                onSexSelect(isBoy);
            }
        };
        rlGirl.setOnClickListener(clickListener);
        rlBoy.setOnClickListener(clickListener);
    }

    private boolean currentIsBoy;

    /**
     * The 500 ms delay lets the selection mark show before paging. currentIsBoy changes only when
     * the delayed task runs.
     */
    public void onSexSelect(final boolean isBoy) {
        selectScrolling = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentIsBoy = isBoy;
                mPager.setCurrentItem(1, true);
                refreshInterestListWithLoading(isBoy);
                // Start is checked again against the newly chosen gender's set, which may already
                // hold earlier picks.
                freshStartTextEnable(isBoy ? boyFollowSet : girlFollowSet);
                selectScrolling = false;
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        // Back from page 1 returns to the gender page instead of closing the activity.
        if (mPager.getCurrentItem() == 1) {
            mPager.setCurrentItem(0, true);
        } else {
            super.onBackPressed();
        }
    }

    public void refreshInterestListWithLoading(final boolean isBoy) {
        // A fetch happens only when that gender's cached list is null. An empty list counts as
        // loaded and is shown again without a request.
        if ((isBoy && boyList == null) || (!isBoy && girlList == null)) {
            mPage1FunctionView.showLoadingView();
            makeListRequest(isBoy);
        } else {
            refreshPage1(isBoy ? boyList : girlList, isBoy);
        }
    }

    private void makeListRequest(final boolean isBoy) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NetManager.fetchStartPage(mContext, isBoy, new FetchStartPageCallback() {
                    @Override
                    public void onResponse(String url, StartPageResultObj response, int statusCode) {
                        mPage1FunctionView.showNormalView();
                        // Result "0" counts as success and any other value shows the failure view.
                        if ("0".equals(response.getResult())) {
                            List<PublisherObj> list = response.getList();
                            if (isBoy) {
                                boyList = response.getList();
                                if (!CheckUtils.isEmpty(response.getList())) {
                                    // The first publisher becomes the default follow and is
                                    // pre-selected. The boy set is cleared first so it holds only
                                    // that id; the girl set keeps any ids it already has.
                                    boyDefaultFollow = response.getList().get(0).getAuthorId();
                                    boyFollowSet.clear();
                                    boyFollowSet.add(list.get(0).getAuthorId());
                                }
                            } else {
                                girlList = list;
                                if (!CheckUtils.isEmpty(list)) {
                                    girlDefaultFollow = list.get(0).getAuthorId();
                                    girlFollowSet.add(list.get(0).getAuthorId());
                                }
                            }
                            refreshPage1(list, isBoy);
                        } else {
                            mPage1FunctionView.showFailureView();
                        }
                    }

                    @Override
                    public void onFailure(String url, int statusCode) {
                        mPage1FunctionView.showFailureView();
                    }
                });
            }
        };
        // The runnable runs at once on the calling thread.
        runnable.run();
    }

    private void refreshPage1(List<PublisherObj> list, boolean isBoy) {
        // Listener, list and the chosen gender's set are all bound before notifying, so rows are
        // never drawn with the other gender's set.
        mAccountListAdapter.setOnFollowStateChangeListener(this);
        mAccountListAdapter.setList(list);
        mAccountListAdapter.followSet(isBoy ? boyFollowSet : girlFollowSet);
        mAccountListAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one radio button per step and checks the one at currentIndex. With a count of 1 or
     * less, the group stays empty.
     */
    private void refreshNavigation(int count, int currentIndex) {
        rgNavigation.removeAllViews();
        RadioButton rb;
        for (int i = 0; i < count; i++) {
            if (count <= 1) break;
            rb = (RadioButton) getLayoutInflater().inflate(R.layout.rb_navigation, rgNavigation, false);
            rgNavigation.addView(rb);
            if (i == currentIndex) {
                rb.setChecked(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the gender page to its unselected look: both marks unchecked and all images and
     * texts enabled.
     */
    public void clearCheckState() {
        ivGirlSelection.setImageResource(R.drawable.sex_unchecked);
        ivBoySelection.setImageResource(R.drawable.sex_unchecked);
        ivBoy.setEnabled(true);
        ivGirl.setEnabled(true);
        tvBoy.setEnabled(true);
        tvGirl.setEnabled(true);
    }

    interface LoginSuccessCallback {
        void onSuccess();
    }

    private LoginSuccessCallback loginSuccessCallback;


}
