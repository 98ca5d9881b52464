/*
 * Shows the launch screen, optionally loads a splash ad from one of three suppliers, and then
 * moves on to the guide or main screen. onCreate picks the ad source, either from the splashOnly
 * extras or from the first enabled supplier in the stored ad config, and starts a one-second
 * timer. tryNext is the single gate for leaving. It is called from onResume, from the timer and
 * from the ad callbacks, and it proceeds only when the activity is resumed, MIN_STAY_LONG has
 * passed since onCreate, and any requested ad is done or skipped. Before opening the main screen,
 * it forwards a deep link, a single IM message, a router item or a notification action taken from
 * the launch intent.
 */
package com.app.ixmezo.module.red.view.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.splash.ISplashAD;
import com.app.ixmezo.ads.ad.splash.SplashADListener;
import com.app.ixmezo.ads.supplier.gdt.splash.GDTSplashAD;
import com.app.ixmezo.ads.supplier.pm.splash.PMMobSplashAD;
import com.app.ixmezo.ads.supplier.toutiao.splash.TouTiaoSplashAd;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.config.net.v2.UserInfoConfig;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.notification.NotificationBaseEntity;
import com.app.ixmezo.business.launchguide.LaunchGuideActivity;
import com.app.ixmezo.module.im.activity.MainActivityIm;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.utils.notification.NotificationBroadcastReceiver;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.ViewUtils;

import java.util.ArrayList;

/**
 * 开屏界面
 */
public class SplashActivity extends BaseActivity implements SplashADListener {

    /**
     * Set when the ad is dismissed or fails, and on click for suppliers with isPmSplash; together
     * with mAdSkip it releases the ad wait in tryNext.
     */
    private boolean mAdDone;
    private boolean mAdSkip;

    private ViewGroup mAdContainer;
    private TextView mAdSkipView;
    private View mViewDivider;
    /**
     * Milliseconds that must pass between onCreate and leaving; it is also the delay of the
     * fallback timer, so the timer fires at the earliest moment tryNext can pass its stay check.
     */
    public static final long MIN_STAY_LONG = 1000L;
    private long mCreateTime;
    /**
     * Mirrors foreground state; tryNext refuses to navigate while it is false, and onResume calls
     * tryNext again, so a route deferred while paused runs on return.
     */
    private boolean onResume;

    /**
     * Carries the minimum-stay callback; finish clears it so the callback cannot run tryNext after
     * the activity has left.
     */
    private Handler mOverTimeHandler = new Handler();
    private String mSplashChannel;
    /**
     * True for adType 1 and 5, where a click on the ad alone counts as the ad being done.
     */
    private boolean isPmSplash;
    /**
     * Stays false unless a source is chosen in onCreate, and then tryNext does not wait for any ad
     * callback.
     */
    private boolean mShouldShowAd;

    /**
     * Starts an ad-only splash: with splashOnly set, onCreate uses these ids instead of the stored
     * config, and tryNext just finishes when it reaches the logged-in branch with no other routing
     * extra.
     */
    public static void start(Activity activity, String appId, String positionId, int splashSource) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("splashOnly", true);
        intent.putExtra("appId", appId);
        intent.putExtra("positionId", positionId);
        intent.putExtra("splashSource", splashSource);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reference point for the MIN_STAY_LONG check in tryNext.
        mCreateTime = System.currentTimeMillis();

        setContentView(R.layout.activity_splash);
        mAdContainer = (ViewGroup) findViewById(R.id.splash_container);
        mAdSkipView = (TextView) findViewById(R.id.skip_view);
        mViewDivider = findViewById(R.id.viewDivider);

        ((ViewGroup.MarginLayoutParams) mAdSkipView.getLayoutParams()).setMargins(0,
                ScreenUtil.getStatusBarHeight(mContext), ViewUtils.dip2px(mContext, 18), 0);

        // On recreation the launch intent is swapped for an empty one, so splashOnly, notification
        // and router extras are not replayed, and the screen behaves like a plain launch.
        if (savedInstanceState != null) {
            setIntent(new Intent());
        }

        boolean splashOnly = getIntent() != null && getIntent().getBooleanExtra("splashOnly", false);
        // Defaults to 4 when the extra is absent; in the normal launch path the config branches
        // below overwrite it.
        int splashSource = getIntent() == null ? 0 : getIntent().getIntExtra("splashSource", 4);
        String appId = null;
        String positionId = null;

