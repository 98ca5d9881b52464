/*
 * Lets the user enter a mobile number to receive a phone charge of a fixed amount given by the
 * caller. The confirm button is enabled only at exactly 11 characters; a click validates the
 * number, shows a confirmation alert with amount and number, and on confirm asks the presenter to
 * submit. When the presenter reports success, toProcessActivity opens the progress page, returns
 * RESULT_OK to the caller, broadcasts the business.income.myincome action and closes.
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

public class PhoneChargeExchangeActivity extends BaseActivity implements PhoneChargeExchangeAcContract.View {
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.ivDeleteNumber)
    ImageView ivDeleteNumber;
    @BindView(R.id.tvPhoneChargeTip)
    TextView tvPhoneChargeTip;
    @BindView(R.id.btConfirm)
    TextView btConfirm;
    private PhoneChargeExchangeAcPresenter mPresenter;
    private Dialog alert;

    /**
     * Started for a result so the caller learns of a successful submission through RESULT_OK;
     * applyMoney is both shown and submitted as the charge amount.
     */
    public static void start(Activity context, int applyMoney, int requestCode) {
        Intent starter = new Intent(context, PhoneChargeExchangeActivity.class);
        starter.putExtra("money", applyMoney);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_charge2);
        ButterKnife.bind(this);
        initViews();
        // The presenter's start is never called here; its start is empty and requestExchange is
        // the only entry point used.
        mPresenter = new PhoneChargeExchangeAcPresenter(mContext, this);

    }

    private void initViews() {
        btConfirm.setEnabled(false);
        ivDeleteNumber.setVisibility(View.GONE);
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only length 11 enables confirm, e.g. 10 or 12 characters keep it disabled; the
                // real format check happens on click.
                btConfirm.setEnabled(charSequence.length() == 11);
                if (charSequence.length() > 0) {
                    ivDeleteNumber.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteNumber.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ivDeleteNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with length 0, which hides this button and
                // disables confirm.
                etPhoneNumber.setText(null);
            }
        });
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = etPhoneNumber.getText().toString();
                if (!inputCorrectOrToast(number)) {
                    return;
                }
                makeChargeAlert(number);
            }
        });
        String grey3 = "#7B7B7B";
        String orange_text_2 = "#FF8100";
        // The tip mixes grey and orange runs through font tags, which Html.fromHtml turns into
        // styled text.
        String largeText = "<font color=" + grey3 + ">注: </font><font color=" + orange_text_2 + ">正确填写</font><font color=" + grey3 + ">所要充值的手机号码，以免因号码填写错误导致损失。</font>";

        tvPhoneChargeTip.setText(Html.fromHtml(largeText));
    }

    private void makeChargeAlert(final String number) {
        // A missing money extra falls back to 0.
        final int money = getIntent().getIntExtra("money", 0);
        // Any still-showing alert is dismissed first because the field is about to be replaced, so
        // repeated clicks do not stack dialogs.
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
        alert = AlertCenter.getPhoneExchangeAlert(mContext, "¥" + money + ".00", number,
                new OnAlertClickListener1() {
                    @Override
                    public void onPositiveClick(final Dialog dialog) {
                        dialog.dismiss();
                        // money is turned into a string here; the presenter appends "" again
                        // without changing it.
                        mPresenter.requestExchange(number, money + "");
                    }
                });
        alert.show();
    }

    private boolean inputCorrectOrToast(String number) {
        if (!CheckUtils.isPhoneNumber(number)) {
            ToastPm.showShortToast(R.string.input_correct_phone_number);
            return false;
        }
        return true;
    }

    @Override
    public void setPresenter(PhoneChargeExchangeAcContract.Presenter presenter) {

    }

    @Override
    public void toProcessActivity(ExchangeHistoryObj exchangeHistoryObj) {
        // setResult must run before finish so the caller receives RESULT_OK.
        ExchangeProcessActivity.start(mContext, exchangeHistoryObj, true);
        setResult(Activity.RESULT_OK);

        Intent intent = new Intent();
        intent.setAction("business.income.myincome");
        mContext.sendBroadcast(intent);

        finish();
    }
}
