/*
 * Main-tab fragment that inflates the task layout and, when SpManager reports a logged-in user,
 * makes the container visible and calls ApplicationUtils.openTaskCentOrToast. A logged-out user
 * gets the layout with the container at whatever visibility the layout gives it. The show and hide
 * callbacks do nothing.
 */
package com.app.ixmezo.business.task;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ixmezo.R;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.base.BaseTabFragment;
import com.app.ixmezo.module.im.fragment.MainTab;
import com.app.ixmezo.utils.ApplicationUtils;

public class TaskFragment extends BaseTabFragment implements MainTab {
    @BindView(R.id.webView_task)
    WebView webViewTask;
    @BindView(R.id.ll_fragment)
    LinearLayout llFragment;

    @Override
    protected void onCreateView(View rootView) {
        setContentView(R.layout.fragment_task);
        ButterKnife.bind(this, rootView);
        // The login check runs once, at view creation. showContainer is public, so other code can
        // reveal the container and start the task center later.
        if (SpManager.getUserLoginStatus()) {
            showContainer();
        }
    }

    public void showContainer() {
        llFragment.setVisibility(View.VISIBLE);
        start();
    }

    private void start() {
        ApplicationUtils.openTaskCentOrToast(mContext);
    }

    @Override
    protected void onShown() {

    }

    @Override
    protected void onHidden() {

    }

    @Override
    public boolean onActivityBackPressed() {
        return false;
    }

    @Override
    public String getCurrentPageName() {
        return "VIEW_TASK";
    }

    @Override
    public String getFloatingParentName() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