        if (splashOnly) {
            appId = getIntent().getStringExtra("appId");
            positionId = getIntent().getStringExtra("positionId");
            mShouldShowAd = true;
        } else {
            if (getIntent() != null && getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                // 点在线消息的消息提醒 或者 离线消息，清除所有的通知
                clearAllNotifications();
            }

            // installedOverShowTime always returns true, so the supplier selection below always
            // runs on a normal launch.
            boolean installOverShowTime = installedOverShowTime();
            if (installOverShowTime) {
                // Suppliers are tried in fixed order and the first enabled one with non-empty ids
                // wins. For example, if the first flag is off and the second is on with both ids
                // set, splashSource becomes 4. The first supplier needs only a position id.
                if (SpManager.AdPm.getShowSplashAd() && !CheckUtils.isEmpty
                        (SpManager.AdPm.getSplashPositionId())) {
                    // pm广告
                    mShouldShowAd = true;
                    // The values 1, 4 and 5 chosen here are the cases handled by fetchSplashAD.
                    splashSource = 1;
                    positionId = SpManager.AdPm.getSplashPositionId();
                } else if (SpManager.AdGdt.getShowSplashAd() && !CheckUtils.isEmpty
                        (SpManager.AdGdt.getSplashAppId()) && !CheckUtils.isEmpty
                        (SpManager.AdGdt.getSplashPositionId())) {
                    // 腾讯广告
                    appId = SpManager.AdGdt.getSplashAppId();
                    positionId = SpManager.AdGdt.getSplashPositionId();
                    mShouldShowAd = true;
                    splashSource = 4;
                } else if (SpManager.AdToutiao.getShowSplashAd() && !CheckUtils.isEmpty(SpManager
                        .AdToutiao.getSplashAppId()) && !CheckUtils.isEmpty(SpManager.AdToutiao
                        .getSplashPositionId())) {
                    // 穿山甲广告
                    appId = SpManager.AdToutiao.getSplashAppId();
                    positionId = SpManager.AdToutiao.getSplashPositionId();
                    mShouldShowAd = true;
                    splashSource = 5;
                } else {
                    mShouldShowAd = false;
                }
            }

            // 刷新一下配置
            UserInfoConfig.instance.refresh(mContext, null);
        }

        // Without an ad, only the timer and onResume drive tryNext.
        if (mShouldShowAd) {
            initSplashAD(appId, positionId, splashSource);
        }

