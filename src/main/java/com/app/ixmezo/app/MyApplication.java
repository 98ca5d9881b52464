/*
 * Sets up the process-wide Application: MultiDex first, then LeanCloud and NIM (both in every
 * process) and, in the main process only, location, preferences, analytics, IM UI, ads, feed and
 * lifecycle callbacks. After that come ARouter for all processes and, on Oppo devices, Oppo push.
 * The static context and instance are set at the start of onCreate, and other classes read them
 * through getContext and getInstance. Static fields such as sLocation, sDownloadAdObj and the
 * auto-play flags set here act as shared state that the ad and feed code reads later.
 */
package com.app.ixmezo.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.ixmezo.ads.PmADs;
import com.app.ixmezo.ads.ad.ApkInfo;
import com.app.ixmezo.ads.ad.GlobalApkDownloadListener;
import com.app.ixmezo.ads.supplier.Source;
import com.app.ixmezo.app.config.local.AppConfig;
import com.app.ixmezo.app.config.local.AppGlobal;
import com.app.ixmezo.app.config.local.BlockConfig;
import com.app.ixmezo.app.lifecallback.HandlerScheduleExecutor;
import com.app.ixmezo.app.lifecallback.MyLifeCallback;
import com.app.ixmezo.bean.custom.DownloadAdObj;
import com.app.ixmezo.business.news.autoplay.AutoPlayHelper;
import com.app.ixmezo.business.news.autoplay.video.VideoState;
import com.app.ixmezo.third.ad.ADProvider;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.DeviceUtil;
import com.app.ixmezo.utils.EventUtils;
import com.app.ixmezo.utils.EventUtilsPm;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.utils.NimUtils;
import com.app.ixmezo.utils.OppoPushUtils;
import com.avos.avoscloud.AVOSCloud;
import com.check.ox.sdk.OxSDK;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.NIMInitManager;
import com.netease.nim.demo.NimSDKOptionConfig;
import com.netease.nim.demo.common.util.crash.AppCrashHandler;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.demo.contact.ContactHelper;
import com.netease.nim.demo.event.DemoOnlineStateContentProvider;
import com.netease.nim.demo.mixpush.DemoMixPushMessageHandler;
import com.netease.nim.demo.mixpush.DemoPushContentProvider;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.LocationUtils;
import com.ixmezo.utils.android.SdCardUtils;
import com.ixmezo.utils.android.SpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MyApplication extends Application {

	public static final String TAG = "__YouKan.";

	/**
	 * Both statics stay null until onCreate runs.
	 */
	private static Context context;
	private static MyApplication instance;

	private MyLifeCallback mLifeCallback;

	public static Location sLocation; //经纬度
	public static DownloadAdObj sDownloadAdObj; //存储已下载的广告引用，可以直接进行安装
	public static boolean isShareFromVideo = false;
	public static boolean haveSharedNews;
	public static Set<String> glanceNewsSet = new HashSet<>();
	public static int sCurrentTaskCenterIcon; //任务中心的当前图标
	public static Map<String, VideoState> videoPositionMap= new HashMap<>();

	public static String eventLastTo = null; // 用于记录上一个页面跳转事件
	public static boolean wechatLoginForRed = false; // 用于区分任务中心红包点击登录

	public static MyApplication getInstance() {
		return instance;
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must run in attachBaseContext, before any class from a secondary dex is loaded.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		L.life( this,"onCreate");
		instance = this;
		context = this;

		//LeanCloud
		AVOSCloud.initialize(this, "YOUR_LEANCLOUD_APP_ID","YOUR_LEANCLOUD_APP_KEY");

		DemoCache.setContext(this);
		// NIM is initialised in every process, outside the main-process check below.
		NIMClient.init(this, NimUtils.getLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));
		AppCrashHandler.getInstance(this);
		// Everything inside this block is skipped in secondary processes, so mLifeCallback stays
		// null there.
		if (NIMUtil.isMainProcess(this)) {
			boolean enabled = LocationUtils.locationEnable(context);
			if (enabled) {
				// sLocation stays null when location is off, and initAdSdk then passes an empty
				// location string.
				sLocation = LocationUtils.getLastKnownLocation(this);
			}

			SpUtils.init("imconfig", this);
			if (SdCardUtils.sdCardAvailable()) {
				FileManager.makePmFiles();
			}
			EventUtils.init(this);
			haveSharedNews = SpUtils.get("haveSharedNews", false);
			// The default of true makes the very first launch report this event once; the flag is
			// then stored as false.
			if (SpManager.getIsNewDevice(true)) {
				EventUtils.onEvent(this, "INSTALL_TO_ACTIVATE", "NEW_DEVICE");
				SpManager.setIsNewDevice(false);
			}
			EventUtilsPm.init(this);

			BlockConfig.loadFromDisk();

			// 注册自定义推送消息处理，这个是可选项
			NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());
			// 拼音检索初始化
			PinYin.init(this);
			PinYin.validate();
			// 初始化UIKit模块
			initUIKit();

			// 初始化消息提醒
			NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

			NIMInitManager.getInstance().init(true);
			// Must run after sLocation, haveSharedNews and SpUtils are set up above, since the ad
			// setup reads the location.
			initAdSdk();
			initFeed();
			initFloatSdk();
			initMeConfig();
			initLifeCallback();
		}

		if (AppConfig.isDebug) {
			// The log switch is set before ARouter.init.
			ARouter.openLog();
		}
		ARouter.init(this);
		if(DeviceUtil.isOppo()){
			initNotification();
		}
	}

	private void initMeConfig() {
		// On a day the task center was already opened, the icon is the stored one plus 1 (stored 2
		// gives 3; with nothing stored, the default 1 gives 2). Otherwise it resets to 1.
		if (TimeUtil.isSameDay(SpManager.getLastOpenTaskCenterTime(0), System.currentTimeMillis())) {
			int icon = SpManager.getTaskCenterIcon(1);
			sCurrentTaskCenterIcon = icon + 1;
		} else {
			sCurrentTaskCenterIcon = 1;
		}
	}

	private void initAdSdk() {
		PmADs.init(this);
		PmADs.setAppUser(AppGlobal.sUserUniqueAccount);
		PmADs.setAppUserId(SpManager.getUserId(null));
		PmADs.setLocation(sLocation == null ? "" : ApplicationUtils.getLocationParameter(sLocation));
		PmADs.registerGlobalApkDownListener(Source.PM, new GlobalApkDownloadListener() {

			@Override
			public void onDownloadProgress(ApkInfo adInfo, int progress) {

			}

			@Override
			public void onDownloadFail(ApkInfo adInfo) {

			}

			@Override
			public void onDownloadComplete(ApkInfo adInfo, String filePath, String fileName) {
				// Downloads without a package name are ignored; otherwise only the latest
				// completed download is kept and replaces any earlier one.
				if (!CheckUtils.isEmpty(adInfo.getAppPackageName())) {
					DownloadAdObj downloadAdObj = new DownloadAdObj();
					downloadAdObj.appDownloadUrl = adInfo.getAppDownloadUrl();
					downloadAdObj.appIcon = adInfo.getAppIcon();
					downloadAdObj.appName = adInfo.getAppName();
					downloadAdObj.appPackageName = adInfo.getAppPackageName();
					// filePath is the directory, which is joined with fileName to form the full
					// APK path.
					downloadAdObj.filePath = new File(filePath, fileName).getAbsolutePath();
					sDownloadAdObj = downloadAdObj;
				}
			}

			@Override
			public void onInstalled(ApkInfo adInfo) {

			}
		});
	}

	private void initFloatSdk() {
		OxSDK.init(this);
	}

	private void initFeed() {
		initFeedADPool();
		initAutoPlayState();
	}

	private void initAutoPlayState() {
		// -1 marks a preference that was never stored, in which case AutoPlayHelper keeps its
		// default; a stored 1 enables auto-play and any other stored value disables it.
		int CAN_NOT_GET = -1;
		int ENABLE = 1;
		int wifiAutoPlay = SpManager.getWifiAutoPlay(CAN_NOT_GET);
		int _4gAutoPlay = SpManager.get4GAutoPlay(CAN_NOT_GET);
		if (wifiAutoPlay != CAN_NOT_GET) {
			AutoPlayHelper.sWifiAutoPlayEnable = wifiAutoPlay == ENABLE;
		}
		if (_4gAutoPlay != CAN_NOT_GET) {
			AutoPlayHelper.s4GAutoPlayEnable = _4gAutoPlay == ENABLE;
		}
	}

	private void initFeedADPool() {
		ADProvider.getNewsListADScheduler(getContext()).init();
	}

	private void initLifeCallback() {
		// This guard keeps the lifecycle callback from being registered more than once.
		if (mLifeCallback == null) {
			mLifeCallback = new MyLifeCallback(new HandlerScheduleExecutor());
			registerActivityLifecycleCallbacks(mLifeCallback);
		}
	}

	private void initNotification(){
		OppoPushUtils.init(context, true);
	}

	@SuppressLint("MissingPermission")
	private void requestLocationUpdate() {
		// The request uses the best provider with a five-minute minimum interval (300000 ms) and
		// no minimum distance; the listener unregisters itself on the first location it receives.
		final LocationManager locationManager = (LocationManager)getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
		String provider = LocationUtils.getBestLocationProvider(locationManager);
		final long minTime = 300000;//ms
		LocationListener locationListener = new LocationListener() {
			// Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {

			}

			// Provider被enable时触发此函数，比如GPS被打开
			@Override
			public void onProviderEnabled(String provider) {

			}

			// Provider被disable时触发此函数，比如GPS被关闭
			@Override
			public void onProviderDisabled(String provider) {

			}

			// 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
			@Override
			public void onLocationChanged(Location location) {
				locationManager.removeUpdates(this);
			}
		};

		locationManager.requestLocationUpdates(provider, minTime, 0, locationListener);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		L.life( this,"onLowMemory");
	}

	/**
	 * 此接口仅仅在模拟程序终止环境中被调用 在真实用户环境中不会调用到
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
		L.life( this,"onTerminate");
	}

	public static Context getContext() {
		return context;
	}

	private void initUIKit() {
		// 初始化
		NimUIKit.init(this, buildUIKitOptions());

		// IM 会话窗口的定制初始化。
		SessionHelper.init();

		// 通讯录列表定制初始化
		ContactHelper.init();

		// 添加自定义推送文案以及选项，请开发者在各端（Android、IOS、PC、Web）消息发送时保持一致，以免出现通知不一致的情况
		NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());

		// 设置在线状态展示过滤器
		NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
	}

	private UIKitOptions buildUIKitOptions() {
		UIKitOptions options = new UIKitOptions();
		// 设置app图片/音频/日志等缓存目录
		options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
		return options;
	}

	/**
	 * Returns null in any process that did not run the main-process setup.
	 */
	public MyLifeCallback getLifeCallback() {
		return mLifeCallback;
	}
}
