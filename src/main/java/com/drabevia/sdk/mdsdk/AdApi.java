package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.common.CplBean;
import com.drabevia.sdk.mdsdk.util.AppUtils2;
import com.drabevia.sdk.mdsdk.util.DeviceInfo;
import com.drabevia.sdk.mdsdk.util.DebugLog;
import com.drabevia.sdk.mdsdk.util.HttpHelper;
import com.drabevia.sdk.mdsdk.util.Md5Utils;
import com.drabevia.sdk.mdsdk.util.PrefsHelper;
import com.drabevia.sdk.mdsdk.util.SignUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdApi implements AdListService {
    /**
     * Two requests run in sequence: the first returns a "data" value that is passed on as sip,
     * then appinit fetches the token. If the first request fails without an error string, or its
     * body is not JSON, appinit still runs with an empty sip. If the failure arrives with an error
     * string, nothing follows and callBack is never called.
     */
    @Override
    public void getAppToken(final Activity activity,final CommonCallBack callBack){
        HttpHelper.doGet(ApiConfig.getAppTokenUrl(), new CommonCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject respObj = new JSONObject(response);
                    String sip = respObj.optString("data","");
                    requestAppInit(activity,callBack,sip);

                } catch (JSONException e) {
                    e.printStackTrace();
                    requestAppInit(activity,callBack,"");

                }
            }

            @Override
            public void onFailure() {
                requestAppInit(activity,callBack,"");
            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

    /**
     * 应用安装时的信息
     */
    private void requestAppInit(final Activity activity,final CommonCallBack callBack,String sip){
        // Only the SignUtils.sign output of the whole parameter string, URL-encoded, is posted,
        // together with the SDK version. Every field therefore has to be in orgParamStr before it
        // is signed. Values are appended raw, without URL encoding. testMode switches to a fixed
        // test host.
        String url = AdManager.testMode?"http://testad.adserver.example/api/ads/appinit":ApiConfig.getAppInitUrl();
        StringBuilder buffer = new StringBuilder();
        String appId = AdManager.getInstance(activity).getSetting(ApiConfig.SETTING_APP_ID);
        String cuid= AdManager.getInstance(activity).getSetting(ApiConfig.SETTING_CUID);

        buffer.append("appids="+appId);
        String deviceName = DeviceInfo.getDeviceName();
        if(!TextUtils.isEmpty(deviceName))buffer.append("&deviceName="+deviceName);

        String imeiValue = DeviceInfo.getDeviceId(activity);
        // Optional fields (deviceName, imei, ip, sip, mac, wifi and wifiMac) are omitted when
        // empty rather than sent blank.
        if (!TextUtils.isEmpty(imeiValue)) {
            buffer.append("&imei=" + imeiValue);
        }
        //安装应用列表
        String installedListValue = AppUtils2.getInstalledList(activity);
        // installedlist is skipped only when null; an empty value is still sent.
        if (installedListValue != null) {
            buffer.append("&installedlist=" + installedListValue);
        }

        buffer.append("&havesim="+DeviceInfo.hasSim(activity));
        buffer.append("&bright="+DeviceInfo.getBrightness(activity));

        String ipValue = DeviceInfo.getIp(activity);
        if (!TextUtils.isEmpty(ipValue)) {
            buffer.append("&ip=" + ipValue);
        }
        if (!TextUtils.isEmpty(sip)) {
            buffer.append("&sip=" +sip);
        }
        // API level 23 is where the two DeviceInfo MAC lookups split.
        String macValue = Build.VERSION.SDK_INT>=23?DeviceInfo.getMacAddress(activity):DeviceInfo.getMacAddressLegacy(activity);
        if (!TextUtils.isEmpty(macValue)) {
            buffer.append("&mac=" + macValue);
        }
        String wifiValue = DeviceInfo.getWifiName(activity);
        if (!TextUtils.isEmpty(wifiValue)) {
            buffer.append("&wifi=" + wifiValue);
        }
        String wifiMac = DeviceInfo.getWifiMac(activity);
        if (!TextUtils.isEmpty(wifiMac)) {
            buffer.append("&wifiMac=" + wifiMac);
        }

        // Root state is sent as 1 or 0. havesim is sent as the string form of whatever hasSim
        // returns.
        buffer.append("&isroot="+(DeviceInfo.isRooted()?1:0));
        buffer.append("&time="+System.currentTimeMillis());

        buffer.append("&connectionType="+DeviceInfo.getConnectionType(activity));
        buffer.append("&operatorType="+DeviceInfo.getOperatorType(activity));


        buffer.append("&cuid="+cuid);
        buffer.append("&screenWidth="+DeviceInfo.getScreenWidth(activity));
        buffer.append("&screenHeight="+DeviceInfo.getScreenHeight(activity));
        buffer.append("&density="+DeviceInfo.getDensity(activity));
        buffer.append("&userAgent="+DeviceInfo.getUserAgent(activity));
        // The same device values also go into an "extra" JSON object. If a put throws, the fields
        // added so far are kept and the partial object is still sent.
        JSONObject deviceInfo = new JSONObject();
        try {
            // bright is stored as a string here, unlike the numeric fields beside it.
            deviceInfo.put("bright", DeviceInfo.getBrightness(activity) + "");
            deviceInfo.put("connectionType", DeviceInfo.getConnectionType(activity));
            deviceInfo.put("operatorType", DeviceInfo.getOperatorType(activity));
            deviceInfo.put("screenWidth", DeviceInfo.getScreenWidth(activity));
            deviceInfo.put("screenHeight", DeviceInfo.getScreenHeight(activity));
            deviceInfo.put("density", DeviceInfo.getDensity(activity));
            deviceInfo.put("userAgent", DeviceInfo.getUserAgent(activity));
            deviceInfo.put("vendor", DeviceInfo.getVendor());
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        buffer.append("&extra="+deviceInfo.toString());
        Log.v("extra",deviceInfo.toString());

        String orgParamStr = buffer.toString();
        DebugLog.logVerbose("device",orgParamStr);
        String sign = SignUtils.sign(orgParamStr);
        // The one-argument URLEncoder.encode uses the platform default charset, which is UTF-8 on
        // Android. Encoding keeps characters such as '+', '=' and '&' in the signature from being
        // split or altered in the form body.
        String paramStr = "sign="+URLEncoder.encode(sign)+"&version="+AdManager.sdkVersion;
        HttpHelper.doRequest(url, paramStr, new CommonCallBack() {
            @Override
            public void onSuccess(String response) {
                    // An empty response produces no callback. appName and appIconUrl are read from
                    // the top level and saved even when "data" is absent; optString stores "" for
                    // a missing key. Success requires "data" to be present, and the token is taken
                    // from it.
                    if(!TextUtils.isEmpty(response)){
                        try {
                            JSONObject respObj = new JSONObject(response);
                            if(respObj!=null){
                                JSONObject data = respObj.optJSONObject("data");

                                String appName = respObj.optString("appName");
                                String iconUrl = respObj.optString("appIconUrl");
                                PrefsHelper.savePref(activity,ApiConfig.PREF_NAME,"app_name",appName);
                                PrefsHelper.savePref(activity,ApiConfig.PREF_NAME,"iconUrl",iconUrl);

                                if(data!=null){
                                    String token = data.optString("token");
                                    // The token is saved to prefs before this call, so anything
                                    // callBack.onSuccess reads from prefs synchronously sees the
                                    // new value, and requestAdList reads "token" from there.
                                    PrefsHelper.savePref(activity,ApiConfig.PREF_NAME,"token",token);
                                    callBack.onSuccess(token);
                                }else{
                                    callBack.onFailure();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onFailure();
                        }
                    }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onFailure() {
                callBack.onFailure();
            }
        });


    }



    /**
     * Only wake-up entries whose package_name is installed on this device are returned, with
     * task_link stored as the deep link. A null body or a missing or empty "data" array gives no
     * listener callback. An empty result after filtering gives onAdEmpty.
     */
    @Override
    public void getAdList(final Activity activity, final GetAdListListener listener) {
        requestWakeUpList(activity, new ResponseCallback() {
            @Override
            public Object parseResponse(ApiResponse response) {
                return null;
            }

            @Override
            public void onSuccess(Object data, ApiResponse response) {
                String resultStr = response.getBody();
                if(resultStr!=null){
                    try {
                        JSONObject jResult = new JSONObject(resultStr);

                        JSONArray jDataArr = jResult.optJSONArray("data");
                        if (jDataArr != null && jDataArr.length()>0) {
                            List<AdData> adDataList = new ArrayList<AdData>();
                            for (int i = 0; i < jDataArr.length(); i++) {
                                JSONObject jData = (JSONObject) jDataArr.get(i);
                                AdData adData = new AdData();
                                adData.setName(jData.optString("name"));
                                adData.setDescription(jData.optString("description"));
                                adData.setLogo(jData.optString("logo"));

                                String downloadLink = jData.optString("task_link");
                                adData.setDeepLink(downloadLink);
                                adData.setPrice(jData.optString("price"));
                                adData.setId(jData.optString("id"));



                                String  packageName = jData.optString("package_name");
                                boolean isInstalled = AppUtils2.isAppInstalled(activity,packageName);
                                if(isInstalled){
                                    adDataList.add(adData);
                                }
                            }
                            if(!adDataList.isEmpty()){
                                listener.onLoadAdSuccess(adDataList);
                            }else{
                                listener.onAdEmpty();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onLoadAdFailure();
                    }
                }
            }

            @Override
            public void onError(int statusCode, Exception e) {
                listener.onLoadAdFailure();
            }
        });
    }

    /**
     * Each entry is parsed into two AdData objects. adData also carries miniProgramId and jumpurl
     * and is cached in AdManager by id. miniData lacks those two fields and is what the listener
     * receives. A present but empty "data" array still calls onLoadAdSuccess with an empty list; a
     * missing one gives no callback.
     */
    @Override
    public void getMiniAdList(final Activity activity, final GetAdListListener listener,  int state, int type) {
        requestMiniList(activity, new ResponseCallback() {
            @Override
            public Object parseResponse(ApiResponse response) {
                return null;
            }

            @Override
            public void onSuccess(Object data, ApiResponse response) {
                String resultStr = response.getBody();
                if(resultStr!=null){
                    try {
                        JSONObject jResult = new JSONObject(resultStr);

                        JSONArray jDataArr = jResult.optJSONArray("data");
                        if (jDataArr != null) {
                            List<AdData> adDataList = new ArrayList<AdData>();
                            for (int i = 0; i < jDataArr.length(); i++) {
                                JSONObject jData = (JSONObject) jDataArr.get(i);
                                if(jData!=null){
                                    AdData adData = new AdData();
                                    AdData miniData = new AdData();
                                    adData.setName(jData.optString("name"));
                                    adData.setDescription(jData.optString("description"));
                                    adData.setGuide(jData.optString("guide"));
                                    adData.setLogo(jData.optString("logo"));
                                    adData.setExdw(jData.optString("exdw"));
                                    adData.setType(jData.optString("type"));
                                    adData.setJumptype(jData.optInt("jumptype",0));
                                    miniData.setJumptype(jData.optInt("jumptype",0));
                                    adData.setPrice(jData.optString("price"));
                                    miniData.setPrice(jData.optString("price"));

                                    miniData.setName(jData.optString("name"));
                                    miniData.setDescription(jData.optString("description"));
                                    miniData.setGuide(jData.optString("guide"));
                                    miniData.setLogo(jData.optString("logo"));
                                    miniData.setExdw(jData.optString("exdw"));
                                    miniData.setType(jData.optString("type"));

                                    String appId = jData.optString("appId");
                                    adData.setMycode(jData.optString("mycode"));
                                    miniData.setMycode(jData.optString("mycode"));
                                    adData.setTargetid(jData.optString("targetid"));
                                    miniData.setTargetid(jData.optString("targetid"));
                                    adData.setAppId(appId);
                                    miniData.setAppId(appId);


                                    adData.setMiniProgramId(jData.optString("miniProgramId"));
                                    adData.setJumpurl(jData.optString("jumpurl"));


                                    //Mini小程序的id值
                                    String id = jData.optInt("id")+"";
                                    adData.setId(id);
                                    miniData.setId(id);
                                    adData.setUprice(jData.optDouble("uprice"));
                                    miniData.setUprice(jData.optDouble("uprice"));
                                    AdManager.getInstance(activity).getAdDataByPackage().put(id,adData);

                                    adDataList.add(miniData);
                                }
                            }
                            listener.onLoadAdSuccess(adDataList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onLoadAdFailure();

                    }
                }
            }

            @Override
            public void onError(int statusCode, Exception e) {
                listener.onLoadAdFailure();
            }
        },state, type);
    }

    /**
     * 获取最新任务列表
     */
    @Override
    public void getAdListByType(final Activity activity, final GetAdListListener listener, final int type, final int pageNo, final int pageSize ){
        // Type 1 requests the download task list; any other value requests the sign-in list. Each
        // entry is parsed twice. adData holds the full record (download_link, downloaded,
        // sign_activities and so on) and goes into AdManager's maps. dto is the copy handed to the
        // listener.
        requestAdList(activity, new ResponseCallback() {
            @Override
            public Object parseResponse(ApiResponse response) {
                return null;
            }

            @Override
            public void onSuccess(Object data, ApiResponse response) {
                String resultStr = response.getBody();
                if(!TextUtils.isEmpty(resultStr)){
                    List<AdData> adDataList = new ArrayList<AdData>();
                    Map<String,AdData> adRecords = AdManager.getInstance(activity).getAdDataMap();
                    Map<String,String> packageToId  = AdManager.getInstance(activity).getPackageToAppId();
                    if(type == 1){//下载任务
                        try {
                            JSONObject jResult = new JSONObject(resultStr);

                            // Code "401" means the token was rejected. A new token is fetched and
                            // loadAdList repeats the request once. loadAdList has no 401 check, so
                            // a second rejection cannot start another refresh. This call returns
                            // at once; the listener is answered by the retry, or with
                            // onLoadAdFailure if the refresh fails.
                            if("401".equals(jResult.optString("code"))){//token错误
                                getAppToken(activity, new CommonCallBack() {
                                    @Override
                                    public void onSuccess(String response) {
                                        loadAdList(activity,listener,type,pageNo,pageSize);
                                    }

                                    @Override
                                    public void onFailure() {
                                        listener.onLoadAdFailure();
                                    }

                                    @Override
                                    public void onFailure(String error) {

                                    }
                                });
                                return;
                            }else{
                            // getJSONArray throws when "data" is missing or not an array, which
                            // lands in the catch and reports onLoadAdFailure. The sign branch uses
                            // optJSONArray instead.
                            JSONArray jDataArr = jResult.getJSONArray("data");
                            if (jDataArr != null && jDataArr.length()>0) {

                                for (int i = 0; i < jDataArr.length(); i++) {
                                    JSONObject jData = (JSONObject) jDataArr.get(i);
                                    if(jData!=null){
                                        AdData adData = new AdData();
                                        AdData dto = new AdData();

                                        adData.setActivities(jData.optString("activities"));
                                        dto.setActivities(jData.optString("activities"));

                                        adData.setName(jData.optString("name"));
                                        dto.setName(jData.optString("name"));

                                        adData.setDuration(jData.optInt("duration"));
                                        dto.setDuration(jData.optInt("duration"));
                                        adData.setSign_duration(jData.optInt("sign_duration"));
                                        dto.setSign_duration(jData.optInt("sign_duration"));

                                        adData.setPrice(jData.optString("price"));
                                        dto.setPrice(jData.optString("price"));

                                        adData.setPrice_all_exdw(jData.optString("price_all_exdw",""));
                                        dto.setPrice_all_exdw(jData.optString("price_all_exdw",""));

                                        adData.setExchange(jData.optDouble("exchange",0));
                                        dto.setExchange(jData.optDouble("exchange",0.00));

                                        adData.setExdw(jData.optString("exdw"));
                                        dto.setExdw(jData.optString("exdw"));

                                        adData.setUprice_all(jData.optDouble("uprice_all",0.00));
                                        dto.setUprice_all(jData.optDouble("uprice_all",0.00));

                                        int downloaded = jData.optInt("downloaded",0);
                                        adData.setDownloaded(downloaded);

                                        String appId = jData.optString("id");
                                        adData.setId(appId);
                                        dto.setId(appId);
                                        adData.setDescription(jData.optString("description"));
                                        dto.setDescription(jData.optString("description"));

                                        adData.setFrom(jData.optString("from"));
                                        dto.setFrom(jData.optString("from"));

                                        adData.setSign_description(jData.optString("sign_description"));
                                        dto.setSign_description(jData.optString("sign_description"));

                                        adData.setSign_price(jData.optString("sign_price"));
                                        dto.setSign_price(jData.optString("sign_price"));

                                        adData.setLogo(jData.optString("logo"));
                                        dto.setLogo(jData.optString("logo"));

                                        adData.setDownload_link(jData.optString("download_link"));
                                        adData.setSize(jData.optString("size"));
                                        dto.setSize(jData.optString("size"));

                                        String packageNameValue = jData.optString("package_name","");
                                        adData.setPackage_name(packageNameValue);
                                        dto.setPackage_name(packageNameValue);

                                        adData.setUprice(jData.optDouble("uprice"));
                                        dto.setUprice(jData.optDouble("uprice"));
                                        adData.setUsign_price_total(jData.optDouble("usign_price_total"));
                                        dto.setUsign_price_total(jData.optDouble("usign_price_total"));


                                        // An entry is kept when the server marks it downloaded
                                        // (nonzero) or its package is not installed on this
                                        // device. An installed app with downloaded 0 is dropped
                                        // from both the result and the caches.
                                        if(downloaded!=0||!AppUtils2.isAppInstalled(activity,packageNameValue)){
                                            adDataList.add(dto);
                                            if(appId!=null&&!appId.equals("")){
                                                // The first writer wins. An id already in adRecords
                                                // keeps its earlier AdData, and a package already in
                                                // packageToId keeps its earlier id. Entries with an
                                                // empty id are still returned but not cached.
                                                if(!adRecords.containsKey(appId)){
                                                    adRecords.put(appId,adData);
                                                    if(packageNameValue!=null&&!packageNameValue.equals("")&&!packageToId.containsKey(packageNameValue)){
                                                        packageToId.put(packageNameValue,appId);
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                            }

                            if(adDataList.size()>0){
                                listener.onLoadAdSuccess(adDataList);
                            }else{
                                listener.onAdEmpty();
                            }
                        }catch (JSONException e) {
                            listener.onLoadAdFailure();
                            e.printStackTrace();
                        }
                    }else{//签到任务
                        try {
                            JSONObject jResult = new JSONObject(resultStr);

                            // As in the download branch, the listener is answered by the retry,
                            // or with onLoadAdFailure if the refresh fails.
                            if("401".equals(jResult.optString("code"))){//token错误
                                getAppToken(activity, new CommonCallBack() {
                                    @Override
                                    public void onSuccess(String response) {
                                        loadAdList(activity,listener,type,pageNo,pageSize);
                                    }

                                    @Override
                                    public void onFailure() {
                                        listener.onLoadAdFailure();
                                    }

                                    @Override
                                    public void onFailure(String error) {

                                    }
                                });
                                return;
                            }

                            JSONArray jDataArr = jResult.optJSONArray("data");
                            if (jDataArr != null && jDataArr.length()>0) {

                                for (int i = 0; i < jDataArr.length(); i++) {
                                    JSONObject jData = (JSONObject) jDataArr.get(i);
                                    // The sign list is grouped by day. Each outer element has a
                                    // "time" string and its own inner "data" array of tasks.
                                    String date = jData.optString("time");
                                    JSONArray jAdArr = jData.optJSONArray("data");
                                    for(int j=0;j<jAdArr.length();j++){
                                        JSONObject adJson = jAdArr.optJSONObject(j);
                                        if(adJson!=null){
                                            AdData adData = new AdData();
                                            AdData dto = new AdData();


                                            adData.setActivities(adJson.optString("activities"));
                                            dto.setActivities(adJson.optString("activities"));

                                            adData.setName(adJson.optString("name"));
                                            dto.setName(adJson.optString("name"));

                                            adData.setValidTimestamp(adJson.optLong("valid_timestamp"));
                                            dto.setValidTimestamp(adJson.optLong("valid_timestamp"));

                                            String appId = adJson.optString("id");

                                            adData.setFrom(adJson.optString("from"));
                                            dto.setFrom(adJson.optString("from"));
                                            adData.setUprice(adJson.optDouble("uprice"));
                                            dto.setUprice(adJson.optDouble("uprice"));

                                            adData.setExchange(adJson.optDouble("exchange",0));
                                            dto.setExchange(adJson.optDouble("exchange",0.00));

                                            adData.setExdw(adJson.optString("exdw"));
                                            dto.setExdw(adJson.optString("exdw"));

                                            adData.setUprice_all(adJson.optDouble("uprice_all",0.00));
                                            dto.setUprice_all(adJson.optDouble("uprice_all",0.00));

                                            // For each day group, only the first entry (j == 0)
                                            // gets the day in adData's date and dto's todayTask.
                                            // Every entry gets it in adData's todayTask and dto's
                                            // date. With three tasks in one day, dto.todayTask is
                                            // set on the first only, while dto.date is set on all
                                            // three.
                                            if(j==0){
                                                adData.setDate(date);
                                                dto.setTodayTask(date);
                                            }
                                            adData.setTodayTask(date);
                                            dto.setDate(date);

                                            adData.setId(appId);
                                            dto.setId(appId);
                                            adData.setSize(adJson.optString("size"));
                                            dto.setSize(adJson.optString("size"));
                                            adData.setDescription(adJson.optString("description"));
                                            dto.setDescription(adJson.optString("description"));

                                            adData.setLogo(adJson.optString("logo"));
                                            dto.setLogo(adJson.optString("logo"));

                                            adData.setPrice(adJson.optString("price"));
                                            dto.setPrice(adJson.optString("price"));
                                            adData.setDuration(adJson.optInt("duration"));
                                            adData.setSign_duration(adJson.optInt("sign_duration"));
                                            dto.setSign_duration(adJson.optInt("sign_duration"));

                                            adData.setDownloaded(adJson.optInt("downloaded"));
                                            adData.setSign_description(adJson.optString("sign_description"));
                                            dto.setSign_description(adJson.optString("sign_description"));

                                            adData.setSign_activities(adJson.optString("sign_activities"));

                                            adData.setDownload_link(adJson.optString("download_link"));
                                            dto.setDownload_link(adJson.optString("download_link"));
                                            String packageNameValue = adJson.optString("package_name");

                                            adData.setPackage_name(packageNameValue);
                                            dto.setPackage_name(packageNameValue);

                                            adDataList.add(dto);
                                            if(appId!=null&&!appId.equals("")){
                                                if(!adRecords.containsKey(appId)){
                                                    adRecords.put(appId,adData);
                                                    if(packageNameValue!=null&&!packageNameValue.equals("")&&!packageToId.containsKey(packageNameValue)){
                                                        packageToId.put(packageNameValue,appId);
                                                    }
                                                }
                                            }

                                        }

                                    }


                                }
                            }

                            if(adDataList.size()>=0){
                                listener.onLoadAdSuccess(adDataList);
                            }else{
                                listener.onLoadAdFailure();
                            }
                        }catch (JSONException e) {
                            // In the sign branch a parse error is only logged, and the listener
                            // gets no callback.
                            e.printStackTrace();
                        }
                    }
                }else{//无数据
                    listener.onLoadAdFailure();
                }
            }

            @Override
            public void onError(int statusCode, Exception e) {
                listener.onLoadAdFailure();
            }
        },  type, pageNo, pageSize);
    }

    /**
     * 加载激活任务列表(type 1)或签到任务列表
     */
    private void loadAdList(final Activity activity ,final GetAdListListener listener, final int type, final int pageNo, final int pageSize ){
        // This does the same parsing as getAdListByType without the 401 handling. It is the retry
        // target after a token refresh, so it must not start another refresh.
        requestAdList(activity, new ResponseCallback() {
            @Override
            public Object parseResponse(ApiResponse response) {
                return null;
            }

            @Override
            public void onSuccess(Object data, ApiResponse response) {
                String resultStr = response.getBody();
                if(!TextUtils.isEmpty(resultStr)){
                    List<AdData> adDataList = new ArrayList<AdData>();
                    Map<String,AdData> adRecords = AdManager.getInstance(activity).getAdDataMap();
                    Map<String,String> packageToId  = AdManager.getInstance(activity).getPackageToAppId();
                    if(type == 1){//下载任务列表
                        try {
                            JSONObject jResult = new JSONObject(resultStr);
                            jResult.optString("code");

                            JSONArray jDataArr = jResult.getJSONArray("data");
                            if (jDataArr != null && jDataArr.length()>0) {

                                for (int i = 0; i < jDataArr.length(); i++) {
                                    JSONObject jData = (JSONObject) jDataArr.get(i);
                                    if(jData!=null){
                                        AdData adData = new AdData();
                                        AdData dto = new AdData();

                                        adData.setActivities(jData.optString("activities"));
                                        dto.setActivities(jData.optString("activities"));

                                        adData.setName(jData.optString("name"));
                                        dto.setName(jData.optString("name"));

                                        adData.setDuration(jData.optInt("duration"));
                                        dto.setDuration(jData.optInt("duration"));
                                        adData.setSign_duration(jData.optInt("sign_duration"));
                                        dto.setSign_duration(jData.optInt("sign_duration"));

                                        adData.setPrice(jData.optString("price"));
                                        dto.setPrice(jData.optString("price"));

                                        adData.setPrice_all_exdw(jData.optString("price_all_exdw",""));
                                        dto.setPrice_all_exdw(jData.optString("price_all_exdw",""));

                                        adData.setExchange(jData.optDouble("exchange",0));
                                        dto.setExchange(jData.optDouble("exchange",0.00));

                                        adData.setExdw(jData.optString("exdw"));
                                        dto.setExdw(jData.optString("exdw"));

                                        adData.setUprice_all(jData.optDouble("uprice_all",0.00));
                                        dto.setUprice_all(jData.optDouble("uprice_all",0.00));

                                        int downloaded = jData.optInt("downloaded",0);
                                        adData.setDownloaded(downloaded);

                                        String appId = jData.optString("id");
                                        adData.setId(appId);
                                        dto.setId(appId);
                                        adData.setDescription(jData.optString("description"));
                                        dto.setDescription(jData.optString("description"));

                                        adData.setFrom(jData.optString("from"));
                                        dto.setFrom(jData.optString("from"));

                                        adData.setSign_description(jData.optString("sign_description"));
                                        dto.setSign_description(jData.optString("sign_description"));

                                        adData.setSign_price(jData.optString("sign_price"));
                                        dto.setSign_price(jData.optString("sign_price"));

                                        adData.setLogo(jData.optString("logo"));
                                        dto.setLogo(jData.optString("logo"));

                                        adData.setDownload_link(jData.optString("download_link"));
                                        adData.setSize(jData.optString("size"));
                                        dto.setSize(jData.optString("size"));

                                        String packageNameValue = jData.optString("package_name","");
                                        adData.setPackage_name(packageNameValue);
                                        dto.setPackage_name(packageNameValue);

                                        adData.setUprice(jData.optDouble("uprice"));
                                        dto.setUprice(jData.optDouble("uprice"));
                                        adData.setUsign_price_total(jData.optDouble("usign_price_total"));
                                        dto.setUsign_price_total(jData.optDouble("usign_price_total"));


                                        if(downloaded!=0||!AppUtils2.isAppInstalled(activity,packageNameValue)){
                                            adDataList.add(dto);
                                            if(appId!=null&&!appId.equals("")){
                                                if(!adRecords.containsKey(appId)){
                                                    adRecords.put(appId,adData);
                                                    if(packageNameValue!=null&&!packageNameValue.equals("")&&!packageToId.containsKey(packageNameValue)){
                                                        packageToId.put(packageNameValue,appId);
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }

                            if(adDataList.size()>0){
                                listener.onLoadAdSuccess(adDataList);
                            }else{
                                listener.onAdEmpty();
                            }
                        }catch (JSONException e) {
                            listener.onLoadAdFailure();
                            e.printStackTrace();
                        }
                    }else{//签到任务列表
                        try {
                            JSONObject jResult = new JSONObject(resultStr);

                            JSONArray jDataArr = jResult.optJSONArray("data");
                            if (jDataArr != null && jDataArr.length()>0) {

                                for (int i = 0; i < jDataArr.length(); i++) {
                                    JSONObject jData = (JSONObject) jDataArr.get(i);
                                    String date = jData.optString("time");
                                    JSONArray jAdArr = jData.optJSONArray("data");
                                    for(int j=0;j<jAdArr.length();j++){
                                        JSONObject adJson = jAdArr.optJSONObject(j);
                                        if(adJson!=null){
                                            AdData adData = new AdData();
                                            AdData dto = new AdData();


                                            adData.setActivities(adJson.optString("activities"));
                                            dto.setActivities(adJson.optString("activities"));

                                            adData.setName(adJson.optString("name"));
                                            dto.setName(adJson.optString("name"));

                                            adData.setValidTimestamp(adJson.optLong("valid_timestamp"));
                                            dto.setValidTimestamp(adJson.optLong("valid_timestamp"));

                                            String appId = adJson.optString("id");

                                            adData.setUprice(adJson.optDouble("uprice"));
                                            dto.setUprice(adJson.optDouble("uprice"));

                                            adData.setExchange(adJson.optDouble("exchange",0));
                                            dto.setExchange(adJson.optDouble("exchange",0.00));

                                            adData.setExdw(adJson.optString("exdw"));
                                            dto.setExdw(adJson.optString("exdw"));

                                            adData.setUprice_all(adJson.optDouble("uprice_all",0.00));
                                            dto.setUprice_all(adJson.optDouble("uprice_all",0.00));

                                            if(j==0){
                                                adData.setDate(date);
                                                dto.setTodayTask(date);
                                            }
                                            adData.setTodayTask(date);
                                            dto.setDate(date);

                                            adData.setId(appId);
                                            dto.setId(appId);
                                            adData.setSize(adJson.optString("size"));
                                            dto.setSize(adJson.optString("size"));
                                            adData.setDescription(adJson.optString("description"));
                                            dto.setDescription(adJson.optString("description"));

                                            adData.setLogo(adJson.optString("logo"));
                                            dto.setLogo(adJson.optString("logo"));

                                            adData.setPrice(adJson.optString("price"));
                                            dto.setPrice(adJson.optString("price"));
                                            adData.setDuration(adJson.optInt("duration"));
                                            adData.setSign_duration(adJson.optInt("sign_duration"));
                                            dto.setSign_duration(adJson.optInt("sign_duration"));

                                            adData.setDownloaded(adJson.optInt("downloaded"));
                                            adData.setSign_description(adJson.optString("sign_description"));
                                            dto.setSign_description(adJson.optString("sign_description"));

                                            adData.setSign_activities(adJson.optString("sign_activities"));

                                            adData.setDownload_link(adJson.optString("download_link"));
                                            dto.setDownload_link(adJson.optString("download_link"));
                                            String packageNameValue = adJson.optString("package_name");

                                            adData.setPackage_name(packageNameValue);
                                            dto.setPackage_name(packageNameValue);

                                            adDataList.add(dto);
                                            if(appId!=null&&!appId.equals("")){
                                                if(!adRecords.containsKey(appId)){
                                                    adRecords.put(appId,adData);
                                                    if(packageNameValue!=null&&!packageNameValue.equals("")&&!packageToId.containsKey(packageNameValue)){
                                                        packageToId.put(packageNameValue,appId);
                                                    }
                                                }
                                            }

                                        }

                                    }


                                }
                            }

                            if(adDataList.size()>=0){
                                listener.onLoadAdSuccess(adDataList);
                            }else{
                                listener.onLoadAdFailure();
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else{//无数据
                    listener.onLoadAdFailure();
                }
            }

            @Override
            public void onError(int statusCode, Exception e) {
                listener.onLoadAdFailure();
            }
        },  type, pageNo, pageSize);
    }


    /**
     * Precondition: context must be an Activity, because several DeviceInfo calls cast it. With no
     * stored token, only a warning is logged and callback is never invoked, so the listener
     * receives nothing.
     */
    private void requestAdList(final Context context, final AdCallback callback, int type, int pageNo, int pageSize){
        String token = PrefsHelper.getPref(context, ApiConfig.PREF_NAME,"token","");
        if(TextUtils.isEmpty(token)){
            DebugLog.logWarning("MdAd", "token is unavailable");
        }else{
            // The token is appended straight onto the base URL. As the test URLs show, the base
            // has to end right before the token value.
            String url = type==1?(AdManager.testMode?"http://testad.adserver.example/api/ads/applist?token="+token:ApiConfig.getAppListUrl()+token)
                    :(AdManager.testMode?"http://testad.adserver.example/api/ads/getsignlist?token="+token:ApiConfig.getSignListUrl()+token);

            JSONObject deviceInfo = new JSONObject();
            try {
                deviceInfo.put("bright", DeviceInfo.getBrightness(context) + "");
                deviceInfo.put("connectionType", DeviceInfo.getConnectionType(context));
                deviceInfo.put("operatorType", DeviceInfo.getOperatorType((Activity) context));
                deviceInfo.put("screenWidth", DeviceInfo.getScreenWidth((Activity) context));
                deviceInfo.put("screenHeight", DeviceInfo.getScreenHeight((Activity) context));
                deviceInfo.put("density", DeviceInfo.getDensity((Activity) context));
                deviceInfo.put("userAgent", DeviceInfo.getUserAgent(context));
                deviceInfo.put("vendor", DeviceInfo.getVendor());
                deviceInfo.put("model", Build.MODEL);
                deviceInfo.put("osVersion", Build.VERSION.RELEASE);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String appId = AdManager.getInstance(context).getSetting(ApiConfig.SETTING_APP_ID);
            // The signed string covers cid, pageSize, pageNo, a millisecond timestamp and the
            // device JSON. The timestamp makes the signature differ on every call.
            String paramStr = "cid="+appId+"&pageSize="+pageSize+"&pageNo="+pageNo+"&time="+System.currentTimeMillis()+"&extra="+deviceInfo.toString();
            String sign = SignUtils.sign(paramStr);
            paramStr = "&sign="+ URLEncoder.encode(sign);
            HttpHelper.doGet(url+paramStr, new CommonCallBack() {
                @Override
                public void onSuccess(String response) {
                    if(response!=null){
                        // A non-null body is wrapped as status 200 with empty headers. A null body
                        // is reported through onError instead.
                        ApiResponse apiResponse = new ApiResponse(response, new HashMap<>(), 200);
                        if(callback!=null){
                            callback.onResponse(apiResponse);
                        }
                    }else{
                        if(callback!=null){
                            callback.onError(new Exception());
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    // A failure that carries an error string is turned into an ordinary response
                    // whose body is {"code": error} with status 200. This lets the "401" check in
                    // getAdListByType see a rejected token and start a refresh. A null error
                    // string produces no callback at all.
                    if(error!=null){

                        JSONObject responseStr = new JSONObject();
                        try {
                            responseStr.put("code",error);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ApiResponse apiResponse = new ApiResponse(responseStr.toString(), new HashMap<>(), 200);
                        if(callback!=null){
                            callback.onResponse(apiResponse);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    if(callback!=null){
                        callback.onError(new Exception());
                    }
                }
            });

        }
    }

    /**
     * 唤醒列表
     */
    private void requestWakeUpList(final Context context, final AdCallback callback){

            // keycode is the Md5Utils.md5 of the query string with the secret appended directly.
            // For example, "t=2&cid=A&cuid=B&deviceid=D&unixt=T" is followed by the secret and
            // then hashed. The secret itself is never sent, and any change to field order or
            // formatting changes keycode. The query is appended to the base URL with no separator,
            // so the base has to end with '?', as the test URL does.
            String url = AdManager.testMode?"https://testad.adserver.example/api/ads/wakeuplist?":ApiConfig.getWakeUpListUrl();

            StringBuilder buffer = new StringBuilder();
            String appId = AdManager.getInstance(context).getSetting(ApiConfig.SETTING_APP_ID);
            String cuid= AdManager.getInstance(context).getSetting(ApiConfig.SETTING_CUID);
            String secret = AdManager.getInstance(context).getSetting(ApiConfig.SETTING_SECRET);


            buffer.append("t=2&cid=").append(appId).append("&cuid=").append(cuid).append("&deviceid=").append(DeviceInfo.getDeviceId((Activity) context)).append("&unixt=").append(System.currentTimeMillis());
            String kcString = buffer.toString()+secret;
            String keycode = Md5Utils.md5(kcString);
            buffer.append("&keycode=").append(keycode);

            url = url+buffer.toString();

            HttpHelper.doGet(url, new CommonCallBack() {
                @Override
                public void onSuccess(String response) {
                    if(response!=null){
                            ApiResponse apiResponse = new ApiResponse(response, new HashMap<>(), 200);
                            if(callback!=null){
                                callback.onResponse(apiResponse);
                            }
                    }else{
                        if(callback!=null){
                            callback.onError(new Exception());
                        }
                    }
                }

                @Override
                public void onFailure(String error) {

                }

                @Override
                public void onFailure() {
                    if(callback!=null){
                        callback.onError(new Exception());
                    }
                }
            });


    }


    //小程序列表，state、type 为 -1 时不附带该参数
    private void requestMiniList(final Context context, final AdCallback callback,int state,int type) {
        // keycode covers only cid through time plus the secret. status, type and version are
        // appended after hashing, so they are outside it. The hash is sent under the name "sign".
        // Unlike the other builders, '?' is added here, so the base URL must not already contain
        // one.
        String url = AdManager.testMode ? "http://testad.adserver.example/api/ads/minilist" : ApiConfig.getMiniListUrl();

        StringBuilder buffer = new StringBuilder();
        String appId = AdManager.getInstance(context).getSetting(ApiConfig.SETTING_APP_ID);
        String cuid = AdManager.getInstance(context).getSetting(ApiConfig.SETTING_CUID);
        String secret = AdManager.getInstance(context).getSetting(ApiConfig.SETTING_SECRET);

        buffer.append("cid=").append(appId).append("&cuid=").append(cuid).append("&deviceid=").append(DeviceInfo.getDeviceId((Activity) context)).append("&osversion=").append(Build.VERSION.RELEASE).append("&phonemodel=").append(Build.MODEL).append("&time=").append(System.currentTimeMillis());
        String kcString = buffer.toString() + secret;
        String keycode = Md5Utils.md5(kcString);
        if(state!=-1){
            buffer.append("&status=").append(state);
        }
        if(type!=-1){
            buffer.append("&type=").append(type);
        }
        buffer.append("&sign=").append(keycode).append("&version=").append(AdManager.sdkVersion);

        url = url + "?" + buffer.toString();

        HttpHelper.doGet(url, new CommonCallBack() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    ApiResponse apiResponse = new ApiResponse(response, new HashMap<>(), 200);
                    if (callback != null) {
                        callback.onResponse(apiResponse);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(new Exception());
                    }
                }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onError(new Exception());
                }
            }
        });
    }

    /**
     * Only a non-empty "rows" array inside "data" reaches the listener. Empty rows, a missing
     * "data", parse errors and request errors all produce no callback.
     */
    @Override
    public void getCplList(final Activity activity,final GetCplListListener listener){
        requestCpl(activity, new ResponseCallback() {
            @Override
            public Object parseResponse(ApiResponse response) {
                return null;
            }

            @Override
            public void onSuccess(Object data, ApiResponse response) {
                String result = response.getBody();
                if(result!=null){
                    try {
                        JSONObject responseObj = new JSONObject(result);
                        JSONObject dataObj = responseObj.optJSONObject("data");
                        if(dataObj!=null){
                            JSONArray rowArr = dataObj.optJSONArray("rows");
                            if(rowArr!=null&&rowArr.length()>0){
                                List<CplBean> beanList = new ArrayList<CplBean>();
                                CplBean bean = null;
                                for(int i=0;i<rowArr.length();i++){
                                    bean = new CplBean();
                                    JSONObject obj = (JSONObject)rowArr.get(i);
                                    bean.setId(obj.optInt("id"));
                                    bean.setName(obj.optString("name"));
                                    bean.setPackage_name(obj.optString("package_name"));
                                    bean.setBrief(obj.optString("brief"));
                                    bean.setImg(obj.optString("img"));
                                    bean.setDownload(obj.optString("download"));
                                    bean.setImgsize(obj.optString("imgsize"));
                                    bean.setTotal(obj.optString("total"));
                                    bean.setDetail(obj.optString("detail"));
                                    bean.setDetailui(obj.optString("detailui"));

                                    beanList.add(bean);
                                }
                                listener.onLoadAdSuccess(beanList);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int statusCode, Exception e) {

            }
        });
    }


    /**
     * This uses the same keycode scheme as the wake-up list: md5 over the query plus the secret,
     * then keycode appended. The base URL is concatenated without a separator.
     */
    private void requestCpl(final Context context, final AdCallback callback){
        String url = AdManager.testMode?"http://testad.adserver.example/api/ads/cpl/? ":ApiConfig.getCplUrl();

        StringBuilder buffer = new StringBuilder();
        String appId = AdManager.getInstance(context).getSetting(ApiConfig.SETTING_APP_ID);
        String cuid= AdManager.getInstance(context).getSetting(ApiConfig.SETTING_CUID);
        String secret = AdManager.getInstance(context).getSetting(ApiConfig.SETTING_SECRET);


        buffer.append("t=2&cid=").append(appId).append("&cuid=").append(cuid).append("&deviceid=").append(DeviceInfo.getDeviceId((Activity) context)).append("&unixt=").append(System.currentTimeMillis());
        String kcString = buffer.toString()+secret;
        String keycode = Md5Utils.md5(kcString);
        buffer.append("&keycode=").append(keycode);
        url = url+buffer.toString();
        HttpHelper.doGet(url, new CommonCallBack() {
            @Override
            public void onSuccess(String response) {
                if(response!=null){
                    ApiResponse apiResponse = new ApiResponse(response, new HashMap<>(), 200);
                    if(callback!=null){
                        callback.onResponse(apiResponse);
                    }
                }else{
                    if(callback!=null){
                        callback.onError(new Exception());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onFailure() {
                if(callback!=null){
                    callback.onError(new Exception());
                }
            }
        });

    }



}