        // Guarantees a tryNext call once the minimum stay is over even if no ad callback arrives;
        // if the ad is still running then, the later dismiss, failure or skip call does the
        // navigation.
        mOverTimeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tryNext("minStayLong");
            }
        }, MIN_STAY_LONG);

    }

    @Override
    public void finish() {
        super.finish();
        // Dropping pending callbacks keeps the timer from calling tryNext after leaving.
        mOverTimeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 清除所有通知栏通知
     */
    private void clearAllNotifications() {
        final NotificationManager nm = (NotificationManager) getContext().getSystemService(Context
                .NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /**
     * 开屏界面，尝试跳往下一步
     */
    private void tryNext(String msg) {
        // The checks run in order and each failed one just returns. For example, onResume at 300
        // ms stops at the stay check; the timer at 1000 ms passes it, then waits on the ad if one
        // was requested and is neither done nor skipped.
        L.d(TAG, "tryNext: " + msg);
        if (!onResume) {
            // 界面不在前台时不跳转
            L.d(TAG, "return cause is not onResume");
        } else if (System.currentTimeMillis() - mCreateTime < MIN_STAY_LONG) {
            // 最少停留 MIN_STAY_LONG
            L.d(TAG, "return cause stay less than MIN_STAY_LONG");
        } else if (mShouldShowAd && !mAdDone && !mAdSkip) {
            // 如果有广告的话，必须等广告完成 或者跳过
            L.d(TAG, "return cause wait for ad done");
        } else if (SpManager.getShowUserGuide()) {
            // 显示引导页
            L.d(TAG, "to LaunchGuideActivity");
            // The guide takes precedence over every route carried by the launch intent.
            LaunchGuideActivity.actionShow(mContext);
            finish();
        } else {
            // 默认前往主页
            // 点击在线消息的消息提醒，前往第一条消息所在的对话

            Intent intent = getIntent();
            // xlook 链接跳转
            if (intent != null) {
                // Deep link with this prefix: the itemId, itemType, type and shouldComment query
                // values are copied as string extras, and toItemByItemId tells the main screen to
                // open that item.
                if (!CheckUtils.isEmpty(intent.getDataString()) && intent.getDataString().startsWith("xlook://viewcontroller.router.component/default/feedDetail?")) {
                    if (intent.getData() != null) {
                        Intent itemIntent = new Intent();
                        itemIntent.putExtra("itemId", intent.getData().getQueryParameter("itemId"));
                        itemIntent.putExtra("itemType", intent.getData().getQueryParameter("itemType"));
                        itemIntent.putExtra("type", intent.getData().getQueryParameter("type"));
                        itemIntent.putExtra("shouldComment", intent.getData().getQueryParameter("shouldComment"));
                        itemIntent.putExtra("toItemByItemId", true);
                        MainActivityIm.start(mContext, itemIntent);
                        finish();
                        return;
                    }
                } else if (!TextUtils.isEmpty(DemoCache.getAccount())) {
                    if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                        // Only exactly one message opens its conversation; zero or several
                        // messages fall through to a plain main-screen start below.
                        if (CheckUtils.listSize(messages) == 1) {
                            L.d(TAG, "to MainActivity->MessageActivity");
                            MainActivityIm.start(mContext,new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT",messages.get(0)));
                            finish();
                            return;
                        }
                    } else if (intent.hasExtra("routerItem")) {
                        L.d(TAG, "to routerItem");
                        // The launch intent is handed on whole, router extras included.
                        MainActivityIm.start(mContext, intent);
                        finish();
                        return;
                    } else if (intent.getBooleanExtra("intoItem", false)) {
                        L.d(TAG, "to intoItem");
                        NotificationBaseEntity notificationBaseEntity = (NotificationBaseEntity) intent.getSerializableExtra("item");
                        // Turns the notification entity into a broadcast to
                        // NotificationBroadcastReceiver; for action "3" the feed id and item type
                        // are added so the receiver can open that item.
                        Intent itemIntent = new Intent(this, NotificationBroadcastReceiver.class);
                        itemIntent.putExtra("action", notificationBaseEntity.action);
                        itemIntent.putExtra("unUseRouter", true);
                        if (notificationBaseEntity.action.equals("3")) {
                            itemIntent.putExtra("itemId", notificationBaseEntity.feedId);
                            itemIntent.putExtra("itemType", notificationBaseEntity.itemType);
                        }
                        sendBroadcast(itemIntent);
                        finish();
                    } else if (intent.getBooleanExtra("splashOnly", false)) {
                        finish();
                        return;
                    }
                }
            }
            // Default route when no launch-intent route returned above.
            MainActivityIm.start(mContext, null);
            L.d(TAG, "to MainActivity");
            finish();
        }
    }

    @Nullable
    private Intent getStartIntent() {
        // Builds the same routing intent that tryNext would pass to the main screen for a deep
        // link, a single message or a router item, and returns null in all other cases.
        Intent intentt = null;
        Intent intent = getIntent();
        if (intent != null) {
            if (!CheckUtils.isEmpty(intent.getDataString()) && intent.getDataString().startsWith("xlook://viewcontroller.router.component/default/feedDetail?")) {
                if (intent.getData() != null) {
                    intentt = new Intent();
                    intentt.putExtra("itemId", intent.getData().getQueryParameter("itemId"));
                    intentt.putExtra("itemType", intent.getData().getQueryParameter("itemType"));
                    intentt.putExtra("type", intent.getData().getQueryParameter("type"));
                    intentt.putExtra("shouldComment", intent.getData().getQueryParameter("shouldComment"));
                    intentt.putExtra("toItemByItemId", true);
                }
            } else if (!TextUtils.isEmpty(DemoCache.getAccount())) {
                if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                    // 点在线消息的消息提醒 或者 离线消息，跳转到最近联系的聊天界面
                    ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                    if (CheckUtils.listSize(messages) == 1) {
                        // 只有一条消息的时候，前往某一个人的聊天页面
                        intentt = new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages.get(0));
                    }
                } else if (intent.hasExtra("routerItem")) {
                    // 路由跳转，直接使用原 intent
                    intentt = intent;
                }
            }
        }
        return intentt;
    }

    /**
     * 安装时间是否超过显示时间，目前始终返回 true
     */
    private boolean installedOverShowTime() {
        return true;
    }


    /**
     * Both views are made visible before loading; the supplier draws into the container, and 3000
     * is passed as its fetchDelay.
     */
    private void initSplashAD(String appId, String positionId, int splashSource) {
        mAdSkipView.setVisibility(View.VISIBLE);
        mAdContainer.setVisibility(View.VISIBLE);
        fetchSplashAD(mContext, mAdContainer, mAdSkipView, appId, positionId,
                this, 3000, splashSource);
    }

    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String appId, String posId, SplashADListener adListener, int
                                       fetchDelay, int adType) {
        ISplashAD splashAD = null;
        // An unknown adType leaves splashAD null, so nothing loads and mSplashChannel keeps its
        // previous value.
        switch (adType) {
            case 1:
                isPmSplash = true;
                mSplashChannel = "cc";
                splashAD = new PMMobSplashAD(activity, adContainer, skipContainer,
                        posId, adListener, fetchDelay);
                break;
            case 4:
                isPmSplash = false;
                mSplashChannel = "tencent";
                splashAD = new GDTSplashAD(activity, adContainer, skipContainer,
                        appId, posId, adListener, fetchDelay);
                break;
            case 5:
                isPmSplash = true;
                mSplashChannel = "chuanshanjia";
                splashAD = new TouTiaoSplashAd(mContext, adContainer, skipContainer, adListener, fetchDelay, appId, posId);
                break;
            default:
                break;
        }

        // The request event is logged only once a channel name is known.
        if (null != mSplashChannel) {
            EventManagerPm.onEvent(mContext, "SCREEN_AD_REQUEST", "channel", mSplashChannel);
        }
        if (splashAD != null) {
            splashAD.load();
        }


    }

    @Override
    public void onADDismissed(boolean jumpBySdk) {
        L.d("__AD_SPLASH", "onADDismissed: ");
        mAdDone = true;
        if (!jumpBySdk) {
            tryNext("onADDismissed");
        }
    }

    @Override
    public void onNoAD(ADError adError, boolean jumpBySdk) {
        L.d("__AD_SPLASH", "onNoAD: " + adError.getErrorCode() + "\n" + adError
                .getErrorMsg());
        // A failed load is treated as a finished ad, so the splash does not wait on it.
        mAdDone = true;
        if (!jumpBySdk) {
            tryNext("onNoAD");
        }
    }

    @Override
    public void onADPresent() {
        L.d("__AD_SPLASH", "onADPresent: ");
        EventManagerPm.onEvent(mContext, "SCREEN_AD_LOOK", "channel", mSplashChannel);
    }

    @Override
    public void onADClicked() {
        EventManagerPm.onEvent(mContext, "SCREEN_AD_CLICK", "channel", mSplashChannel);
        L.d("__AD_SPLASH", "onADClicked: ");
        // For suppliers 1 and 5 the click marks the ad done, so the tryNext from the next onResume
        // can leave the splash.
        if (isPmSplash) {
            mAdDone = true;
        }
    }

    @Override
    public void onADTick(long l) {
        L.d("__AD_SPLASH", "onADTick: " + l);
        // On every tick the divider and skip styling are shown, and the click listener is set
        // again, so a tap on the skip view marks the ad skipped and tries to leave. The label adds
        // 1000 ms so that, for example, l = 2500 shows 3.
        mViewDivider.setVisibility(View.VISIBLE);
        mAdSkipView.setBackgroundResource(R.drawable.background_circle);
        mAdSkipView.setText(getSkipText(l + 1000));
        mAdSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventManagerPm.onEvent(mContext, "SCREEN_AD_CLOSE_CLICK", "channel", mSplashChannel);
                mAdSkip = true;
                tryNext("onSkip click");
            }
        });
    }

    @Override
    public void onADSkipClicked(boolean jumpBySdk) {
        EventManagerPm.onEvent(mContext, "SCREEN_AD_CLOSE_CLICK", "channel", mSplashChannel);
        mAdSkip = true;
        if (!jumpBySdk) {
            tryNext("onSkip click");
        }
    }

    @NonNull
    private String getSkipText(long l) {
        // Integer division truncates: 3500 gives 3 and 999 gives 0.
        return (int) (l / 1000) + "  跳过";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back and Home keeps these keys from closing the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        // Disables swipe-back and the forced close animation, and keeps network requests alive
        // past onDestroy.
        config.cancelNetWorkOnDestroy = false;
        config.slideEnable = false; /* 整个过程中不允许滑动退回 */
        config.forceExecuteCloseAnimation = false;
    }

    @Override
    protected void configStatusBar() {
        super.configStatusBar();
        showStatusBar(false); /* 不显示状态栏 */
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blocks navigation while the splash is in the background.
        onResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResume = true;
        // Retries navigation that was deferred while paused, for example after returning from a
        // clicked ad.
        tryNext("onResume");
    }
}
