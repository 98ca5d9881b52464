/*
 * Route interceptor registered with ARouter at priority 1. It lets a navigation through unless the
 * extras carry checkLogin set to true and SpManager reports the user as not logged in. In that
 * case it shows a toast naming the target path and interrupts the navigation.
 */
package com.app.ixmezo.router.Interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;

@Interceptor(name = "登录验证拦截器" , priority = 1)
public class LoginInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {

    }

    /**
     * 登录验证拦截器
     */
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // A missing key reads as false, so routes opened without checkLogin are never blocked
        // here.
        boolean isCheck = postcard.getExtras().getBoolean("checkLogin",false);
        if(isCheck){
            if(SpManager.getUserLoginStatus()){
                callback.onContinue(postcard);
            }else{
                ToastPm.showShortToast("我觉得你还没有登录 , 无法跳转到"+postcard.getPath());
                callback.onInterrupt(new RuntimeException("我觉得你还没有登录"));
            }
        }else {
            callback.onContinue(postcard);
        }
    }
}
