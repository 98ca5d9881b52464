/*
 * Shows the progress of one exchange request, passed in as a serialized ExchangeHistoryObj, as an
 * auditing, success or failure page. onCreate reads the item and the applyJustNow flag, then
 * initView picks a layout from the item's status and exchange mode and adds it to llRoot. Each
 * page builder inflates its layout and fills it through shared helpers: refreshInfo fills account,
 * type, time and amount, refreshTip12 fills the two progress tips, and refreshCompleteButton sets
 * up the close button. The presenter is created last and does no work.
 */
package com.app.ixmezo.business.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.ixmezo.R;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.news.ExchangeHistoryObj;
import com.app.ixmezo.module.im.activity.FeedbackActivity;
import com.app.ixmezo.module.im.widget.TitleBar;
import com.ixmezo.utils.TimeUtils;

public class ExchangeProcessActivity extends BaseActivity implements ExchangeProcessAcContract.View {

    private ExchangeProcessAcPresenter mPresenter;
    private ExchangeHistoryObj item;
    private boolean applyJustNow;
    private LinearLayout llRoot;

    /**
     * applyJustNow decides whether the close button is shown; PhoneChargeExchangeActivity passes
     * true right after a successful submission.
     */
    public static void start(Context context, ExchangeHistoryObj item, boolean applyJustNow) {
        Intent starter = new Intent(context, ExchangeProcessActivity.class);
        starter.putExtra("item", item);
        starter.putExtra("applyJustNow", applyJustNow);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_process);
        ButterKnife.bind(this);
        // initView reads item without a null check, so the item extra is a precondition for this
        // screen.
        item = (ExchangeHistoryObj) getIntent().getSerializableExtra("item");
        applyJustNow = getIntent().getBooleanExtra("applyJustNow", false);

        llRoot = (LinearLayout) findViewById(R.id.llRoot);

        initView();

