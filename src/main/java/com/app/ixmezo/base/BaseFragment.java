/*
 * Base fragment that mirrors BaseActivity. It builds a frame from fragment_base with a status-bar
 * placeholder and a FunctionView, and the subclass supplies its content by calling setContentView
 * from the abstract onCreateView(View). onCreate lets the subclass adjust FragmentConfig and
 * starts the stay timer if configured. Resume, pause, hidden-state and visibility-hint callbacks
 * are forwarded to the timer and the floating and interstitial helpers. findViewById searches only
 * the subclass content layout.
 */
package com.app.ixmezo.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.PauseHandler;
import com.app.ixmezo.module.news.helper.PageStayTimerAc;
import com.app.ixmezo.module.news.helper.PageStayTimerFrg;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.widget.FunctionView;
import com.app.ixmezo.widget.floating.FloatingView;
import com.app.ixmezo.widget.floating.FloatingViewHelper;
import com.app.ixmezo.widget.floating.FloatingViewHelperFm;
import com.app.ixmezo.widget.floating.InterstitialViewHelperFm;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public abstract class BaseFragment extends Fragment implements FloatingViewHelper.FloatingViewParent,PageStayTimerAc.OnStayEventCallback {
    protected Activity mContext;

    protected String TAG = getClass().getSimpleName();
    protected PauseHandler pauseHandler;

    // view
    protected FunctionView mBaseFunctionView;
    private View base_contentView;
    protected View base_statusbar;

    // 页面统计
    protected PageStayTimerFrg mPageTimer;

    // 浮框辅助
    private FloatingViewHelperFm mFloatingHelper = new FloatingViewHelperFm(this, this);

    private InterstitialViewHelperFm mInsertViewHelperFragment;

    // config配置
    private FragmentConfig mFragmentConfig = new FragmentConfig();

    public BaseFragment() {
        super();
        // getFloatingParentName is called from the constructor, so a subclass's implementation
        // runs before that subclass's own fields are initialised and must not depend on them.
        mInsertViewHelperFragment = new InterstitialViewHelperFm(this, getFloatingParentName(), 1000L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取配置
        onConfiguration(mFragmentConfig);

        // 页面统计
        if (mFragmentConfig.event.durationEnable) {
            // Created only when the subclass set durationEnable inside onConfiguration.
            mPageTimer = new PageStayTimerFrg(this, mFragmentConfig.event.durationAction);
            mPageTimer.setOnStayEventCallback(this);
        }

        mInsertViewHelperFragment.checkConfig();
    }

    protected void onConfiguration(FragmentConfig config){}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.life(this, "onCreateView");
        // mContext is first set here, so it is null in onCreate and earlier.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_base, container, false);

        base_statusbar = view.findViewById(R.id.base_statusbar);
        base_statusbar.getLayoutParams().height = ScreenUtil.getStatusBarHeight(mContext);
        mBaseFunctionView = (FunctionView) view.findViewById(R.id.baseFunctionView);
        mBaseFunctionView.setFailureReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFailureReload();
            }
        });

        // The subclass builds its content here and must call setContentView before using
        // findViewById.
        onCreateView(view);

        // Created after the subclass hook, so onCreateView(View) must not touch pauseHandler.
        // onResume and onPause also assume it exists, so they depend on the view having been
        // created.
        pauseHandler = new PauseHandler() {
            @Override
            protected boolean storeMessage(Message message) {
                return true;
            }
        };

        mFloatingHelper.checkConfig();

        return view;

    }

    protected abstract void onCreateView(View view);

    protected void configStatusBar() {
        // Only the side effect of the helper is kept; the colour it returns is not applied here.
        ApplicationUtils.setStatusBarLightAndGetMyStatusBarColor(mContext);
    }

    protected void setContentView(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false; the inflated layout becomes the FunctionView's normal view and is
        // shown at once.
        base_contentView = inflater.inflate(layoutId, mBaseFunctionView, false);
        mBaseFunctionView.setNormalView(base_contentView);
        showNormalView();
    }

    /**
     * 修改statusbar
     */
    protected void setStatusbarColor(int color) {
        base_statusbar.setBackgroundColor(color);
    }

    /**
     * 显示真假状态栏
     */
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
    protected boolean translucenAvailable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        }

        return false;
    }

    public <T extends View> T findViewById(int id) {
        if (base_contentView == null) {
            // Throws IllegalAccessError until setContentView has set the content layout.
            throw new IllegalAccessError("on findViewById(" + id + ").  call setContentView() first before findViewById()");
        }

        // The return type is inferred by the caller, so a wrong view type only fails when the
        // result is used.
        return base_contentView.findViewById(id);
    }

    protected void showNormalView() {
        mBaseFunctionView.showNormalView();
    }

    protected void showLoadingView() {
        mBaseFunctionView.showLoadingView();
    }

    protected void showFailureView() {
        mBaseFunctionView.showFailureView();
    }

    protected void onFailureReload() {}

    protected void showEmptyView() {
        mBaseFunctionView.showEmptyView();
    }

    @Override
    public void onStart() {
        L.life(this, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        L.life(this, "onResume");
        super.onResume();
        // Resumes the handler that onPause paused.
        pauseHandler.resume();

        if(mPageTimer != null){
            mPageTimer.onResume();
        }
        mFloatingHelper.onResume();
        mInsertViewHelperFragment.onResume();
    }

    @Override
    public void onPause() {
        L.life(this, "onPause");
        super.onPause();
        pauseHandler.pause();

        if(mPageTimer != null){
            mPageTimer.onPause();
        }
        mFloatingHelper.onPause();
        mInsertViewHelperFragment.onPause();
    }

    @Override
    public void onStop() {
        L.life(this, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        L.life(this, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        L.life(this, "onDetach");
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        L.life(this, "onAttach");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.life(this, "onHiddenChanged hidden(" + hidden + ")");
        if (mPageTimer != null) {
            // Covers fragments that are shown and hidden by transaction instead of being resumed
            // and paused.
            mPageTimer.onHiddenChanged(hidden);
        }
        mInsertViewHelperFragment.onHiddenChanged(hidden);
        mFloatingHelper.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.life(this, "setUserVisibleHint isVisibleToUser(" + isVisibleToUser + ")");

        // The helpers are built at construction, so this is safe even when called before onCreate.
        mInsertViewHelperFragment.setUserVisibleHint(isVisibleToUser);
        mFloatingHelper.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttachFloatingView(FloatingView floatingView, WindowManager.LayoutParams params) {
        // Floating views are added to the FunctionView rather than to the activity, so they stay
        // inside this fragment's frame.
        mBaseFunctionView.addView(floatingView, params);
    }

    /**
     * 页面停留时长事件
     */
    @Override
    public void makeStayEvent(Activity ac,String action, long seconds) {
        if (seconds > 0) {
            // Reports using the activity passed by the timer, because this fragment stores no
            // context of its own until onCreateView.
            EventManagerPm.onEvent(ac, action, "time", seconds + "");
        }
    }
}
