package com.app.ixmezo.business.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.business.debug.RecentContactsActivity;
import com.app.ixmezo.business.debug.SettingsActivityIm;
import com.app.ixmezo.business.debug.TextWatcherActivity;

/**
 * The Me tab's debug row (shown only when AppConfig.isDebug): a list of the debug screens.
 */
public class DebugActivity extends BaseActivity {

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        open(R.id.btn_debug_im_settings, SettingsActivityIm.class);
        open(R.id.btn_debug_recent_contacts, RecentContactsActivity.class);
        open(R.id.btn_debug_text_watcher, TextWatcherActivity.class);
    }

    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, screen));
            }
        });
    }
}
