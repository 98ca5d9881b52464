/*
 * Process-wide singleton that fronts the ad SDK. It stores the activation code and secret in
 * SharedPreferences and gets a session token through AdListService.initApp. It uses that token to
 * request ad lists and to send signed task reports. Several entry points lazily start init when no
 * token is held, then fail or return instead of retrying, so callers must try again once the
 * asynchronous init has finished. The maps it shares through package-private getters let the
 * install and download receivers tie system broadcasts back to an ad. Starting a task checks
 * usage-access and storage permissions, then stores a DownloadTaskInfo in SdkInstanceHolder before
 * handing the ad to the action handler.
 */
package com.drabevia.sdk.mdsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.app.ixmezo.ads.supplier.midong.appwall.AppDownloadListener;
import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.common.SdkInstanceHolder;
import com.drabevia.sdk.mdsdk.util.AppUtils2;
import com.drabevia.sdk.mdsdk.util.DeviceInfo;
import com.drabevia.sdk.mdsdk.util.HttpHelper;
import com.drabevia.sdk.mdsdk.util.SignUtils;
import com.drabevia.sdk.mdsdk.util.ToastManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final public class AdManager {

    public static boolean logEnabled = false;
    /**
     * When true, sendAppLinkReport targets the fixed test host instead of the ApiConfig base URL.
     */
    public static boolean testMode = false;

    static String sdkVersion = "1.2.2.9";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    private static volatile AdManager instance = null;
    /**
     * The application context, not the caller's activity, so the singleton does not keep an
     * activity alive; used for preferences, receiver registration and permission checks.
     */
    protected Context appContext;
    /**
     * Session token from initApp. It is empty until the first successful init and afterwards keeps
     * the last non-empty response.
     */
    private String token = "";
    /**
     * True only after initApp returned a non-empty token; set back to false on failure or on an
     * empty response.
     */
    private boolean initialized = false;
    private AdActionHandler actionHandler;
    private AdListService adListService;
    // 缓存adData
    private final Map<String, AdData> adDataMap = new HashMap<>();
    // adData(包名,appId)
    private final Map<String, String> packageToAppId = new HashMap<>();
    /**
     * Maps a DownloadManager id to the APK file name in the public Downloads directory;
     * DownloadCompleteReceiver ignores completions whose id is absent here.
     */
    private final Map<Long, String> downloadFileNames;
    /**
     * Maps a download id to the ad id that DownloadCompleteReceiver reports and marks.
     */
    private final Map<Long, String> downloadAppIds;
    private final Map<String, AdData> adDataByPackage;
    // 安装广播接收
    private AppInstallReceiver installReceiver;
    /**
     * Optional host callback, may be null; DownloadCompleteReceiver notifies it only for a
     * successful download with a non-empty ad id.
     */
    private AppDownloadListener downloadListener;
    // 计费操作监听
    private RewardListener rewardListener = null;

    /**
     * Per download id, a map with optional "from" and "packageName" entries; when they are empty,
     * DownloadCompleteReceiver falls back to defaultFrom and defaultPackageName.
     */
    private final Map<Long, Map<String, String>> downloadExtras = new HashMap<>();

    /**
     * Returns the live map, not a copy, so callers read and change the shared state directly.
     */
    public Map<Long, Map<String, String>> getFromMap() {
        return downloadExtras;
    }

    /**
     * Source and package of the most recently started task. They are set by openOrDownLoadApps and
     * cleared by the constructor, and the receivers use them when a broadcast has no per-download
     * values; only the latest task's values are kept.
     */
    static String defaultFrom = "";
    static String defaultPackageName = "";

    /**
     * Runs once through getInstance and registers the package receiver at once, so it stays
     * registered until onAppExit.
     */
    private AdManager(Context context) {
        appContext = context.getApplicationContext();
        actionHandler = new AdActionImpl(context);
        adListService = new AdApi();

        this.downloadFileNames = new HashMap<>();
        this.downloadAppIds = new HashMap<>();
        this.adDataByPackage = new HashMap<>();

        ToastManager.ensureToast(appContext);
        defaultFrom = "";
        defaultPackageName = "";
        registerInstallReceiver();
    }

    /**
     * The null check prevents a second registration. The "package" data scheme is required,
     * because package broadcasts carry a package: URI and would not match a filter without it.
     */
    private void registerInstallReceiver() {
        if (installReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            installReceiver = new AppInstallReceiver();
            appContext.registerReceiver(installReceiver, filter);
        }
    }

    /**
     * Double-checked locking: the unlocked read avoids locking after the first call, and the
     * second check inside the lock stops two threads from both constructing. The first caller's
     * context wins and later contexts are ignored.
     */
    public static AdManager getInstance(Context context) {

        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
            }
        }
        return instance;
    }

    Map<Long, String> getDownloadFileNames() {
        return downloadFileNames;
    }

    void forwardAction(int type, String actionText, String packageName) {
        actionHandler.handleAction(type, actionText, packageName);
    }

    /**
     * Adapts a CommonCallBack to the AdResponseCallback that sendAppLinkReport expects. Server
     * code 1 becomes onSuccess("1"), any other code becomes onFailure with the server message, and
     * a request error becomes onFailure(). When the manager is not initialized, no callback fires
     * at all.
     */
    void reportTaskResult(Activity activity, CommonCallBack callBack, String appId, String packageName, String from) {

        AdResponseCallback cb = new AdResponseCallback() {
            @Override
            public Object parseData(ApiResponse response) {
                return null;
            }

            @Override
            public void onRequestError(int code, Exception error) {
                callBack.onFailure();
            }

            @Override
            public void onResult(Object result, ApiResponse data) {
                int code = data.getCode();
                if (callBack != null) {
                    if (code == 1) {
                        callBack.onSuccess("1");//成功完成任务
                    } else {
                        callBack.onFailure(data.getMessage());//失败
                    }
                }
            }
        };
        sendAppLinkReport(activity, cb, appId, packageName, from);

    }

    /**
     * Builds the report query from the ad id, current time, device JSON, source, package and
     * stored cid, and signs it with SignUtils. It then issues a GET whose URL carries the token
     * and the URL-encoded signature. Without a token it only starts init with the stored cid and
     * secret and returns without calling cb.
     */
    void sendAppLinkReport(Activity activity, AdCallback cb, String appId, String packageName, String from) {
        if (!initialized) {
            String activationCode = getSetting(ApiConfig.KEY_CID);
            String secret = getSetting(ApiConfig.KEY_SECRET);
            init(activity, activationCode, secret);
            return;
        }
        JSONObject extraInfo = new JSONObject();
        // A JSONException only stops the remaining puts; the report still goes out with the fields
        // already added.
        try {
            extraInfo.put("bright", "" + DeviceInfo.getBrightness(activity));//屏幕亮度
            extraInfo.put("connectionType", DeviceInfo.getConnectionType(activity));//网络类型
            extraInfo.put("operatorType", DeviceInfo.getOperatorType(activity));//运营商类型
            extraInfo.put("screenWidth", DeviceInfo.getScreenWidth(activity));//屏幕宽度
            extraInfo.put("screenHeight", DeviceInfo.getScreenHeight(activity));//屏幕高度
            extraInfo.put("density", DeviceInfo.getDensity(activity));//分辨率
            extraInfo.put("userAgent", DeviceInfo.getUserAgent(activity));//userAgent
            extraInfo.put("vendor", DeviceInfo.getVendor());//厂商
            extraInfo.put("model", Build.MODEL);//型号
            extraInfo.put("osVersion", Build.VERSION.RELEASE);//系统版本号
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // 广告ID|adId
        String params = "applinkid=" + appId + "&time=" + System.currentTimeMillis() + "&extra=" + extraInfo.toString() + "&from=" + from + "&package=" + packageName + "&cid=" + getSetting(ApiConfig.KEY_CID);
        String url;
        if (testMode) {
            // The one-argument URLEncoder.encode uses the platform default encoding.
            url = "http://testad.adsdk.example/api/ads/appismy?token=" + token + "&sign=" + URLEncoder.encode(SignUtils.sign(params));
        } else {
            String spec = ApiConfig.getApiBaseUrl();//url
            // The token is concatenated directly after the base URL, so that URL must supply the
            // path and the query key before the token, as the test URL does with ?token=.
            url = spec + token + "&sign=" + URLEncoder.encode(SignUtils.sign(params));
        }
        HttpHelper.doGet(url, new CommonCallBack() {
            @Override
            public void onSuccess(String data) {
                // A null body produces no callback at all.
                if (data != null) {
                    try {
                        JSONObject resp = new JSONObject(data);
                        if (resp != null) {
                            // A missing code defaults to -1, which reportTaskResult treats as
                            // failure because only 1 counts as success.
                            int code = resp.optInt("code", -1);
                            String msg = resp.optString("msg");
                            if (cb != null) {
                                // The response carries an empty data map; only msg and code reach
                                // the callback.
                                cb.onResponse(new ApiResponse("" + msg, new HashMap<>(), code));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (cb != null) {
                            cb.onError(new Exception());
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                if (cb != null) {
                    cb.onError(new Exception());
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * DownloadCompleteReceiver passes the ad id here, not a package name, whether the download
     * succeeded or not.
     */
    void markDownloaded(final String pkg) {
        actionHandler.markAppDownloaded(pkg);
    }

    /**
     * commit() writes synchronously and blocks the calling thread; every setting shares the
     * ApiConfig.PREFS_NAME file.
     */
    void saveSetting(String key, String value) {
        SharedPreferences preferences = appContext.getApplicationContext().getSharedPreferences(ApiConfig.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * A missing key reads as an empty string, never null, so the isEmpty checks in init treat
     * absent and blank values alike.
     */
    String getSetting(String key) {
        SharedPreferences preferences = appContext.getApplicationContext().getSharedPreferences(ApiConfig.PREFS_NAME, Context.MODE_PRIVATE);
        String value = preferences.getString(key, "");
        return value;
    }

    Map<String, AdData> getAdDataMap() {
        return adDataMap;
    }

    Map<String, String> getPackageToAppId() {
        return packageToAppId;
    }

    Map<Long, String> getDownloadAppIds() {
        return downloadAppIds;
    }

    Map<String, AdData> getAdDataByPackage() {
        return adDataByPackage;
    }

    AppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    RewardListener getRewardListener() {
        return rewardListener;
    }

    /**
     * Requests list type 1 (getSignListAsync uses 2) with the caller's paging. Nothing happens for
     * a null listener, and this method makes no initialization check.
     */
    public void getAdListAsync(final Activity activity, final GetAdListListener onRequestListener, final int page, final int limit) {
        if (onRequestListener != null) {
            this.adListService.fetchAdList(activity, onRequestListener, 1, page, limit);
        }
    }

    /**
     * Without a token it starts init with the stored credentials and reports onLoadAdFailure at
     * once. init never calls back, so the caller must retry after isInitialized turns true.
     */
    public void getCplGameList(final Activity activity, final GetCplListListener onRequestListener) {
        if (onRequestListener != null) {
            if (!initialized) {
                String activationCode = getSetting(ApiConfig.KEY_CID);
                String secret = getSetting(ApiConfig.KEY_SECRET);
                init(activity, activationCode, secret);
                onRequestListener.onLoadAdFailure();
                return;
            }
            this.adListService.fetchCplList(activity, onRequestListener);
        }
    }

    /**
     * Same as getAdListAsync but with list type 2.
     */
    public void getSignListAsync(final Activity activity, final GetAdListListener onRequestListener, final int page, final int limit) {
        if (onRequestListener != null) {
            this.adListService.fetchAdList(activity, onRequestListener, 2, page, limit);
        }
    }

    /**
     * Follows the same lazy-init-then-fail pattern as getCplGameList before requesting the wake-up
     * list.
     */
    public void getWakeUpList(final Activity activity, final GetAdListListener onRequestListener) {
        if (onRequestListener != null) {
            if (!initialized) {
                String activationCode = getSetting(ApiConfig.KEY_CID);
                String secret = getSetting(ApiConfig.KEY_SECRET);
                init(activity, activationCode, secret);
                onRequestListener.onLoadAdFailure();
                return;
            }
            this.adListService.fetchWakeUpList(activity, onRequestListener);
        }
    }


    /*以下3个接口共用同一个接口地址，参数不同*/

    /**
     * 微信硬广、轮播任务列表
     *
     * @param activity           activity
     * @param onRequestListener  GetAdListListener
     */
    public void getWeChatTaskList(Activity activity, GetAdListListener onRequestListener) {
        if (onRequestListener != null) {
            // Passes -1 for both trailing arguments; the other two WeChat methods change only the
            // subtype or the last argument.
            this.adListService.fetchWeChatList(activity, onRequestListener, -1, -1);
        }
    }

    /**
     * 微信硬广、轮播任务列表
     *
     * @param activity           activity
     * @param onRequestListener  GetAdListListener
     * @param subType            广告子类型
     */
    public void getWeChatTaskList(Activity activity, GetAdListListener onRequestListener, int subType) {
        if (onRequestListener != null) {
            this.adListService.fetchWeChatList(activity, onRequestListener, subType, -1);
        }
    }

    /**
     * 微信公众号任务列表
     *
     * @param activity           activity
     * @param onRequestListener  GetAdListListener
     */
    public void getWeChatOfficialTask(Activity activity, GetAdListListener onRequestListener) {
        if (onRequestListener != null) {
            // Differs from getWeChatTaskList only by passing 0 as the last argument.
            this.adListService.fetchWeChatList(activity, onRequestListener, -1, 0);
        }
    }


    /**
     * @param activationCode 用户激活码，app激活码
     */
    public void init(Activity activity, String activationCode) {
        // Delegates with an empty secret, which the three-argument init skips, so a previously
        // stored secret is kept.
        this.init(activity, activationCode, "");
    }

    /**
     * @param activationCode 用户激活码，app激活码，
     * @param secret         非必要参数
     */
    public void init(Activity activity, String activationCode, String secret) {
        // Non-empty arguments overwrite the stored cid and secret, and empty ones keep earlier
        // values; that is how lazy re-init elsewhere reuses stored credentials. The method returns
        // before initApp answers, so isInitialized stays false until the callback runs.
        if(!TextUtils.isEmpty(activationCode)){
            saveSetting(ApiConfig.KEY_CID, activationCode);
        }
        if(!TextUtils.isEmpty(secret)){
            saveSetting(ApiConfig.KEY_SECRET, secret);
        }
        this.adListService.initApp(activity, new CommonCallBack() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    // An empty success body keeps the previous token but still sets initialized to
                    // false.
                    token = data;
                }
                initialized = !TextUtils.isEmpty(data);
            }

            @Override
            public void onFailure() {
                initialized = false;
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * @param activationCode 用户激活码，app激活码，
     * @param secret         非必要参数
     * @param appName        app名称
     */
    public void init(Activity activity, String activationCode, String secret, String appName) {
        // Same as the three-argument init, plus storing the app name, followed by runtime
        // permission requests.
        if(!TextUtils.isEmpty(activationCode)){
            saveSetting(ApiConfig.KEY_CID, activationCode);
        }
        if(!TextUtils.isEmpty(secret)){
            saveSetting(ApiConfig.KEY_SECRET, secret);
        }
        if(!TextUtils.isEmpty(appName)) {
            saveSetting(ApiConfig.KEY_APP_NAME, appName);
        }
        this.adListService.initApp(activity, new CommonCallBack() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    token = data;
                }
                initialized = !TextUtils.isEmpty(data);
            }

            @Override
            public void onFailure() {
                initialized = false;
            }

            @Override
            public void onFailure(String msg) {
            }
        });

        // Each call asks for only the first missing permission, using request codes 1, 2 and 3, so
        // each later permission needs another init call. Below Android 6.0 nothing is requested,
        // because permissions are granted at install time there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_WIFI_STATE}, 2);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(appContext, Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CHANGE_WIFI_STATE}, 3);
        }
    }

    /**
     * Reflects only the latest initApp outcome and reads false while a request is still in flight.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 退出app调用 ，取消注册安装广播接收
     */
    public void onAppExit() {
        // The field is nulled so a second call does not unregister again. The singleton never
        // re-registers, because registration only happens in the constructor.
        if (installReceiver != null) {
            appContext.unregisterReceiver(installReceiver);
            installReceiver = null;
        }
    }

    /**
     * 唤醒第三方应用
     *
     * @param activity activity
     * @param adData   广告data数据
     */
    public void onWakeUpApps(Activity activity, AdData adData) {
        // On API 21+ devices that support usage access, a missing usage-stats grant opens the
        // settings screen and aborts; the caller must invoke this again after the user grants it.
        if (Build.VERSION.SDK_INT >= 21) {
            // 检测 'Usage Access' 是否支持该系统
            if (AppUtils2.isUsageStatsSupported(activity)) {
                if (!AppUtils2.hasUsageStatsPermission(activity)) {
                    activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    ToastManager.showToast(activity, "请开启有权查看使用情况权限");
                    return;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Storage permissions are requested one at a time, both with request code 1, and the
            // method returns after asking, so the deep link opens only on a later call once both
            // are granted.
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 表示没有此某些权限
                // 申请授权
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            } else if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 表示没有此某些权限
                // 申请授权
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return;
            }
        }
        // Only a non-null deep link is opened; otherwise the call does nothing more.
        if (adData.getDeepLink() != null) {
            //note:唤醒第三方app
            actionHandler.openDeepLink(adData);
        }
    }

    /**
     * 跳转到微信小程序
     *
     * @param activity activity
     * @param adData   广告资料
     */
    public void openMiniProgram(Activity activity, AdData adData) {
        // If the checked package is not installed, only a toast appears. With it installed, a null
        // ad is just logged and an ad without an id is ignored.
        if (AppUtils2.isAppInstalled(activity, "com.tencent.mm")) {
            if (adData != null) {
                String id = adData.getId();
                Log.e("mdsdk", "openMiniProgram");
                if (id != null) {
                    actionHandler.launchMiniProgram(adData);
                }
            } else {
                Log.e("mdsdk", "adData is null");
            }
        } else {
            ToastManager.showToast(activity, "微信没有安装");
        }
    }

    /**
     * 拉取应用
     *
     * @param activity activity
     * @param adData   广告data数据
     * @param type     任务类型
     */
    public void openOrDownLoadApps(final Activity activity, final AdData adData, final int type) {
        // Uses the same usage-access and storage gates as onWakeUpApps. The toast reads the
        // "app_name" setting written by setAppName, and an unset name reads as empty.
        if (Build.VERSION.SDK_INT >= 21) {
            // 检测 'Usage Access' 是否支持该系统
            if (AppUtils2.isUsageStatsSupported(activity)) {
                if (!AppUtils2.hasUsageStatsPermission(activity)) {
                    activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    ToastManager.showToast(activity, "请开启" + getSetting("app_name") + "有权查看使用情况权限");
                    return;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 表示没有此某些权限
                // 申请授权
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            } else if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 表示没有此某些权限
                // 申请授权
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return;
            }
        }
        // Filled only on the chosen path and stored in SdkInstanceHolder just before installApp,
        // so the current task is registered before the install starts.
        final DownloadTaskInfo taskInfo = new DownloadTaskInfo();
        final String appId = adData.getId();
        // These become the receivers' fallback source and package for every later broadcast until
        // the next task starts.
        defaultFrom = adData.getFrom();
        defaultPackageName = adData.getPackage_name();
        // Type 1 installs at once; any other type first reports the task and installs only when
        // the server answers code 1.
        if (type == 1) {
            if (adDataMap != null) {
                // Package, id, duration, source and activities come from the ad cached in
                // adDataMap under this id; the adData argument supplies only the id, name and
                // description.
                AdData ad = adDataMap.get(appId);
                taskInfo.setPackageName(ad.getPackage_name());
                taskInfo.setAppId(ad.getId());
                int duration = ad.getDuration();
                // A duration below 1 falls back to the sign duration: duration 0 with sign
                // duration 30 gives 30.
                if (duration < 1) {
                    duration = ad.getSign_duration();
                }
                taskInfo.setDuration((long) duration);
                taskInfo.setActive(true);
                taskInfo.setFrom(ad.getFrom());
                String description = adData.getDescription();
                if (TextUtils.isEmpty(description)) {
                    description = adData.getSign_description();
                }
                taskInfo.setDescription("当前体验的任务为：[" + adData.getName() + "]" + "\n" + description);
                CopyOnWriteArrayList<String> list = new CopyOnWriteArrayList<>();
                String activities = ad.getActivities();
                if (!TextUtils.isEmpty(activities)) {
                    // split does not trim and drops trailing empty entries, so "a, b," yields "a"
                    // and " b".
                    String[] split = activities.split(",");
                    for (int i = 0; i < split.length; i++) {
                        list.add(split[i]);
                    }
                }
                taskInfo.setActivities(list);
                taskInfo.setType(type);
                SdkInstanceHolder.setInstance(taskInfo);
                actionHandler.installApp(activity, ad);
            }
        } else {
            // 根据token 和 appId 上传
            reportTaskResult(activity, new CommonCallBack() {
                @Override
                public void onSuccess(String data) {
                    if (adDataMap != null) {
                        AdData ad = adDataMap.get(appId);
                        taskInfo.setPackageName(ad.getPackage_name());
                        taskInfo.setAppId(ad.getId());
                        int duration = ad.getDuration();
                        if (duration < 1) {
                            duration = ad.getSign_duration();
                        }
                        // Unlike the type-1 branch, a result still below 1 is clamped to 0:
                        // duration 0 with sign duration -5 gives 0 here but -5 there.
                        taskInfo.setDuration((long) (duration < 1 ? 0 : duration));
                        taskInfo.setActive(true);
                        taskInfo.setFrom(ad.getFrom());
                        CopyOnWriteArrayList<String> list = new CopyOnWriteArrayList<>();
                        String activities = ad.getActivities();
                        if (!TextUtils.isEmpty(activities)) {
                            String[] split = activities.split(",");
                            for (int i = 0; i < split.length; i++) {
                                list.add(split[i]);
                            }
                        }
                        taskInfo.setActivities(list);
                        taskInfo.setType(type);
                        String description = adData.getDescription();
                        if (TextUtils.isEmpty(description)) {
                            description = adData.getSign_description();
                        }
                        taskInfo.setDescription("当前体验的任务为：[" + adData.getName() + "]" + "\n" + description);
                        SdkInstanceHolder.setInstance(taskInfo);
                        actionHandler.installApp(activity, ad);
                    }
                }

                @Override
                public void onFailure() {
                    // Shown for errors that carry no server message; onFailure(String) instead
                    // shows the server's message for any code other than 1.
                    ToastManager.showToast(activity, "任务暂时被抢完了，稍后再试试吧");
                }

                @Override
                public void onFailure(String msg) {
                    ToastManager.showToast(activity, msg);
                }
            }, appId, adData.getPackage_name(), adData.getFrom());
        }

    }


    /**
     * 设置应用的名称
     *
     * @param appName 应用的名称
     */
    public void setAppName(String appName) {
        // Null is ignored but an empty string is stored; the value feeds the usage-access toast in
        // openOrDownLoadApps.
        if (appName != null) {
            saveSetting("app_name", appName);
        }
    }

    /**
     * Replaces any earlier listener; null stops download notifications.
     */
    public void setDownloadListener(AppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Null is ignored; the name is kept in the SDK preferences file.
     */
    public void setProviderName(String providerName) {
        if (providerName != null) {
            saveSetting("mdtec_provider_name", providerName);
        }
    }

    /**
     * Replaces any earlier listener; other classes read it through getRewardListener.
     */
    public void setRewardListener(RewardListener listener) {
        this.rewardListener = listener;
    }

}
