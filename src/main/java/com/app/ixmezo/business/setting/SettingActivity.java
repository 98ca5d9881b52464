/*
 * Shows the settings screen: two switches that store and publish the auto-play choices for Wi-Fi
 * and 4G, links to two web pages, an about entry, a logout entry shown only when logged in, and an
 * update row. onCreate binds the views, builds a SettingPresenter that registers itself back
 * through setPresenter, and starts the update check. The presenter later calls showUpdateView or
 * showNoUpdateView, and that call decides what tapping the update row does. Both confirmation
 * dialogs are built on the first tap, cached in fields, and dropped on dismissal, so the next tap
 * builds a new one.
 */
package com.app.ixmezo.business.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.business.news.autoplay.AutoPlayHelper;
import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.interfaces.Callback;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.app.ixmezo.widget.switchbutton.IosSwitchButton;
import com.ixmezo.utils.android.SpUtils;

/**
 * Registered under a router path, so the screen can be opened by that path as well as through
 * actionShow.
 */
@Route(path = "/activity/setting")
public class SettingActivity extends BaseActivity implements SettingContract.View{

    @BindView(R.id.rl_about_us)
    RelativeLayout mAboutUs;
    @BindView(R.id.rl_check_update)
    RelativeLayout mCheckUpdate;
    @BindView(R.id.rl_exit_login)
    RelativeLayout mExitLogin;
    @BindView(R.id.tv_no_update)
    TextView tvNoUpdate;
    @BindView(R.id.iv_need_update)
    ImageView ivUpdate;
    @BindView(R.id.includeSetting1)
    View includeSetting1;
    @BindView(R.id.includeSetting2)
    View includeSetting2;

    /**
     * Held while the dialog exists; its dismiss listener resets it to null, so each later tap
     * rebuilds it with the presenter's current change log.
     */
    private Dialog updateDialog;
    private Dialog exitDialog;
    private SettingContract.Presenter mPresenter;

    /**
     * Uses a plain explicit intent with no extras, because the screen reads all its state from
     * preferences and the presenter.
     */
    public static void actionShow(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activitiy);
        // Must run after setContentView so the bound ids exist in the inflated layout; it also
        // attaches the two @OnClick handlers.
        ButterKnife.bind(this);
        mPresenter = new SettingPresenter(this);
        // Until the presenter answers, the update row has no click listener, so taps on it do
        // nothing.
        mPresenter.checkUpdate();

