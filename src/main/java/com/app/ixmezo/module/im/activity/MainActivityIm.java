package com.app.ixmezo.module.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.LoginManager;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.custom.DownloadAdObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.discover.DiscoverFragment;
import com.app.ixmezo.business.newsdetail.image.NewsImageActivity;
import com.app.ixmezo.business.newsdetail.text.NewsTextActivity;
import com.app.ixmezo.business.newsdetail.video.NewsVideoActivity;
import com.app.ixmezo.business.player.PlayerLocalFragment;
import com.app.ixmezo.business.task.TaskFragment;
import com.app.ixmezo.business.user.UserFragment;
import com.app.ixmezo.eventbus.UpdateUserTips;
import com.app.ixmezo.module.im.fragment.MainTab;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.module.news.fragment.HomeFragment;
import com.app.ixmezo.net.neptunecallback.ItemDetailCallback;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.widget.alert.ExitTipDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.Serializable;

/**
 * The main screen: a bottom bar over the tabs (home, discover, messages, tasks, local videos, me),
 * switched by showing and hiding their fragments. It starts the silent device login and acts on
 * what its starters pass: a router item ("news", child "hot", needRefresh), a post to open
 * (itemId, itemType, shouldComment with toItemByItemId) and a tapped IM message.
 */
public class MainActivityIm extends BaseActivity {

    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";

    /**
     * True while the main screen shows an update tip; the setting screen then leaves the user
     * tab's red tip alone.
     */
    public static boolean showUpdateTips;

    private static final int TAB_HOME = 0;
    private static final int TAB_SESSION = 2;
    private static final int TAB_TASK = 3;
    private static final int[] TAB_IDS = {R.id.main_im_tab_home, R.id.main_im_tab_discover,
            R.id.main_im_tab_session, R.id.main_im_tab_task, R.id.main_im_tab_player, R.id.main_im_tab_me};

