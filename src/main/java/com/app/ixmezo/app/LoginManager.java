/*
 * Runs login as a chain: an init-login config is fetched first, then a login config, then user
 * info. Each step reuses a config already held in memory instead of calling the network, and each
 * outcome is posted as a LoginEvent on the default EventBus. The mIsLoggingIn flag is shared with
 * the callbacks and stops a second chain from starting while one is running. Third-party login,
 * sign-out with an app relaunch, and wiping the stored account state are handled here as separate
 * entry points.
 */
package com.app.ixmezo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.ixmezo.R;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.app.config.net.v2.BaseNetConfig;
import com.app.ixmezo.app.config.net.v2.InitLoginConfig;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.app.config.net.v2.UserInfoConfig;
import com.app.ixmezo.app.pref.UserPreferences;
import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.constant.LoginConstant;
import com.app.ixmezo.eventbus.LoginEvent;
import com.app.ixmezo.eventbus.StartConfigEvent;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;
import com.app.ixmezo.third.login.LoginResultHandler;
import com.app.ixmezo.third.login.ThirdLogin;
import com.app.ixmezo.utils.NimUtils;
import com.app.ixmezo.widget.alert.LoadingProgress;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {
	/**
	 * Read once, when the singleton is built, so getInstance must not be called before the
	 * application's onCreate has set the context.
	 */
	private Context mContext = MyApplication.getContext();
	private static LoginManager sInstance;
	/**
	 * Set by startLogin and cleared in every callback, and also on the cached path of login().
	 */
	private boolean mIsLoggingIn = false;

	public static synchronized LoginManager getInstance() {
		if (sInstance == null) {
			sInstance = new LoginManager();
		}
		return sInstance;
	}

	/**
	 * True only when both chain steps have a config in memory, whether it came from a cache or
	 * from a refresh.
	 */
	public boolean loginFinished() {
		return InitLoginConfig.instance.getConfig() != null && LoginConfig.instance.getConfig() != null;
	}

	/**
	 * Because of the flag, calls made while a chain is still running are ignored rather than
	 * queued.
	 */
	public synchronized void startLogin() {
		if (!mIsLoggingIn) {
			mIsLoggingIn = true;
			initLogin();
		}
	}

	private void initLogin() {
		// With a cached init config no request is made, and the flag stays set until login()
		// clears it.
		if (InitLoginConfig.instance.getConfig() != null) {
			sendLoginEvent(LoginConstant.LoginState.INIT_LOGIN_SUCCESS, 0);
			login();
			return;
		}

		InitLoginConfig.instance.refresh(mContext, new BaseNetConfig.ConfigCallback() {
			@Override
			public void getConfigReady() {
				// The flag is cleared before login() runs, so on this path the guard only covers
				// the init step.
				mIsLoggingIn = false;
				sendLoginEvent(LoginConstant.LoginState.INIT_LOGIN_SUCCESS, 0);
				login();
			}

			@Override
			public void getConfigFail() {
				mIsLoggingIn = false;
				sendLoginEvent(LoginConstant.LoginState.INIT_LOGIN_FAILURE, 1);
			}
		});
	}

	private void login() {
		// Only this cached path goes on to refresh user info; the refresh success callback below
		// posts the event without doing so.
		if (LoginConfig.instance.getConfig() != null) {
			mIsLoggingIn = false;
			sendLoginEvent(LoginConstant.LoginState.LOGIN_SUCCESS, 0);
			getUserInfo();
			return;
		}

		LoginConfig.instance.refresh(mContext, new BaseNetConfig.ConfigCallback() {
			@Override
			public void getConfigReady() {
				mIsLoggingIn = false;
				sendLoginEvent(LoginConstant.LoginState.LOGIN_SUCCESS, 0);
			}

			@Override
			public void getConfigFail() {
				mIsLoggingIn = false;
				sendLoginEvent(LoginConstant.LoginState.LOGIN_FAILURE, 1);
				// A failure here also posts StartConfigEvent(false), which does not happen when
				// the init step fails.
				sendEvent(new StartConfigEvent(false));
			}
		});
	}

	public synchronized void getUserInfo() {
		// The null callback means the outcome of this refresh is not reported back through this
		// class.
		UserInfoConfig.instance.refresh(mContext, null);
	}

	private void sendLoginEvent(LoginConstant.LoginState state, int error) {
		// Within this class, error is 0 for success and 1 for failure; third-party failures pass
		// the SDK's own errorCode instead.
		sendEvent(new LoginEvent(state, error));
	}
	
	private void sendEvent(Object obj) {
		EventBus.getDefault().post(obj);
	}
	
	private void sendStickEvent(Object object) {
		EventBus.getDefault().postSticky(object);
	}

	public void performThirdLogin(final Activity activity, final LoginConstant.LoginType type, final String source) {
		ThirdLogin login = ThirdLogin.getLogin(activity, type, source);
		// getLogin returns null for a type it does not support, and the toast then names the type.
		if (login == null) {
			ToastPm.showLongToast("未支持的登录操作(" + type + ")");
			return;
		}
		login.start(new LoginResultHandler() {
			@Override
			public void onLoginSuccess() {
				// Types other than WECHAT and QQ are reported with an empty platform string.
				String platform = "";
				if (type == LoginConstant.LoginType.WECHAT) {
					platform = "WECHAT";
				} else if (type == LoginConstant.LoginType.QQ) {
					platform = "QQ";
				}
				EventManagerPm.onEvent(activity, "USER_LOGIN_SUCCESS",
						"source", source, "platform", platform);

				SpManager.setUserLoginStatus(true);
				sendLoginEvent(LoginConstant.LoginState.LOGIN_THIRD_SUCCESS, 0);
				// The ThirdLogin instance is cleared on both success and failure, so each attempt
				// starts with a fresh one.
				ThirdLogin.clearInstance();
			}

			@Override
			public void onLoginFailure(int errorCode) {
				sendLoginEvent(LoginConstant.LoginState.LOGIN_THIRD_FAILURE, errorCode);
				ThirdLogin.clearInstance();
			}
		});
	}

	public void exit(final Activity activity) {
		LoadingProgress.get(activity, null).show();
		// Any response that reaches onResponse counts as signed out, whatever its body holds; on
		// failure, only a toast is shown and local state is kept.
		NetManager.exit(activity, HostConstant.weixinSignOutPath(), new DefaultJsonCallback() {
			@Override
			public void onResponse(String url, BaseDataObj response, int statusCode) {
				clearAccount();
				LoadingProgress.dismissCurrentIfExists();
				NimUtils.logout();

				Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				// Together these flags start the launcher activity in a new task and drop the
				// existing activity stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(intent);
			}

			@Override
			public void onFailure(String url, int statusCode) {
				ToastPm.showLongToast(R.string.network_error);
				LoadingProgress.dismissCurrentIfExists();
			}
		});
	}

	/**
	 * This clears both in-memory configs and their persisted JSON, so the next startLogin fetches
	 * both chain steps from the network again.
	 */
	public void clearAccount() {
		UserPreferences.clearAccount();
		UserPreferences.clearWechatToken();
		CommentConfig.clearMap();
		InitLoginConfig.instance.setConfig(null);
		LoginConfig.instance.setConfig(null);
		UserInfoConfig.instance.setConfig(null);
		SpManager.putJson(HostConstant.getInitLoginPath(), null);
		SpManager.putJson(HostConstant.getLoginPath(), null);

		SpManager.setUserLoginStatus(false);
	}
}
