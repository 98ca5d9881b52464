/*
 * Runs the initial login request and caches the returned token object. Every response is stored,
 * even a null one or one whose result is not "0", and such cases are reported through EventUtils.
 * A refresh counts as successful only when a new object arrives with result "0".
 */
package com.app.ixmezo.app.config.net.v2;

import android.content.Context;

import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.bean.TokenObj;
import com.app.ixmezo.net.neptunecallback.InitLoginCallback;
import com.app.ixmezo.utils.EventUtils;

public class InitLoginConfig extends BaseNetConfig<TokenObj> {
        public static final InitLoginConfig instance = new InitLoginConfig();

        @Override
        protected void request(Context context) {
                NetManager.initLogin(context, new InitLoginCallback(){
                        @Override
                        public void onResponse(String url, TokenObj response, int statusCode) {
                                // The response is stored before it is checked, so getConfig can
                                // afterwards return a failed response.
                                setConfig(response);
                                if (response == null) {
                                        EventUtils.onError(this.context,new Throwable("request initLoginObj return  null"));
                                } else if(!"0".equals(response.getResult())){
                                        EventUtils.onError(this.context,new Throwable("request initLoginObj result = " + response.getResult()));
                                }

                                notifyRefreshDone();
                        }

                        @Override
                        public void onFailure(String url, int statusCode) {
                                // Failure keeps the previous token and still releases waiting
                                // threads.
                                notifyRefreshDone();
                        }
                });
        }

        @Override
        protected boolean isValidData(TokenObj before, TokenObj afterData) {
                return before != afterData && afterData != null && "0".equals(afterData.getResult());
        }
}
