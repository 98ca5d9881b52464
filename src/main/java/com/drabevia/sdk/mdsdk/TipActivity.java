/*
 * Shows a hint that asks the user to find the named app and enable a permission. The layout and
 * view ids are resolved by name through ResourceUtils. The app name comes from the "name" intent
 * extra, and the logo from the "iconUrl" preference, loaded with Glide or hidden when empty. Any
 * touch on the content layout closes the activity.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drabevia.sdk.mdsdk.util.ResourceUtils;

/**
 * 引导弹框
 */

public class TipActivity extends Activity {

    private TextView appNameText;//应用名称
    private RelativeLayout contentLayout;
    private ImageView logoImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are looked up by name, so renaming the layout or ids in XML breaks these
        // lookups at runtime rather than at compile time.
        setContentView(ResourceUtils.getResourceId(getApplication(),"layout","mdtec_activity_tip_ll"));
        appNameText = (TextView) findViewById(ResourceUtils.getResourceId(getApplication(),"id","mdtec_tv_app_name"));
        logoImage = (ImageView) findViewById(ResourceUtils.getResourceId(getApplication(),"id","mdtec_iv_logo"));
        contentLayout = (RelativeLayout) findViewById(ResourceUtils.getResourceId(getApplication(),"id","metec_content_ll"));

        String stringExtra = getIntent().getStringExtra("name");
        if(stringExtra!=null){
            String title = "[" + stringExtra + "]"+"应用，并开启权限";
        }
        String iconUrl = getSharedPreferences(ApiConfig.PREFS_NAME, Context.MODE_PRIVATE).getString("iconUrl", "");
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(this).load(iconUrl).into(logoImage);
        } else {
            logoImage.setVisibility(View.GONE);
        }

        String  s = "请找到 [" + stringExtra + "] 应用，并开启权限";
        appNameText.setText(s);

        // finish() runs on the first touch event, usually ACTION_DOWN; returning false only lets
        // the event pass on to other handlers.
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return false;
            }
        });

    }
}
