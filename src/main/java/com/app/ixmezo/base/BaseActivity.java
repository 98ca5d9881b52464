/*
 * Base activity that places every screen's layout inside a shared frame, made of a status-bar
 * placeholder and a FunctionView that switches between normal, loading and failure views. onCreate
 * runs in a fixed order: read the stack top, inflate the frame, let the subclass adjust
 * ActivityConfig, apply tracking, animations and sliding back, restore login data, then set up the
 * floating and interstitial helpers. onPause writes this page's event name into
 * MyApplication.eventLastTo, and the next page to resume reads it as its source.
 * onSaveInstanceState and onCreate carry the token, login and IM user data across recreation.
 */
package com.app.ixmezo.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.app.ixmezo.R;
import com.app.ixmezo.app.AppManager;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.config.net.v2.InitLoginConfig;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.app.config.net.v2.UserInfoConfig;
import com.app.ixmezo.bean.LoginObj;
import com.app.ixmezo.bean.TokenObj;
import com.app.ixmezo.bean.im.UserInfoObjIm;
import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.eventrecoder.EventPage;
import com.app.ixmezo.module.news.helper.PageStayTimerAc;
import com.app.ixmezo.net.ApiRequest;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.EventUtils;
import com.app.ixmezo.widget.CustomRewardView;
import com.app.ixmezo.widget.FunctionView;
import com.app.ixmezo.widget.floating.FloatingView;
import com.app.ixmezo.widget.floating.FloatingViewHelper;
import com.app.ixmezo.widget.floating.FloatingViewHelperAc;
import com.app.ixmezo.widget.floating.InterstitialViewHelperAc;
import com.app.ixmezo.widget.slideactivity.SlideLayout;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixmezo.utils.android.SpUtils;

import java.util.Stack;