        initAutoPlay();
        initOnClick();
        // The logout row stays hidden unless the stored login flag is true; a missing value counts
        // as logged out.
        mExitLogin.setVisibility(!SpUtils.get("UserLoginStatus", false) ? View.GONE : View.VISIBLE);
    }

    /**
     * Both switches come from the same included layout, so each include is searched separately for
     * the shared ids tvSettingInfo and sbSetting.
     */
    private void initAutoPlay() {
        TextView tvAutoWifi = (TextView) includeSetting1.findViewById(R.id.tvSettingInfo);
        final IosSwitchButton sbAutoWifi = (IosSwitchButton) includeSetting1.findViewById(R.id.sbSetting);
        TextView tvAuto4G = (TextView) includeSetting2.findViewById(R.id.tvSettingInfo);
        final IosSwitchButton sbAuto4G = (IosSwitchButton) includeSetting2.findViewById(R.id.sbSetting);
        tvAutoWifi.setText(R.string.auto_play_in_wifi_condition);
        tvAuto4G.setText(R.string.auto_play_in_4g_condition);
        // Stored values are ints with a default of 0, and only exactly 1 counts as on, so any
        // other stored value shows the switch off.
        boolean wifiAutoPlay = SpManager.getWifiAutoPlay(0) == 1;
        boolean auto4G = SpManager.get4GAutoPlay(0) == 1;
        // Initial states are set before the listeners are attached, so loading the screen neither
        // rewrites the preferences nor logs a click event.
        sbAutoWifi.setChecked(wifiAutoPlay, false);
        sbAuto4G.setChecked(auto4G, false);
        sbAutoWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The static flag exposes the change to other code at once, and the stored 1 or 0
                // keeps it for later launches; e.g. turning the switch on sets true, stores 1 and
                // logs mode on, type wifi.
                AutoPlayHelper.sWifiAutoPlayEnable = isChecked;
                SpManager.setWifiAutoPlay(isChecked ? 1 : 0);
                EventManagerPm.onEvent(mContext, "AUTO_PLAY_CLICK", "mode",
                        isChecked ? "on" : "off", "type", "wifi");
            }
        });

        sbAuto4G.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Follows the same path as the Wi-Fi switch, but writes the 4G flag and preference
                // and logs type 4G.
                AutoPlayHelper.s4GAutoPlayEnable = isChecked;
                SpManager.set4GAutoPlay(isChecked ? 1 : 0);
                EventManagerPm.onEvent(mContext, "AUTO_PLAY_CLICK", "mode",
                        isChecked ? "on" : "off", "type", "4G");
            }
        });
    }

    @OnClick(R.id.relative_convention)
    public void relative_convention_OnClick() {
        NormalWebViewActivity.actionShow(mContext, "社区公约", HostConstant.getConvention(), false);
    }

    @OnClick(R.id.relativew_specification)
    public void relativew_specification_OnClick() {
        NormalWebViewActivity.actionShow(mContext, "社区管理规范", HostConstant.getSpecification(), false);
    }

    /**
     * Only the about and logout rows are wired here; the update row's listener depends on the
     * update result and is set in showUpdateView or showNoUpdateView.
     */
    private void initOnClick() {
        mAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.aboutUsOnClick();
            }
        });

        mExitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built lazily; the dismiss listener below clears the field, so a dismissed dialog
                // is never reused.
                if (exitDialog == null) {
                    exitDialog = AlertCenter.getExitWxDialog(mContext, new Callback<Dialog>() {

                        @Override
                        public void onCallback(Dialog obj) {
                            // Closes the dialog before logging out; the presenter's logout
                            // receives this Activity as its context.
                            obj.dismiss();
                            mPresenter.exitAppOnClick();
                            ToastPm.showShortToast("退出成功");
                        }
                    });
                    exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            exitDialog = null;
                        }
                    });
                }

                // Keeps rapid taps from showing the same cached dialog twice.
                if (!exitDialog.isShowing()){
                    exitDialog.show();
                }

            }
        });
    }


    /**
     * Returns the Activity itself, which the presenter relies on when it casts the context to
     * Activity for logout.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Called from the presenter's response callback once an update is reported; it replaces any
     * earlier listener on the update row.
     */
    @Override
    public void showUpdateView() {
        ivUpdate.setVisibility(View.VISIBLE);
        tvNoUpdate.setVisibility(View.GONE);

        mCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateDialog == null) {
                    // The change log is read when the dialog is built, so it reflects the response
                    // that checkUpdate stored.
                    updateDialog = AlertCenter.getUpdateDialog(mContext, mPresenter.getChangeLog(), new Callback<Dialog>() {
                        @Override
                        public void onCallback(Dialog obj) {
                            obj.dismiss();
                            // The presenter checks connectivity before it starts the download.
                            mPresenter.downloadNewVersion();
                        }
                    });
                    updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            updateDialog = null;
                        }
                    });
                }

                if (!updateDialog.isShowing()) {
                    updateDialog.show();
                }
            }
        });
    }

    /**
     * Used both when no update is needed and when the check fails, so a failed check also reports
     * the app as up to date.
     */
    @Override
    public void showNoUpdateView() {
        ivUpdate.setVisibility(View.GONE);
        tvNoUpdate.setVisibility(View.VISIBLE);

        mCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastPm.showLongToast("已是最新版本");
            }
        });
    }

    /**
     * Finishing the Activity is the whole effect; no result is set.
     */
    @Override
    public void exit() {
        finish();
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        // Names this screen for the base class's page event tracking.
        config.event.pageName = "VIEW_SETTING";
    }
}
