package com.app.ixmezo.module.h5;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.ixmezo.R;
import com.app.ixmezo.base.BaseActivity;

import java.util.List;

/**
 * The app's web page base, on the lines of the ads package's BaseADsWebViewActivity: it sets up
 * the WebView, turns its callbacks into the load hooks below and goes back in the page history
 * unless finishOnBack() says to close.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    private WebView mWebView;
    private boolean mError = false;
    private boolean mOpenThird = false;
    private String mOpenThirdDesc = null;
    private boolean mRedirecting = false;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void setupWebView(@NonNull WebView webView) {
        mWebView = webView;
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebClient());
        mWebView.setWebChromeClient(new WebChrome());
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
    }

    protected void loadUrl(String url) {
        mError = false;
        mOpenThird = false;
        mWebView.loadUrl(url);
    }

    protected void reload() {
        mError = false;
        mOpenThird = false;
        mWebView.reload();
    }

    /**
     * Called by WebClient when a page has loaded; reports an error, a hand-off to another app or
     * a finished load.
     */
    public void onPageFinished(WebView view, String url) {
        if (mWebView == null) {
            return;
        }
        mWebView.getSettings().setBlockNetworkImage(false);
        if (mError) {
            onLoadError();
        } else if (mOpenThird) {
            onOpenThirdAPP(view, url, mOpenThirdDesc);
        } else {
            onLoadFinished(view, url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView == null || finishOnBack() || !mWebView.canGoBack()) {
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
        if (mWebView != null) {
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    protected abstract String getBaseUrl();

    protected abstract boolean finishOnBack();

    protected abstract void onLoadStarted(WebView view, String url, Bitmap favicon);

    protected void onReceivedPageTitle(WebView view, String title) {
    }

    protected abstract void onLoadProgressChanged(int progress);

    protected abstract void onLoadFinished(WebView view, String url);

    protected abstract void onOpenThirdAPP(WebView view, String url, String openThirdDesc);

    protected abstract void onLoadError();

    private class WebChrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            onLoadProgressChanged(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            onReceivedPageTitle(view, title);
        }
    }

    /**
     * Keeps http(s) pages in the WebView and hands any other scheme to the app that takes it.
     */
    protected class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mError) {
                onLoadError();
            } else {
                onLoadStarted(view, url, favicon);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isRedirectToThird = !url.startsWith("http:") && !url.startsWith("https:");
            if (isRedirectToThird) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
                    if (list.size() > 0 && !mRedirecting) {
                        startActivity(intent);
                        return true;
                    }
                } catch (ActivityNotFoundException ignored) {
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            BaseWebViewActivity.this.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            boolean isRedirectToThird = !failingUrl.startsWith("http:") && !failingUrl.startsWith("https:");
            if (!isRedirectToThird) {
                mError = true;
                onLoadError();
                return;
            }
            mOpenThird = true;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
                if (list.size() > 0 && !mRedirecting) {
                    mRedirecting = true;
                    mOpenThirdDesc = getString(R.string.screens_web_redirect_to_third);
                    startActivity(intent);
                } else {
                    mOpenThirdDesc = getString(R.string.screens_web_redirect_to_third_not_install);
                }
            } catch (ActivityNotFoundException e) {
                mOpenThirdDesc = getString(R.string.screens_web_redirect_to_third_failed);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }
}