public class BaseActivity extends AppCompatActivity
		implements FloatingViewHelper.FloatingViewParent, EventPage,PageStayTimerAc.OnStayEventCallback{
	protected final String TAG = getClass().getSimpleName();
	/**
	 * Assigned in onCreate; setContentView depends on it, so it must not be used before
	 * super.onCreate.
	 */
	protected BaseActivity mContext;
	protected ActivityConfig mBaseConfig = new ActivityConfig();

	// activity通用flag
	private boolean mIsCurrentRunningForeground = true;

	private static long sLastStopTime; // 上一次app结束时刻
	private static long sCurrentTime; // 现在时刻

	// 浮框辅助工具
	private FloatingViewHelperAc mFloatingHelper = new FloatingViewHelperAc(this);

	/**
	 * Built in onCreate rather than at field initialisation because it needs mContext.
	 */
	private InterstitialViewHelperAc mInsertViewHelper;

	// view
	private View mBaseContentView;
	private View base_statusbar;

	/**
	 * Wraps the subclass layout; every show*View call and setContentView go through it.
	 */
	private FunctionView baseFunctionView;

	//自定义领取红包view
	private CustomRewardView mCustomRewardView;

	/************************************* 页面进出动画 start *******************************************/
	private int activityCloseEnterAnimation;
	/**
	 * Both values are read from the theme in initAnim and are 0 if the theme defines none.
	 */
	private int activityCloseExitAnimation;
    /************************************* 页面进出动画 end *******************************************/

	// 某页面停留时长
	protected PageStayTimerAc mPageTimer;

	/**
	 * target of slidingback
	 */
	protected SlideLayout slideLayout;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		mContext = this;

		// 当前栈顶的activity，用于滑动返回
		Stack<Activity> activityStack = AppManager.getActivityStack();
		// Stack.peek throws on an empty stack, so null is used instead. The value is read before
		// super.onCreate and handed to SlideLayout.
		Activity stackTopActivity = activityStack.isEmpty() ? null : activityStack.peek();

		super.onCreate(savedInstanceState);
		// Calls the superclass directly. The overridden setContentView would try to nest into
		// baseFunctionView, which does not exist yet.
		super.setContentView(R.layout.activity_base);

		// 获取配置
		onConfiguration(mBaseConfig);

		// 页面统计
		if (mBaseConfig.event.durationEnable) {
			// Runs only if a subclass turned durationEnable on inside onConfiguration.
			initPageTimer(mBaseConfig.event.durationAction);
		}

		// Defaults to "" unless the subclass set pageName.
		setEventTo(mBaseConfig.event.pageName);

		// 加载动画资源
		initAnim();

		// slideLayout stays null when sliding is disabled; finish checks for this.
		if (mBaseConfig.slideEnable) {
			slideLayout = SlideLayout.registerSlideLayout(this, stackTopActivity, mBaseConfig.getSlideConfig());
		}

		// 设置恢复数据
		if (savedInstanceState != null) {
			// These keys are the same ones onSaveInstanceState writes under.
			String path_initLogin = HostConstant.getInitLoginPath();
			String path_login = HostConstant.getLoginPath();
			String path_imUserInfo = HostConstant.getImUserInfoPath();
			String tag = "setSavedInstance";

            /*核心数据：token、login、imUserInfo*/
			if (InitLoginConfig.instance.getConfig() == null) {
				TokenObj token = (TokenObj) savedInstanceState.getSerializable(path_initLogin);
				if (token != null) {
					tag += " token::" + token.getToken();
				}
				// May set null when the bundle has no entry for the key.
				InitLoginConfig.instance.setConfig(token);
			}

			if (LoginConfig.instance.getConfig() == null) {
				LoginObj login = (LoginObj) savedInstanceState.getSerializable(path_login);
				LoginConfig.instance.setConfig(login);
			}

			if (UserInfoConfig.instance.getConfig() == null) {
				UserInfoObjIm userInfoIm =
						(UserInfoObjIm) savedInstanceState.getSerializable(path_imUserInfo);
				UserInfoConfig.instance.setConfig(userInfoIm);
			}
		}

		base_statusbar = findViewById(R.id.base_statusbar);
		// Sizes the placeholder to the real status-bar height so content starts below it.
		base_statusbar.getLayoutParams().height = ScreenUtil.getStatusBarHeight(mContext);

		baseFunctionView = (FunctionView) findViewById(R.id.baseFunctionView);
        baseFunctionView.setFailureReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button on the failure view calls the subclass hook.
                onFailureReload();
            }
        });

		mCustomRewardView = (CustomRewardView) findViewById(R.id.customRewardView);

		// Must run after base_statusbar is found, because it changes that view.
		configStatusBar();

        mInsertViewHelper = new InterstitialViewHelperAc(getFloatingParentName(),mContext,1000L);

        // Each helper checks its own config once per creation; showing and hiding then follow
        // onResume and onPause.
        mFloatingHelper.checkConfig();
        mInsertViewHelper.checkConfig();
	}

    private void initPageTimer(String config) {
		mPageTimer = new PageStayTimerAc(this, config);
		mPageTimer.setOnStayEventCallback(this);
	}

	private void initAnim() {
		// The close animations sit one level deep: first the theme's windowAnimationStyle resource
		// is read, then the two animations from that style.
		TypedArray a = getTheme().obtainStyledAttributes(
				new int[]{android.R.attr.windowAnimationStyle});
		int windowAnimationStyleResId = a.getResourceId(0, 0);
		// Each TypedArray is recycled before the variable is reused for the second lookup.
		a.recycle();

		a = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
				new int[]{
						android.R.attr.activityCloseEnterAnimation,
						android.R.attr.activityCloseExitAnimation
				});
		activityCloseEnterAnimation = a.getResourceId(0, 0);
		activityCloseExitAnimation = a.getResourceId(1, 0);
		a.recycle();
	}

	protected void configStatusBar() {
		if (translucentAvailable()) {
			AppUtils.fillStatusBar(mContext);
			showStatusBar(true);
			// The colour returned by the helper is applied to the placeholder view.
			setStatusBarColor(ApplicationUtils.setStatusBarLightAndGetMyStatusBarColor(mContext));
		} else {
			showStatusBar(false);
		}
	}

	protected void setStatusBarColor(int color){
		base_statusbar.setBackgroundColor(color);
	}

	protected void showStatusBar(boolean isShow) {
		if (isShow) {
			base_statusbar.setVisibility(View.VISIBLE);
		} else {
			base_statusbar.setVisibility(View.GONE);
		}
	}

    /**
     * 判断当前版本是否支持沉浸式
     */
	protected boolean translucentAvailable() {
		// KITKAT is API 19; earlier versions hide the placeholder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
			return true;
		}
		return false;
	}

	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false, so the layout takes its params from baseFunctionView and is then
		// handed over as the normal view. This only works after super.onCreate, once
		// baseFunctionView and mContext are set.
		mBaseContentView = inflater.inflate(layoutResID, baseFunctionView, false);
		baseFunctionView.setNormalView(mBaseContentView);
		baseFunctionView.showNormalView();
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (!mIsCurrentRunningForeground) {
			// onStop sets the flag to false when the app left the foreground; returning here
			// clears it again.
			mIsCurrentRunningForeground = true;// 返回前台，从后台
		}

		// The name is prefix + simple class name + suffix. onStop builds the same string so start
		// and end events pair up.
		EventUtils.onPageStart(this,
                getTdPageNamePrefix() + getClass().getSimpleName() + getTdPageNameSuffix());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {

		// mIsVisible is true only between onResume and onPause.
		mIsVisible=true;

		// Reads the event name the previous page stored during its onPause, which runs before this
		// onResume.
		updateFrom();

		// The page timer resumes before super.onResume; the helpers react after it.
		businessBeforeOnResume();
		super.onResume();
		businessAfterOnResume();
	}

	public void updateFrom() {
		setEventFrom(MyApplication.eventLastTo);
	}

	@Override
	protected void onPause() {

		mIsVisible = false;
		// Published here so the next page's updateFrom can pick it up as its source.
		MyApplication.eventLastTo = getEventTo();

		businessBeforeOnPause();
		super.onPause();
		businessAfterOnPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Stores the time of going to the background in seconds, only when the whole app is no
		// longer in the foreground.
		mIsCurrentRunningForeground = AppUtils.isForeground(this);
		if (!mIsCurrentRunningForeground) {
			// 切换到后台
			SpUtils.put("lastStopTime", System.currentTimeMillis() / 1000L);
		}

		EventUtils.onPageEnd(this,
                getTdPageNamePrefix() + getClass().getSimpleName() + getTdPageNameSuffix());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBaseConfig.cancelNetWorkOnDestroy) {
			// Cancels network requests linked to this activity; a subclass can keep them by
			// setting cancelNetWorkOnDestroy to false.
			ApiRequest.cancelRequest(mContext);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		String path_initLogin = HostConstant.getInitLoginPath();
		String path_login = HostConstant.getLoginPath();
		String path_imUserInfo = HostConstant.getImUserInfoPath();

		/*核心数据：token、login、imUserInfo*/
		outState.putSerializable(path_initLogin, InitLoginConfig.instance.getConfig());
		// The three configs may be null; putSerializable then stores null, and onCreate restores
		// it as null.
		outState.putSerializable(path_login, LoginConfig.instance.getConfig());
		outState.putSerializable(path_imUserInfo, UserInfoConfig.instance.getConfig());
	}

	// 页面跟踪前缀
	protected String getTdPageNamePrefix() {
		return "";
	}

	// 页面跟踪后缀
	protected String getTdPageNameSuffix() {
		return "";
	}

	protected void showLoadingView() {
		baseFunctionView.showLoadingView();
	}

	protected void showLoadingView(ViewGroup container) {
		baseFunctionView.showLoadingView();
	}

	protected void showNormalView() {
		baseFunctionView.showNormalView();
	}

    /**
     * 失败重载事件
     */
    protected void onFailureReload() {}

	protected void showFailureView() {
		baseFunctionView.showFailureView();
	}

	@Override
	public void finish() {
		// 如果slideLayout当前正在被拖着，交由slideLayout释放拖动后关闭
		if (null != slideLayout && slideLayout.isDragging()) {
			Log.d(TAG, "finish: 1");
			// Returning here skips super.finish; the slide layout finishes the page once the drag
			// is released.
			slideLayout.setScrollFlag(3);
			slideLayout.releaseDragManually();
			return;
		}

		Log.d(TAG, "finish: 2");
		super.finish();

		// 执行关闭动画
		if (mBaseConfig.forceExecuteCloseAnimation) {
			// Applied right after super.finish so the theme's close animation runs.
			overridePendingTransition(activityCloseEnterAnimation,
					activityCloseExitAnimation);
		}
	}

	// 获取基础配置
	protected void onConfiguration(ActivityConfig config) {
	}

	/************************************* 事件跟踪 start *******************************************/
	@Override
	public String getEventFrom() {
		return eventFrom;
	}

	private String eventFrom;

	public void setEventFrom(String from) {
		eventFrom = from;
	}

	@Override
	public String getEventTo() {
		return eventTo;
	}

	private String eventTo;

	public void setEventTo(String to) {
		eventTo = to;
	}

	private boolean mIsVisible = false;

	/**
	 * Reflects the flag that onResume and onPause maintain.
	 */
	public boolean isVisible(){
		return mIsVisible;
	}

	/************************************* 事件跟踪 end *******************************************/


    /************************************* 悬浮框 start *******************************************/

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public String getFloatingParentName() {
		// Uses the concrete subclass's fully qualified name, so each screen reports a different
		// parent name.
		return getClass().getName();
	}

	@Override
	public void onAttachFloatingView(FloatingView floatingView,
									 WindowManager.LayoutParams params) {
		// The floating view is layered over the existing content via addContentView.
		addContentView(floatingView, params);
	}

    /************************************* 悬浮框 end *******************************************/


    /************************************** 显示红包逻辑相关 start **********************************/
    public void showRewardView(String mMoney,String mMoneyType, CustomRewardView.RewardType mRewardType){
        // The view is made visible before show fills in the amount, money type and reward type.
        mCustomRewardView.setVisibility(View.VISIBLE);
        mCustomRewardView.show(mMoney, mMoneyType, mRewardType);
    }

    public SlideLayout getSlideLayout() {
        return slideLayout;
    }

    /**
     * 页面停留时长事件
     */
    @Override
    public void makeStayEvent(Activity ac,String action, long seconds) {
        // Only positive stay times are reported, sent as a string under the "time" parameter.
        if (seconds > 0) {
            EventManagerPm.onEvent(mContext, action, "time", seconds + "");
        }
    }


    /************************************** 显示红包逻辑相关 end **********************************/


	/******************* 生命周期处理 start  ***********************/
    protected void businessBeforeOnResume() {
		// Null unless durationEnable was set during onConfiguration.
		if (mPageTimer != null) {
			mPageTimer.onResume();
		}
    }

    /**
     * Subclasses overriding this must call super, or the floating and interstitial helpers never
     * learn about the resume.
     */
    protected void businessAfterOnResume() {
		mFloatingHelper.onResume();
		mInsertViewHelper.onResume();
    }

    protected void businessBeforeOnPause() {
    }

    protected void businessAfterOnPause() {

		// The timer pauses after super.onPause, mirroring its resume before super.onResume.
		if (mPageTimer != null) {
			mPageTimer.onPause();
		}

		mFloatingHelper.onPause();
		mInsertViewHelper.onPause();
    }
	/******************* 生命周期处理 end  ***********************/
}
