package com.app.ixmezo.business.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.app.ixmezo.R;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;

/**
 * The withdrawal notes, opened from the exchange screen.
 */
public class CashAttentionActivity extends BaseActivity {

    public static void actionShow(Context context) {
        Intent intent = new Intent(context, CashAttentionActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_attention);
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        config.event.pageName = "VIEW_CASH_ATTENTION";
    }
}
