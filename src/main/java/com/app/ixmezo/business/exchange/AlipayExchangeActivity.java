/*
 * Collects an Alipay account and holder name and validates them. It then asks for confirmation in
 * a dialog that shows the amount from the launch intent, and passes the request to
 * AlipayExchangeAcPresenter. Text watchers on both fields show or hide each clear icon and keep
 * the confirm button disabled while either trimmed field is empty. On success the presenter calls
 * toProcessActivity, which opens the progress screen, returns RESULT_OK to the caller, sends a
 * broadcast and finishes.
 */
package com.app.ixmezo.business.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ixmezo.R;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.news.ExchangeHistoryObj;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.app.ixmezo.widget.alert.OnAlertClickListener1;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.StringUtils;

public class AlipayExchangeActivity extends BaseActivity implements AlipayExchangeAcContract.View {
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.ivDeleteName)
    ImageView ivDeleteName;
    @BindView(R.id.tvAlipayTip)
    TextView tvAlipayTip;
    @BindView(R.id.btConfirm)
    TextView btConfirm;
    @BindView(R.id.ivDeleteAccount)
    ImageView ivDeleteAccount;
    /**
     * Keeps the last confirmation dialog so that a repeated tap can close it before a new one is
     * built.
     */
    private Dialog alert;
    private AlipayExchangeAcPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alpipay_exchange);
        // Binding must come before initViews, because initViews dereferences every bound field.
        ButterKnife.bind(this);
        initViews();
        mPresenter = new AlipayExchangeAcPresenter(mContext, this);
    }

    private void initViews() {
        ivDeleteName.setVisibility(View.GONE);
        ivDeleteAccount.setVisibility(View.GONE);
        // The button starts disabled because both fields start empty, and the text watchers enable
        // it only once both hold non-blank text.
        btConfirm.setEnabled(false);
        String grey3 = "#7B7B7B";
        String orange_text_2 = "#FF8100";
        // The tip is built as HTML so that Html.fromHtml turns the font tags into coloured spans:
        // grey, then an orange middle phrase, then grey again.
        String text = "<font color=" + grey3 + ">注: 支付宝账号必须有</font>" +
                "<font color=" + orange_text_2 + ">实名认证</font>" +
                "<font color=" + grey3 + ">，否则支付宝公司会拒绝转账!</font>";
        tvAlipayTip.setText(Html.fromHtml(text));
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = etAccount.getText().toString();
                String name = etName.getText().toString();
                // The enabled button only guarantees non-blank fields, so the format checks run
                // here on each click.
                if (inputCorrectOrToast(account, name)) {
                    makeExchangeAlert(account, name);
                }
            }
        });
        ivDeleteName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null empties the field, which fires the watcher and hides this icon
                // again.
                etName.setText(null);
            }
        });
        ivDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAccount.setText(null);
            }
        });
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon follows the raw length while the button uses trimmed text. A field
                // holding only spaces therefore shows its clear icon but leaves confirm disabled.
                if (s.length() > 0) {
                    ivDeleteAccount.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteAccount.setVisibility(View.GONE);
                }
                btConfirm.setEnabled(!inputIsEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivDeleteName.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteName.setVisibility(View.GONE);
                }
                btConfirm.setEnabled(!inputIsEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * True when either field is blank after trimming. For example, name "  " with any account
     * gives true, which disables confirm.
     */
    private boolean inputIsEmpty() {
        return CheckUtils.isEmpty(etName.getText().toString().trim())
                || CheckUtils.isEmpty(etAccount.getText().toString().trim());
    }

    private void makeExchangeAlert(final String account, final String name) {
        // The amount comes from the extra that start puts in the intent, and falls back to 0 if
        // the extra is absent. An amount of 50 is shown as "¥50.00".
        final int money = getIntent().getIntExtra("money", 0);
        // Closing a dialog that is still showing keeps at most one confirmation on screen.
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
        alert = AlertCenter.getExchangeAlert(mContext, "¥" + money + ".00", account, name, new OnAlertClickListener1() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
                // The int amount is sent as its decimal text, so 50 becomes "50".
                AlipayExchangeActivity.this.mPresenter.requestExchange(account,money+"",name);
            }
        });
        alert.show();
    }

    /**
     * Starts the screen for a result so the caller receives the RESULT_OK that toProcessActivity
     * sets after a successful exchange.
     */
    public static void start(Activity context, int money, int requestCode) {
        Intent intent = new Intent(context, AlipayExchangeActivity.class);
        intent.putExtra("money", money);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns true only when three checks pass in order: the account passes the mobile-or-email
     * test, it is either non-numeric or a CheckUtils phone number, and the name is non-empty. The
     * first failing check shows its own toast and the rest are skipped.
     */
    private boolean inputCorrectOrToast(String account, String name) {
        boolean result = false;
        if (StringUtils.isMobileNumber(account) || StringUtils.isEmail(account)) {
            // A numeric account must also pass CheckUtils.isPhoneNumber. If StringUtils accepts it
            // as a mobile number but this check rejects it, the phone-number toast is shown
            // instead.
            if (!CheckUtils.isNumber(account) || CheckUtils.isPhoneNumber(account)) {
                if (CheckUtils.isEmpty(name)) {
                    ToastPm.showShortToast(R.string.cash_alert_alipay_name_tip);
                } else {
                    result = true;
                }
            } else {
                ToastPm.showShortToast(R.string.input_correct_phone_number);
            }

        } else {
            ToastPm.showShortToast(R.string.cash_alert_alipay_account_tip);
        }
        return result;
    }
    @Override
    public void setPresenter(PhoneChargeExchangeAcContract.Presenter presenter) {

    }

    @Override
    public void toProcessActivity(ExchangeHistoryObj obj) {
        // These steps run before finish so that the result and the broadcast go out while this
        // activity is still alive. ExchangeActivity, for example, finishes itself when it receives
        // RESULT_OK for its request codes.
        ExchangeProcessActivity.start(mContext,obj,true);
        setResult(Activity.RESULT_OK);
        Intent intent = new Intent();
        // The intent carries only this action and no extras, so any receiver registered for the
        // action is notified.
        intent.setAction("business.income.myincome");
        mContext.sendBroadcast(intent);
        finish();
    }
}
