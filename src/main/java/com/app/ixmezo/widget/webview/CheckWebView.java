package com.app.ixmezo.widget.webview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.app.ixmezo.app.SpManager;

/**
 * The app's WebView; getPmAppendUrl gives a page's URL with the signed-in user's id and invite
 * code in its query, replacing any earlier ones, so a page reloaded after login sees the user.
 */
public class CheckWebView extends WebView {

    public CheckWebView(Context context) {
        super(context);
    }

    public CheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPmAppendUrl(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!"userId".equals(name) && !"inviteCode".equals(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        builder.appendQueryParameter("userId", SpManager.getUserId(""));
        builder.appendQueryParameter("inviteCode", SpManager.getInviteCode(""));
        return builder.build().toString();
    }
}
