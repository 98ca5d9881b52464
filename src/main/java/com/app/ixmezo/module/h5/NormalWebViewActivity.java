/*
 * Shows one web page in a WebView under a title bar, switching between content, error and
 * third-app layouts as the base activity reports load events. The static launch helpers pack the
 * title, URL and flags into an Intent, and onCreate reads them back, wires the views, loads the
 * URL and registers a JavaScript bridge named NORMAL_WEB_VIEW. Page script uses that bridge to
 * share, check or start login, open other pages or browsers, toggle full screen and close the
 * screen. A login started from the page comes back through onActivityResult, which either reloads
 * the current URL through getPmAppendUrl or calls a page function. Back presses ask the page
 * before falling back to the base class.
 */
package com.app.ixmezo.module.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.bean.im.ShareObject;
import com.app.ixmezo.module.im.widget.TitleBar;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.widget.webview.CheckWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixmezo.utils.CheckUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NormalWebViewActivity extends BaseWebViewActivity {

    /**
     * Intent extra keys. getIntent writes the first three and onCreate reads all of them, so
     * renaming only one side silently gives the defaults (false or null).
     */
    protected static final String EXTRA_URL = "extra_url";
    protected static final String EXTRA_TITLE = "extra_title";
    protected static final String EXTRA_FINISH_ON_BACK = "extra_finish_on_back";
    protected static final String EXTRA_DARK_THEME = "extra_dark_theme";
    protected static final String EXTRA_FINISH_SHOW_CLOSE = "extra_finish_show_close";

    /**
     * Sent as a Referer header on the first load only; when it is null or empty, onCreate loads
     * through the base loadUrl instead.
     */
    protected static final String EXTRA_PAY_REFERER = "extra_pay_referer";
    /**
     * Exact URLs that NormalWebClient hands to an external VIEW Intent instead of loading in this
     * WebView.
     */
    protected static final String EXTRA_LIST = "extra_jump_list";

    protected CheckWebView mWebView;
    private String mTitle;

    private TitleBar mTitleBar;
    private View mTitleBarDivider;

    private String mBaseUrl;
    private boolean mFinishOnBack = false;
    private boolean mShowClose = false;

    /**
     * Passed to LoginActivity by the bridge's executeLogin and matched again in onActivityResult.
     */
    public static final int REQUEST_LOGIN = 0x9001;
    public static final int REQUEST_TIME_WEB = 0x9002;

    private View mContentLayout;
    private View mErrorLayout;
    private View mThirdLayout;
    private boolean mDarkTheme;
    private ProgressBar mProgressBar;
    private String mPayReferer;
    private List<String> jumpList;

    public static void actionShow(Context context, String title, String url, boolean finishOnBack) {
        Intent intent = getIntent(context, title, url, finishOnBack);
        context.startActivity(intent);
    }


    public static void actionShowDarkTheme(Context context, String title, String url, boolean finishOnBack) {
        Intent intent = getIntent(context, title, url, finishOnBack);
        intent.putExtra(EXTRA_DARK_THEME, true);
        context.startActivity(intent);
    }

    /**
     * Always finishes on back; the referer is kept so that pay pages opened from this one can pass
     * it on again.
     */
    public static void actionShowPay(Context context, String title, String url, boolean darkTheme, String referer) {
        Intent intent = getIntent(context, title, url, true);
        intent.putExtra(EXTRA_DARK_THEME, darkTheme);
        intent.putExtra(EXTRA_PAY_REFERER, referer);
        context.startActivity(intent);
    }

    /**
     * onCreate casts this extra back to ArrayList, so the list passed here must be an ArrayList or
     * creation fails on the cast.
     */
    public static void actionShowJumpList(Context context, String title, String url, List<String> jumpList) {
        Intent intent = getIntent(context, title, url, true);
        intent.putExtra(EXTRA_LIST, (Serializable) jumpList);
        context.startActivity(intent);
    }

    @NonNull
    public static Intent getIntent(Context context, String title, String url, boolean finishOnBack) {
        Intent intent = new Intent(context, NormalWebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FINISH_ON_BACK, finishOnBack);
        return intent;
    }

    public static void actionShow(Context context, String title, String url, boolean finishOnBack, boolean showClose) {
        Intent intent = getIntent(context, title, url, finishOnBack);
        intent.putExtra(EXTRA_FINISH_SHOW_CLOSE, showClose);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already valid if configStatusBar runs during
        // base creation.
        mDarkTheme = getIntent().getBooleanExtra(EXTRA_DARK_THEME, false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_web_view);

        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mBaseUrl = getIntent().getStringExtra(EXTRA_URL);
        mFinishOnBack = getIntent().getBooleanExtra(EXTRA_FINISH_ON_BACK, false);
        mShowClose = getIntent().getBooleanExtra(EXTRA_FINISH_SHOW_CLOSE, false);
        mPayReferer = getIntent().getStringExtra(EXTRA_PAY_REFERER);
        // Null when the screen was launched without a jump list; shouldOverrideUrlLoading checks
        // for that.
        jumpList = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_LIST);

        mTitleBar = (TitleBar) findViewById(R.id.titleBar);
        mTitleBarDivider = findViewById(R.id.__divider);

        if (mDarkTheme) {
            mTitleBar.changeToDarkTheme();
            setStatusBarColor(getResources().getColor(R.color.title_bar_background_dark));
            findViewById(R.id.__divider).setVisibility(View.GONE);
        }

        // setTitle ignores empty text, so without a title extra the bar stays blank until
        // onReceivedPageTitle supplies one.
        setTitle(mTitle);

        initView();

        // A referer only matters for the first request, so the header map goes straight to the
        // WebView rather than through the base loadUrl.
        if (CheckUtils.isEmpty(mPayReferer)) {
            loadUrl(mBaseUrl);
        } else {
            HashMap<String, String> additionalHttpHeaders = new HashMap<>();
            additionalHttpHeaders.put("Referer", mPayReferer);
            mWebView.loadUrl(mBaseUrl, additionalHttpHeaders);
        }
        L.d("__url", "loadUrl " + mBaseUrl);

        mWebView.addJavascriptInterface(new JSObjectPm(), "NORMAL_WEB_VIEW");
    }

    @Override
    protected void configStatusBar() {
        // In dark theme the status bar is filled and shown where translucency is available, and
        // hidden otherwise; every other case keeps the base behaviour.
        if (mDarkTheme) {
            if (translucentAvailable()) {
                AppUtils.fillStatusBar(mContext);
                showStatusBar(true);
            } else {
                showStatusBar(false);
            }
        } else {
            super.configStatusBar();
        }
    }

    private void initView() {
        mWebView = (CheckWebView) findViewById(R.id.web_view);
        mContentLayout = findViewById(R.id.content_layout);
        mErrorLayout = findViewById(R.id.error_layout);
        mThirdLayout = findViewById(R.id.third_layout);
        mProgressBar = (ProgressBar) findViewById(R.id.progres_bar);

        // All three panels start hidden, and the first load callback decides which one appears.
        mContentLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mThirdLayout.setVisibility(View.GONE);

        findViewById(R.id.repeat_request_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the error panel reloads through the base class.
                reload();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both back controls go through onBackPressed, so the page's own back handler gets
                // the first chance.
                onBackPressed();
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBar.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setupWebView(mWebView);
        mWebView.setWebViewClient(new NormalWebClient());
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu item shares the id R.id.close with the layout button, and onOptionsItemSelected
        // matches it to finish the screen.
        if (mShowClose) {
            getMenuInflater().inflate(R.menu.normal_web_view, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.close) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected String getBaseUrl() {
        return mBaseUrl;
    }

    @Override
    protected boolean finishOnBack() {
        return mFinishOnBack;
    }

    @Override
    protected void onLoadStarted(WebView view, String url, Bitmap favicon) {
        // Only the error panel is hidden here, so content from an earlier successful load stays
        // visible while a new load runs.
        mErrorLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onReceivedPageTitle(WebView view, String title) {
        // The page's title is used only when the launcher gave none.
        if (CheckUtils.isEmpty(mTitle)) {
            setTitle(title);
        }
    }

    @Override
    protected void onLoadProgressChanged(int progress) {
        mProgressBar.setProgress(progress);
    }

    @Override
    protected void onLoadFinished(WebView view, String url) {
        // A finished load always shows content, even when it follows an error.
        mContentLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mThirdLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onOpenThirdAPP(WebView view, String url, String openThirdDesc) {
        mContentLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mThirdLayout.setVisibility(View.VISIBLE);
        // When the description is null, the panel keeps whatever text it showed before.
        if (openThirdDesc != null) {
            ((TextView) findViewById(R.id.third_desc)).setText(openThirdDesc);
        }
    }

    @Override
    protected void onLoadError() {
        mContentLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mThirdLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOGIN) {
            // The outcome is read from the stored login status, not from resultCode. A login
            // screen that closes with any code while the user is logged in counts as success.
            if (SpManager.getUserLoginStatus()) {
                onUserLoginSuccess();
            } else {
                onUserLoginFail();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onUserLoginSuccess() {
        // Queued on the WebView so it runs on the UI thread after pending view work. Storing the
        // rewritten URL in webUrl lets onPageFinished clear history once that page finishes, so
        // back does not return to the page from before login.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                webUrl = mWebView.getPmAppendUrl(mWebView.getUrl());
                loadUrl(webUrl);
            }
        });
    }

    /**
     * Stays null until a login succeeds. While it is null, the comparison in onPageFinished never
     * matches.
     */
    public String webUrl;

    private void onUserLoginFail() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Calls a global onUserLoginFail function that the page is expected to define.
                mWebView.loadUrl("javascript:onUserLoginFail()");
            }
        });
    }

    /**
     * Methods of this bridge are called from a WebView background thread, so the ones that touch
     * views or start activities post to the main Looper.
     */
    private class JSObjectPm {

        @JavascriptInterface
        public void showShareAlert(String jsonArray) {
            // Malformed JSON and an empty parsed list both end in the same data_error toast; only
            // a non-empty list reaches the share dialog.
            boolean correctJsonArray = CheckUtils.isCorrectJsonArray(jsonArray);
            if (correctJsonArray) {
                Gson gson = new Gson();
                final List<ShareObject> shareList = gson.fromJson(jsonArray, new TypeToken<List<ShareObject>>() {
                }.getType());
                if (!CheckUtils.isEmpty(shareList)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ApplicationUtils.showShareAlertAndMakeEvent(mContext, shareList);
                        }
                    });
                } else {
                    ToastPm.showShortToast(R.string.data_error);
                }
            } else {
                ToastPm.showShortToast(R.string.data_error);
            }
        }

        @JavascriptInterface
        public void directShare(String string) {
            // Unlike showShareAlert, there is no empty check after parsing: any well-formed JSON
            // object is passed on as a ShareObject.
            if (CheckUtils.isCorrectJsonObject(string)) {
                Gson gson = new Gson();
                final ShareObject shareObject = gson.fromJson(string, ShareObject.class);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ApplicationUtils.tryDirectShareAndMakeEvent(mContext, shareObject);
                    }
                });
            } else {
                ToastPm.showShortToast(R.string.data_error);
            }
        }

        @JavascriptInterface
        public boolean isUserLogin() {
            // Returned synchronously to the calling script, which can then call executeLogin when
            // it gets false.
            return SpManager.getUserLoginStatus();
        }

        @JavascriptInterface
        public void executeLogin() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    LoginActivity.actionShowForResult(mContext, "web_view", REQUEST_LOGIN);
                }
            });
        }

        @JavascriptInterface
        public void openSystemBrowser(final String url) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // An empty URL is ignored. Otherwise the platform browser component is tried
                    // first, and if starting it throws, a plain VIEW Intent lets the system pick a
                    // handler.
                    if (!CheckUtils.isEmpty(url)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void openNativeWebView(String url, boolean finishOnBackPressed) {
            // A null title makes the new screen take its title from the loaded page.
            NormalWebViewActivity.actionShow(mContext, null, url, finishOnBackPressed);
        }

        @JavascriptInterface
        public int statusBarHeight() {
            // Lets the page lay itself out below the status bar, using the height that ScreenUtil
            // reports.
            return ScreenUtil.getStatusBarHeight(mContext);
        }

        @JavascriptInterface
        public void setFullScreen(final boolean fullScreen) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Setting fullScreen true hides the status bar, title bar and divider; false
                    // shows all three again.
                    setWebFullScreen(fullScreen);
                }
            });
        }

        @JavascriptInterface
        public void exitPage() {
            finish();
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        // Null or empty titles are ignored, so an existing title is never cleared.
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title.toString());
        }
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        // The page name reported for this screen's events.
        config.event.pageName = "VIEW_WEB";
    }

    @Override
    public void onBackPressed() {
        // evaluateJavascript exists from API 19, and older devices use the base back handling
        // directly.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.evaluateJavascript("window.page.back()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // The callback receives the JSON-encoded result. Only a boolean true from
                    // window.page.back() gives "true" and swallows the press. A string "true"
                    // arrives quoted, and a missing window.page gives "null", so both fall back to
                    // the base handling.
                    if (!"true".equals(s)) {
                        NormalWebViewActivity.super.onBackPressed();
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Wiping history at the reloaded post-login URL makes it the first entry, so the WebView
        // cannot go back to the page from before login.
        if (url.equals(webUrl)) {
            mWebView.clearHistory();
        }
    }

    private class NormalWebClient extends BaseWebViewActivity.WebClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Exact string match only; returning true stops the WebView from loading the URL
            // itself.
            if (jumpList != null && jumpList.size() != 0) {
                for (String str : jumpList) {
                    if (url.equals(str)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                }
            }
            // 处理微信支付的情况
            if (url.startsWith("https://wx.tenpay")) {
                // Opens a separate instance of this screen with the pay title, the current theme
                // and the stored referer, rather than loading the pay URL in place.
                NormalWebViewActivity.actionShowPay(mContext, "微信支付", url, mDarkTheme, mPayReferer);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

    }

    protected void setWebFullScreen(boolean fullScreen) {
        // Runs on the UI thread (the bridge posts there), and the divider and title bar follow the
        // status bar's visibility.
        boolean show = !fullScreen;
        showStatusBar(show);
        mTitleBarDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }


}