        mPresenter = new ExchangeProcessAcPresenter(mContext, this);
        mPresenter.start();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);

        // Any exchange mode other than ALIPAY_NATIVE is treated as a phone charge, for the title
        // and for every helper below.
        boolean isAliPay = "ALIPAY_NATIVE".equals(item.getExchangeMode());
        titleBar.setTitle(isAliPay ? R.string.alipay_exchange : R.string.phone_charge_exchange);

        // Status 0 is auditing, 1 success and 2 failure; any other value, e.g. 3, leaves view null
        // and falls back to the auditing page below.
        View view = null;
        if (item.getStatus() == 0) {
            view = getAuditingView(item, isAliPay, applyJustNow);
        } else if (item.getStatus() == 1) {
            view = getSuccessView(item, isAliPay, applyJustNow);
        } else if (item.getStatus() == 2) {
            view = getFailureView(item, isAliPay, applyJustNow);
        }
        if (view == null) {
            view = getAuditingView(item, isAliPay, applyJustNow);
        }
        // The chosen page fills llRoot in both width and height.
        llRoot.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setPresenter(ExchangeProcessAcContract.Presenter presenter) {

    }

    /**
     * The failure page reuses the info and tip rows, shows a reason chosen by mode and opens the
     * feedback screen from its button; applyJustNow is not used, so no close button is set up
     * here.
     */
    private View getFailureView(ExchangeHistoryObj item, boolean isAliPay, boolean applyJustNow) {
        View view = getLayoutInflater().inflate(R.layout.item_exchange_process_failure, null, false);
        refreshInfo(item, isAliPay, view);
        refreshTip12(isAliPay, view, item.getEstimateTime());
        TextView tvProcessTip4 = (TextView) view.findViewById(R.id.tvProcessTip4);
        if (isAliPay) {
            tvProcessTip4.setText(R.string.exchange_fail_reason_alipay);
        } else {
            tvProcessTip4.setText(R.string.exchange_fail_reason_phone);
        }
        TextView btFeedback = (TextView) view.findViewById(R.id.btFeedback);
        btFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, FeedbackActivity.class));
            }
        });
        return view;
    }

    /**
     * The success page skips refreshTip12 and shows the amount again in a larger field with a
     * literal .00 suffix, e.g. 30 becomes 30.00, without the currency sign.
     */
    private View getSuccessView(ExchangeHistoryObj item, boolean isAliPay, boolean applyJustNow) {
        View view = getLayoutInflater().inflate(R.layout.item_exchange_process_success, null, false);
        refreshInfo(item, isAliPay, view);
        refreshCompleteButton(view, applyJustNow);

        TextView tvMoneyBig = (TextView) view.findViewById(R.id.tvMoneyBig);
        tvMoneyBig.setText(item.getMoney() + ".00");
        return view;
    }

    private View getAuditingView(ExchangeHistoryObj item, boolean isAliPay, boolean applyJustNow) {
        View auditingView = getLayoutInflater().inflate(R.layout.item_exchange_process_auditing, null, false);

        refreshInfo(item, isAliPay, auditingView);
        refreshCompleteButton(auditingView, applyJustNow);
        refreshTip12(isAliPay, auditingView, item.getEstimateTime());

        return auditingView;
    }

    /**
     * For a phone charge both tips are fixed strings and estimateTime is ignored; for Alipay the
     * second tip embeds the estimated completion time, converted from seconds and formatted as
     * month, day, hour and minute.
     */
    private void refreshTip12(boolean isAliPay, View view, long estimateTime) {
        TextView tvProcessTip1 = (TextView) view.findViewById(R.id.tvProcessTip1);
        TextView tvProcessTip2 = (TextView) view.findViewById(R.id.tvProcessTip2);
        if (!isAliPay) {
            tvProcessTip1.setText(R.string.order_in_process);
            tvProcessTip2.setText(R.string.operator_charging);
        } else {
            tvProcessTip1.setText(R.string.bank_in_process);
            tvProcessTip2.setText(mContext.getString(R.string.success_before,
                    TimeUtils.getTime(TimeUtils.getTimestampFromSeconds(estimateTime), "M月dd日HH:mm")));

        }
    }

    /**
     * The button only closes this screen; it is visible when applyJustNow is true and GONE
     * otherwise, so it takes no space on pages opened from history.
     */
    private void refreshCompleteButton(View auditingView, boolean applyJustNow) {
        View btConfirm = auditingView.findViewById(R.id.btConfirm);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (applyJustNow) {
            btConfirm.setVisibility(View.VISIBLE);
        } else {
            btConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * The account text is the same in both modes; only its label and the type text differ.
     * createdAt is in seconds and shown as a full date and time, and money gets a literal .00
     * appended, e.g. 50 shows as ¥50.00.
     */
    public void refreshInfo(ExchangeHistoryObj obj, boolean isAliPay, View auditingView) {
        TextView tvMoney = (TextView) auditingView.findViewById(R.id.tvMoney);
        TextView tvExchangeAccountDesc = (TextView) auditingView.findViewById(R.id.tvExchangeAccountDesc);
        TextView tvExchangeAccount = (TextView) auditingView.findViewById(R.id.tvExchangeAccount);
        TextView tvApplyTime = (TextView) auditingView.findViewById(R.id.tvApplyTime);
        TextView tvExchangeType = (TextView) auditingView.findViewById(R.id.tvExchangeType);
        if (isAliPay) {
            tvExchangeAccountDesc.setText(R.string.exchange_account);
            tvExchangeAccount.setText(obj.getAccount());
            tvExchangeType.setText(R.string.alipay);
        } else {
            tvExchangeAccountDesc.setText(R.string.exchange_phone_number);
            tvExchangeAccount.setText(obj.getAccount());
            tvExchangeType.setText(R.string.phone_charge2);
        }
        tvApplyTime.setText(TimeUtils.getTime(TimeUtils.getTimestampFromSeconds(obj.getCreatedAt()), "yyyy-MM-dd HH:mm:ss"));
        tvMoney.setText("¥" + obj.getMoney() + ".00");
    }
}
