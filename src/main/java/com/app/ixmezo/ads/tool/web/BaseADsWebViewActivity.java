/*
 * Hosts an ad page in a WebView and passes its lifecycle and loading events to hooks in a
 * subclass. The subclass must call setupWebView first with its WebView, and every later method
 * reads mWebView from that call. setupWebView installs the settings, the page and chrome clients,
 * a download handler and a script bridge named APP. The page client turns links with any scheme
 * other than http or https into ACTION_VIEW intents for other apps. Three flags, shared by the
 * clients, onBackPressed and onResume, decide whether a finished page is reported as loaded, as
 * failed or as handed to another app.
 */
package com.app.ixmezo.ads.tool.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.ixmezo.ads.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public abstract class BaseADsWebViewActivity extends AppCompatActivity {

    private static final String TAG;
    
    static {
        TAG = "PmADs." + BaseADsWebViewActivity.class.getSimpleName();
    }

    private WebView mWebView;
    /**
     * Set when an http or https load fails. While it is true, onPageStarted and onPageFinished
     * report onLoadError instead of a normal load, until reload or a back step clears it.
     */
    private boolean mError = false;
    /**
     * Set when a failing URL is not http or https, so that onPageFinished calls onOpenThirdAPP
     * with mOpenThirdDesc instead of onLoadFinished. Only a back step clears it.
     */
    private boolean mOpenThird = false;
    private String mOpenThirdDesc = null;
    /**
     * Blocks a second launch of another app while one is pending. onReceivedError sets it when it
     * starts an activity, and onResume clears it when the user returns.
     */
    private boolean mRedirecting = false;

    protected void setupWebView(@NonNull WebView webView) {
        mWebView = webView;

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setWebViewClient(new WebClient());
        mWebView.setWebChromeClient(new WebChrome());
        mWebView.getSettings().setDomStorageEnabled(true);
        String cachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(cachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, compatibility mode lets an https page load some http
            // subresources; older versions have no such setting.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A subclass can take over the download by returning true. Otherwise the URL goes
                // to any app that can view it, and if no such app exists the download is dropped
                // without notice.
                boolean override = shouldOverrideDownload(url, userAgent, contentDisposition, mimetype, contentLength);
                if (!override) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {

                    }
                }
            }
        });

        // Exposes WebJavascriptIntf to page scripts as the object APP. It must come after the
        // assignment to mWebView, because addJavascriptInterface reads that field.
        addJavascriptInterface(new WebJavascriptIntf(), "APP");
    }

    protected boolean shouldOverrideDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        return false;
    }

    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    protected void reload() {
        mError = false;
        mWebView.reload();
    }

    @SuppressLint("JavascriptInterface")
    protected void addJavascriptInterface(Object object, String name) {
        // Below API 17 the bridge is never added, so pages on those devices see no APP object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(object, name);
        }
    }

    protected void showCloseOption(boolean show) {

    }

    protected void onReceivedPageTitle(WebView view, String title) {

    }

    protected void onLoadingResource(WebView view, String url) {

    }

    @Override
    public void onBackPressed() {
        // Leaves the screen when the subclass asks for it or when there is no history. Otherwise
        // it steps back in the WebView and clears both flags, so the earlier page is reported as a
        // normal load.
        if (finishOnBack() || !mWebView.canGoBack()) {
            super.onBackPressed();
        } else {
            mError = false;
            mOpenThird = false;
            mWebView.goBack();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mWebView != null) {
            mWebView.onResume();
        }

        // Coming back to this activity, for example from an app that onReceivedError opened,
        // allows the next launch of another app.
        mRedirecting = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity whose setupWebView never ran.
        if (mWebView != null) {
            mWebView.destroy();
            ((ViewGroup)mWebView.getParent()).removeView(mWebView);
            mWebView = null;
        }

        super.onDestroy();
    }

    /**
     * Returning true makes back close the activity even when the page has history.
     */
    protected abstract boolean finishOnBack();
    protected abstract String getBaseUrl();

    protected abstract void onLoadProgressChanged(int newProgress);

    protected abstract void onLoadStarted(WebView view, String url, Bitmap icon);

    protected abstract void onOpenThirdAPP(WebView view, String url, String tips);

    protected abstract void onLoadError();

    protected abstract void onLoadFinished(WebView view, String url);

    private class WebChrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            onLoadProgressChanged(newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            onReceivedPageTitle(view, title);
        }
    }

    protected class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mWebView != null) {
                mWebView.getSettings().setBlockNetworkImage(false);
            }
            // An error flagged by an earlier failure takes precedence over a new start, so the
            // subclass keeps showing its error state.
            if (mError) {
                onLoadError();
            } else {
                onLoadStarted(view, url, favicon);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any scheme other than http: or https: is treated as a link to another app.
            boolean isRedirectToThird = !url.startsWith("http:") && !url.startsWith("https:");
            if (isRedirectToThird) {
                try {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    myIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    List<ResolveInfo> list = getPackageManager().queryIntentActivities(myIntent, PackageManager.GET_RESOLVED_FILTER);
                    // The app is launched only if at least one activity handles the browsable
                    // intent and no launch is pending. Otherwise control falls through to the
                    // default handling.
                    if (list.size() > 0 && !mRedirecting) {
                        startActivity(myIntent);

                        return true;
                    }
                } catch (ActivityNotFoundException anfe) {

                }
                return super.shouldOverrideUrlLoading(view, url);
            } else if (url.contains("wifi") && url.contains("url=")) {
                url = processOverrideUrl(url);
                view.loadUrl(url);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        protected boolean shouldRedirectToThird(String url) {
            return url.startsWith("weixin://")
                    || url.startsWith("mqq://")
                    || url.startsWith("taobao://")
                    || url.startsWith("itaobao://")
                    || url.startsWith("tbopen://")
                    || url.startsWith("tmall://")
                    || url.startsWith("alipay://")
                    || url.startsWith("openapp.jd");
        }

        protected String processOverrideUrl(String url) {
            if (url.contains("wifi") && url.contains("url=")) {
                int urlstartIndex = url.indexOf("url=") + 4;
                url = url.substring(urlstartIndex);
                int urlendIndex = url.length();
                if (url.contains("&")) {
                    urlendIndex = url.indexOf("&");
                }
                url = url.substring(0, urlendIndex);

                try {
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {

                }
            }

            return url;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            onLoadingResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The null check skips callbacks that arrive after onDestroy has cleared mWebView. The
            // outcomes are checked in this order: error, then handoff to another app, then
            // success.
            if (mWebView != null) {
                mWebView.getSettings().setBlockNetworkImage(false);
                if (mError) {
                    onLoadError();
                } else if (mOpenThird) {
                    onOpenThirdAPP(view, url, mOpenThirdDesc);
                } else {
                    onLoadFinished(view, url);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A failing URL that is not http or https means the page tried to open another app.
            // Instead of reporting an error, the client tries to launch that app and stores a
            // message, which onPageFinished passes to onOpenThirdAPP.
            boolean isRedirectToThird = !failingUrl.startsWith("http:") && !failingUrl.startsWith("https:");
            if (!isRedirectToThird) {
                mError = true;
                onLoadError();
            } else {
                mOpenThird = true;
                try {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                    myIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    List<ResolveInfo> list = getPackageManager().queryIntentActivities(myIntent, PackageManager.GET_RESOLVED_FILTER);
                    // Three messages are possible. One is for a launch, after which mRedirecting
                    // blocks repeats until onResume. One covers both no installed handler and a
                    // launch already pending. One is for a launch that throws.
                    if (list.size() > 0 && !mRedirecting) {
                        mRedirecting = true;
                        mOpenThirdDesc = getString(R.string.ads_web_view_redirect_to_third);
                        startActivity(myIntent);
                    } else {
                        mOpenThirdDesc = getString(R.string.ads_web_view_redirect_to_third_not_install);
                    }
                } catch (ActivityNotFoundException anfe) {
                    mOpenThirdDesc = getString(R.string.ads_web_view_redirect_to_third_failed);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    }

    /**
     * Methods that page scripts call through the APP bridge. The WebView calls them on a
     * background thread, not on the UI thread.
     */
    private class WebJavascriptIntf {
        @JavascriptInterface
        public String getVersionName() {
            String version;
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                version = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // If the package lookup fails, scripts receive this fixed text instead of a
                // version.
                version = "Got an error";
            }

            return version;
        }

        @JavascriptInterface
        public String getVersionCode() {
            String version;
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                // versionCode is an int and is returned as its decimal string.
                version = "" + packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                version = "Got an error";
            }

            return version;
        }
    }
}
