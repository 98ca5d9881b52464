/*
 * Static helpers that turn a path and its parameters into an ARouter Postcard and start navigation
 * in one of four ways: plain, green channel, for an activity result, or with a navigation
 * callback. Each varargs form pairs its arguments into a map through initParams and then calls the
 * map form. The map form builds the Postcard with initPostcard and navigates. The path constants
 * name the activity routes that callers pass in.
 */
package com.app.ixmezo.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RouterManager {
    public static String TAG = "__router";
    /**
     *  Activity
     */
    public static String MainActivity = "/activity/main";
    public static String SettingActivity = "/activity/setting";
    public static String MyIncomeActivity = "/activity/MyIncome";
    public static String UserAttentionActivity = "/activity/MyAttention";
    public static String MyCollectionActivity = "/activity/MyCollection";
    public static String MyPralseActivity = "/activity/MyPralse";
    public static String PersonActivity = "/activity/person";
    public static String NewsImageActivity = "/activity/NewsImage";
    public static String NewsVideoActivity = "/activity/NewsVideo";
    public static String CrowdActivity = "/activity/CrowdActivity";

    /**
     * Arguments go as key, value, key, value. For example, into(path, "checkLogin", true) puts a
     * Boolean extra that LoginInterceptor reads before it allows the jump.
     */
    public static void into(String path, Object ... object){
        into(path, initParams(object));
    }

    /**
     *   跳转到其他位置
     * @param path 跳转路径 URL
     * @param params 参数
     */
    public static void into(String path , Map<String,Object> params){
        Postcard build = initPostcard(path, params);
        // Plain navigation passes through the registered interceptors, such as LoginInterceptor.
        build.navigation();
    }


    public static void intoInGreen(String path, Object ... object){
        intoInGreen(path, initParams(object));
    }

    /**
     * 绿色通道（内部）
     * @param path 跳转路径 URL
     * @param params 参数
     */
    public static void intoInGreen(String path , Map<String,Object> params){
        Postcard build = initPostcard(path, params);
        // greenChannel makes ARouter skip interceptors, so a checkLogin extra has no effect on
        // this route.
        build.greenChannel().navigation();
    }


    public static void intoWithRequest(Activity activity, String path, int requestCode, Object ... object){

        intoWithRequest(activity, path, requestCode, initParams(object));

    }

    /**
     *
     * @param activity 当前activity
     * @param path  跳转路径 URL
     * @param requestCode 返回标识
     * @param params 参数
     */
    public static void intoWithRequest(Activity activity, String path, int requestCode, Map<String,Object> params){
        Postcard build = initPostcard(path, params);
        // Starts the target with this request code, so the result comes back to the given
        // activity's onActivityResult.
        build.navigation(activity, requestCode);

    }


    public static void intoWithCallBack(Context context, String path, NavigationCallback callback, Object ... object){
        intoWithCallBack(context, path,callback , initParams(object));
    }
    /**
     *   可以进行跳转事件处理
     * @param context 上下文
     * @param path  跳转路径 URL
     * @param callback 跳转回调
     * @param params 参数
     */
    public static void intoWithCallBack(Context context, String path, final NavigationCallback callback, Map<String,Object> params){
        Postcard build = initPostcard(path, params);
        // Each of the four ARouter events is forwarded unchanged to the caller's callback, so
        // callback must not be null once any event fires.
        build.navigation(context, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {
                callback.onFound(postcard);
            }

            @Override
            public void onLost(Postcard postcard) {
                callback.onLost(postcard);
            }

            @Override
            public void onArrival(Postcard postcard) {
                callback.onArrival(postcard);
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                callback.onInterrupt(postcard);
            }
        });

    }


    /**
     * Copies each entry into the Postcard's extras with the typed method that matches its runtime
     * class, checked in the order String, Integer, Boolean, Float, Double, Byte, Short. Any other
     * value, including null, falls through to withObject.
     */
    private static Postcard initPostcard(String path , Map<String,Object> params){
        Postcard build = ARouter.getInstance().build(path);
        if(params.size() > 0){
            for(Map.Entry<String,Object> entry : params.entrySet()){
                if(entry.getValue() instanceof String){
                    build.withString(entry.getKey(),entry.getValue().toString());
                    // continue stops a matched value from also reaching withObject at the end of
                    // the loop.
                    continue;
                }
                if(entry.getValue() instanceof Integer){
                    build.withInt(entry.getKey(),(Integer)entry.getValue());
                    continue;
                }
                if(entry.getValue() instanceof Boolean){
                    build.withBoolean(entry.getKey(),(Boolean)entry.getValue());
                    continue;
                }
                if(entry.getValue() instanceof Float){
                    build.withFloat(entry.getKey(),(Float)entry.getValue());
                    continue;
                }
                if(entry.getValue() instanceof Double){
                    build.withDouble(entry.getKey(),(Double)entry.getValue());
                    continue;
                }
                if(entry.getValue() instanceof Byte){
                    build.withByte(entry.getKey(),(Byte)entry.getValue());
                    continue;
                }
                if(entry.getValue() instanceof Short){
                    build.withShort(entry.getKey(),(Short)entry.getValue());
                    continue;
                }
                build.withObject(entry.getKey(),entry.getValue());

            }
        }


        return build;
    }

    // 参数按 key, value 成对传入，个数为奇数时忽略全部参数
    private static  Map<String,Object> initParams(Object ... args){
        // Keys are taken with toString, so a non-String key such as 7 becomes "7" and a null key
        // throws NullPointerException. A repeated key keeps its last value.
        Map<String,Object> map= new HashMap<>(10);
        List<Object> objects = Arrays.asList(args);
        Iterator<Object> iterator = objects.iterator();
        if(args.length %2 == 0){
            while (iterator.hasNext()){
                // Each pass consumes two elements, which is why the even-length check is needed:
                // with an odd count the second next() would run past the end. Example: ("id", 5,
                // "title", "a") gives {id=5, title=a}.
                map.put(iterator.next().toString(),iterator.next());
            }
        }
        return map;
    }



}