    private final Fragment[] mTabs = new Fragment[TAB_IDS.length];
    private int mCurrentTab = -1;
    private RadioGroup mTabBar;
    private View mMeTip;
    private Intent mPendingRouter;

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, MainActivityIm.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_im);
        mTabBar = (RadioGroup) findViewById(R.id.main_im_tabs);
        mMeTip = findViewById(R.id.main_im_me_tip);

        // Tabs the system kept across a re-creation are taken back instead of added twice.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i] = fm.findFragmentByTag(tabTag(i));
        }

        mTabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        if (i == TAB_TASK && !SpManager.getUserLoginStatus()) {
                            // A guest meets the login gate, as at the other task-centre entries,
                            // and stays on the tab he was on.
                            group.check(TAB_IDS[mCurrentTab]);
                            LoginActivity.actionShow(mContext, "task_center");
                            return;
                        }
                        boolean made = mTabs[i] != null;
                        selectTab(i);
                        if (i == TAB_TASK && made) {
                            // A new tab opens the task centre itself, in its onCreateView.
                            ((TaskFragment) mTabs[i]).showContainer();
                        }
                        EventManagerPm.onEvent(mContext, "TAB_CLICK", "tab", getEventTo());
                    }
                }
            }
        });
        selectTab(TAB_HOME);

        EventBus.getDefault().register(this);

        // The device account logs in silently; the API layer needs its token and user.
        LoginManager.getInstance().startLogin();

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The home tab has its views only once the activity has started.
        if (mPendingRouter != null) {
            Intent router = mPendingRouter;
            mPendingRouter = null;
            openRouterItem(router);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        config.slideEnable = false;
    }

    private static String tabTag(int index) {
        return "main_tab_" + index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0: return new HomeFragment();
            case 1: return new DiscoverFragment();
            case 2: return new RecentContactsFragment();
            case 3: return new TaskFragment();
            case 4: return new PlayerLocalFragment();
            default: return new UserFragment();
        }
    }

    /**
     * Shows the tab at index and hides the one shown before; a tab is added the first time it is
     * chosen.
     */
    private void selectTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0 && mTabs[mCurrentTab] != null) {
            ft.hide(mTabs[mCurrentTab]);
        }
        if (mTabs[index] == null) {
            mTabs[index] = newTab(index);
            ft.add(R.id.main_im_container, mTabs[index], tabTag(index));
        } else {
            ft.show(mTabs[index]);
        }
        ft.commitNowAllowingStateLoss();
        mCurrentTab = index;
        if (mTabBar.getCheckedRadioButtonId() != TAB_IDS[index]) {
            mTabBar.check(TAB_IDS[index]);
        }
        Fragment tab = mTabs[index];
        setEventTo(tab instanceof MainTab ? ((MainTab) tab).getCurrentPageName() : "VIEW_SESSION_LIST");
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("routerItem")) {
            mPendingRouter = intent;
        }
        if (intent.getBooleanExtra("toItemByItemId", false)) {
            openItem(intent.getStringExtra("itemId"), intent.getStringExtra("itemType"),
                    intent.getStringExtra("shouldComment"));
        }
        Serializable message = intent.getSerializableExtra(EXTRA_NOTIFY_CONTENT);
        if (message instanceof IMMessage) {
            selectTab(TAB_SESSION);
            IMMessage imMessage = (IMMessage) message;
            if (imMessage.getSessionType() == SessionTypeEnum.Team) {
                NimUIKit.startTeamSession(mContext, imMessage.getSessionId());
            }
        }
    }

    /**
     * "news" opens the home tab; child "hot" its hot list, which needRefresh reloads.
     */
    private void openRouterItem(Intent intent) {
        if (!"news".equals(intent.getStringExtra("routerItem"))) {
            return;
        }
        selectTab(TAB_HOME);
        HomeFragment home = (HomeFragment) mTabs[TAB_HOME];
        if ("hot".equals(intent.getStringExtra("childItem")) && home.getView() != null) {
            View hot = home.getView().findViewById(R.id.rb1);
            if (hot != null) {
                hot.performClick();
            }
        }
        if (intent.getBooleanExtra("needRefresh", false)) {
            home.manualRefreshCurrentTab(true);
        }
    }

    /**
     * Loads the post and opens the detail screen of its kind, at its comments when asked to.
     */
    private void openItem(String itemId, String itemType, String shouldComment) {
        final boolean showComment = "1".equals(shouldComment) || "true".equalsIgnoreCase(shouldComment);
        NetManager.getItemDetail(mContext, itemId, itemType == null ? "" : itemType.toLowerCase(),
                new ItemDetailCallback() {
                    @Override
                    public void onResponse(String url, NewsObj.Item item, int statusCode) {
                        if (item == null || isFinishing()) {
                            return;
                        }
                        if (ApplicationUtils.isImageItem(item)) {
                            NewsImageActivity.start(mContext, item, showComment, 0);
                        } else if (ApplicationUtils.isVideoItem(item)) {
                            NewsVideoActivity.start(mContext, item, showComment, false);
                        } else if (ApplicationUtils.isTextItem(item)) {
                            startActivity(NewsTextActivity.getIntent(mContext, item, null, showComment));
                        }
                    }

                    @Override
                    public void onFailure(String url, int statusCode) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserTips(UpdateUserTips event) {
        mMeTip.setVisibility(event.show ? View.VISIBLE : View.GONE);
    }

    /**
     * The tab shown may take back first; an ad app downloaded but not installed is offered before
     * leaving.
     */
    @Override
    public void onBackPressed() {
        Fragment tab = mCurrentTab < 0 ? null : mTabs[mCurrentTab];
        if (tab instanceof MainTab && ((MainTab) tab).onActivityBackPressed()) {
            return;
        }
        DownloadAdObj apk = MyApplication.sDownloadAdObj;
        if (apk != null && apk.filePath != null && new File(apk.filePath).exists()
                && getSupportFragmentManager().findFragmentByTag("exitTip") == null) {
            ExitTipDialog.newExitTipInstallDialog(apk).show(getSupportFragmentManager(), "exitTip");
            return;
        }
        super.onBackPressed();
    }
}
