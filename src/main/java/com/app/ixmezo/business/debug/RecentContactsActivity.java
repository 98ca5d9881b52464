/*
 * Debug screen that builds a full-size white FrameLayout in code and hosts RecentContactsFragment
 * inside it.
 */
package com.app.ixmezo.business.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.app.ixmezo.R;
import com.app.ixmezo.base.BaseActivity;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;

public class RecentContactsActivity extends BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout view = new FrameLayout(mContext);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The container gets the id R.id.flContainer so the fragment transaction can target it
        // without an XML layout.
        view.setId(R.id.flContainer);
        setContentView(view);
        RecentContactsFragment fragment = new RecentContactsFragment();
        // The fragment is added only on first creation. After recreation the FragmentManager
        // restores the fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
    }
    
}
