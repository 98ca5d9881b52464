package com.app.ixmezo.module.news.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.app.AppManager;
import com.app.ixmezo.app.LoginManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.net.v2.BaseNetConfig;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.constant.LoginConstant;
import com.app.ixmezo.eventbus.LoginEvent;
import com.app.ixmezo.widget.alert.OnAlertClickListener1;
import com.app.ixmezo.widget.alert.PmAlert;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The login screen every login gate opens: WeChat or QQ through LoginManager.performThirdLogin.
 * On LOGIN_THIRD_SUCCESS the server's login config is fetched again for the new account, the
 * result is RESULT_OK and the screen closes, so the gate's page goes on logged in.
 * actionRelogin opens it with a notice (forced re-login, abnormal login, a banned account).
 */
public class LoginActivity extends BaseActivity {

    private static final String EXTRA_SOURCE = "source";
    private static final String EXTRA_NOTICE_TITLE = "notice_title";
    private static final String EXTRA_NOTICE_CONTENT = "notice_content";
    private static final String EXTRA_NOTICE_BUTTON = "notice_button";
    private static final String EXTRA_NOTICE_CLOSE_APP = "notice_close_app";

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private String mSource;

    public static void actionShow(Context context, String source) {
        context.startActivity(getIntent(context, source));
    }

    public static void actionShowForResult(Activity activity, String source, int requestCode) {
        activity.startActivityForResult(getIntent(activity, source), requestCode);
    }

    public static void actionRelogin(Context context, int title, int content, int button, boolean closeApp) {
        actionRelogin(context, title, context.getString(content), button, closeApp);
    }

    /**
     * Logs the user out locally and opens this screen with a one-button notice. With closeApp the
     * notice's button closes every screen (illegal login, banned account); otherwise it leaves the
     * user here to log in again. May be called off the main thread.
     */
    public static void actionRelogin(final Context context, int title, final String content, int button,
                                     final boolean closeApp) {
        SpManager.setUserLoginStatus(false);
        final Intent intent = getIntent(context, LoginConstant.SOURCE_RELOGIN);
        intent.putExtra(EXTRA_NOTICE_TITLE, context.getString(title));
        intent.putExtra(EXTRA_NOTICE_CONTENT, content);
        intent.putExtra(EXTRA_NOTICE_BUTTON, context.getString(button));
        intent.putExtra(EXTRA_NOTICE_CLOSE_APP, closeApp);
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
    }

    private static Intent getIntent(Context context, String source) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mSource = getIntent().getStringExtra(EXTRA_SOURCE);

        findViewById(R.id.btn_login_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().performThirdLogin(mContext, LoginConstant.LoginType.WECHAT, mSource);
            }
        });
        findViewById(R.id.btn_login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().performThirdLogin(mContext, LoginConstant.LoginType.QQ, mSource);
            }
        });

        EventBus.getDefault().register(this);
        showNotice();
    }

    private void showNotice() {
        String title = getIntent().getStringExtra(EXTRA_NOTICE_TITLE);
        if (title == null) {
            return;
        }
        final boolean closeApp = getIntent().getBooleanExtra(EXTRA_NOTICE_CLOSE_APP, false);
        Dialog alert = PmAlert.getOneButtonAlert(mContext, title,
                getIntent().getStringExtra(EXTRA_NOTICE_CONTENT),
                getIntent().getStringExtra(EXTRA_NOTICE_BUTTON), true, new OnAlertClickListener1() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        if (closeApp) {
                            AppManager.getInstance().finishAllActivity();
                        }
                    }
                });
        alert.setCancelable(false);
        alert.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.state == LoginConstant.LoginState.LOGIN_THIRD_SUCCESS) {
            LoginConfig.instance.refresh(mContext, new BaseNetConfig.ConfigCallback() {
                @Override
                public void getConfigReady() {
                    LoginManager.getInstance().getUserInfo();
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void getConfigFail() {
                    LoginManager.getInstance().getUserInfo();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else if (event.state == LoginConstant.LoginState.LOGIN_THIRD_FAILURE) {
            ToastPm.showShortToast(R.string.login_failed);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        config.event.pageName = "VIEW_LOGIN";
    }
}
