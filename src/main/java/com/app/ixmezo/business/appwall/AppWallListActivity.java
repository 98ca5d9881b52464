/*
 * Hosts a two-page screen: a radio group of tabs over a ViewPager holding a download-task fragment
 * and a sign-task fragment, with a thin bar under the tabs that follows the pager's scroll.
 * start() initialises the SDK through MidongSdkHolder when it is not yet done and records that
 * moment in sSdkInitTime, which the download fragment reads to delay its first load. onCreate must
 * run initData and initView before registerEvents, because registerEvents reads the bar width and
 * views they set. Tab clicks move the pager, and page changes check the matching tab.
 */
package com.app.ixmezo.business.appwall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.app.ixmezo.R;
import com.app.ixmezo.ads.supplier.midong.MidongSdkHolder;
import com.app.ixmezo.app.config.net.v2.UserInfoConfig;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.utils.AppUtils;
import com.ixmezo.utils.android.ViewUtils;

public class AppWallListActivity extends BaseActivity {
    private RadioGroup mRg;
    private ViewPager mVpTask;
    private int mScrollBarWidth;
    private View mViewScrollBar;
    /**
     * Set only when start() triggers an init; if initDone was already true it keeps its last
     * value, or 0 if never set.
     */
    public static long sSdkInitTime;

    /**
     * @param context
     * @param userId  用户id
     */
    public static void start(Activity context, String userId) {
        // While initDone is true, init is skipped, so a different userId passed on a later call
        // does not reach the SDK.
        if (!MidongSdkHolder.initDone) {
            sSdkInitTime = System.currentTimeMillis();
            MidongSdkHolder.init(context, "YOUR_MIDONG_APP_ID", "YOUR_MIDONG_APP_SECRET", userId);
        }
        context.startActivity(new Intent(context, AppWallListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_wall_list);
        initData();
        initView();
        registerEvents();
    }

    private void registerEvents() {
        mVpTask.setSaveEnabled(false);
        mViewScrollBar.getLayoutParams().width = mScrollBarWidth;

        final AppWallListFragmentDownload downloadFragment = new AppWallListFragmentDownload();
        final AppWallListFragmentSign signFragment = new AppWallListFragmentSign();
        Bundle args = new Bundle();
        // The flag is true when no config is loaded or the app-wall reward type is "money"; one
        // Bundle goes to both fragments so they show rewards the same way.
        args.putBoolean("showMoney", UserInfoConfig.instance.getConfig() == null
                || "money".equals(UserInfoConfig.instance.getConfig().getAppWall().getRewardType()));
        downloadFragment.setArguments(args);
        signFragment.setArguments(args);
        final RadioGroup.OnCheckedChangeListener checkChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb0) {
                    mVpTask.setCurrentItem(0, true);
                } else if (checkedId == R.id.rb1) {
                    mVpTask.setCurrentItem(1, true);
                }
            }
        };
        mRg.setOnCheckedChangeListener(checkChangeListener);

        mVpTask.setAdapter(new FragmentPagerAdapter(mContext.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the two instances built above rather than new ones per call; the count
                // of 2 matches the two radio ids handled in the listener.
                return position == 0 ? downloadFragment : signFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        mVpTask.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setScrollBarPosition(position, positionOffset, 0, 0);
            }

            @Override
            public void onPageSelected(int position) {
                // The listener is detached while the matching button is checked, so check() cannot
                // call setCurrentItem again; it is reattached afterwards.
                mRg.setOnCheckedChangeListener(null);
                slideLayout.setSlideEnable(position == 0);
                if (position == 0) {
                    mRg.check(R.id.rb0);
                } else if (position == 1) {
                    mRg.check(R.id.rb1);
                }
                mRg.setOnCheckedChangeListener(checkChangeListener);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        mScrollBarWidth = ViewUtils.dip2px(mContext, 15);
    }

    private void initView() {
        mRg = (RadioGroup) findViewById(R.id.rg);
        mVpTask = (ViewPager) findViewById(R.id.vpTask);
        mViewScrollBar = findViewById(R.id.viewScrollBar);
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        config.slideEnable = true;
        config.event.pageName = "VIEW_APP_WALL";
    }

    /**
     * 设置滚动显示位置
     *
     * @param position
     * @param positionOffset
     * @param marginLeft
     * @param marginRight
     */
    private void setScrollBarPosition(int position, float positionOffset, int marginLeft, int marginRight) {

        // Interpolates between the left edges of the current and next tab: on a 1080px screen with
        // 2 tabs each tab is 540 wide, so page 0 at offset 0.5 gives 270.
        int hostPosition = getRbXInParent(position, marginLeft, marginRight);
        int nextPosition = getRbXInParent(position + 1, marginLeft, marginRight);

        int offsetMargin = 0;
        int margin = (int) ((nextPosition - hostPosition) * positionOffset + hostPosition) + offsetMargin;

        // Adds half a tab minus half the bar to centre the bar in its tab: with a 45px bar,
        // 1080/2/2 - 45/2 = 270 - 22 = 248, so the left margin becomes 518.
        margin += AppUtils.getScreenWidth(mContext) / mRg.getChildCount() / 2
                - mScrollBarWidth / 2;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mViewScrollBar
                .getLayoutParams();
        params.setMargins(margin, params.topMargin, 0, params.bottomMargin);
        // The LayoutParams were changed in place, so requestLayout is needed to apply the new
        // margin.
        mViewScrollBar.requestLayout();
    }

    /**
     * 计算RadioButton在父容器里面位置
     */
    private int getRbXInParent(int position, int marginLeft, int marginRight) {
        int screenWidth = AppUtils.getScreenWidth(mContext);
        int groupWidth = screenWidth - marginLeft - marginRight;
        // Tab widths come from the screen width, not from the group's measured width, and integer
        // division drops any remainder.
        int childWidth = groupWidth / mRg.getChildCount();
        return childWidth * position;
    }

}
