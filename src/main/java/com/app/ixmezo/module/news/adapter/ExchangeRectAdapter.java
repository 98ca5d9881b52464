/*
 * Shows exchange amount options, each with its coin cost, and starts either the Alipay or the
 * phone-charge exchange screen when an option is tapped. The flow is fixed per instance by
 * isAlipay. A tap first checks the audit state and the coin balance set from outside, and a time
 * gate then drops repeated taps.
 */
package com.app.ixmezo.module.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.base.adapter.BaseAdapter;
import com.app.ixmezo.base.adapter.ViewHolder;
import com.app.ixmezo.bean.news.ExchangeRectObj;
import com.app.ixmezo.business.exchange.AlipayExchangeActivity;
import com.app.ixmezo.business.exchange.PhoneChargeExchangeActivity;

import java.text.DecimalFormat;

/**兑换金额选项适配器
 */
public class ExchangeRectAdapter extends BaseAdapter<ExchangeRectObj> {
    private int mCoin;
    /**
     * Static, so the 500 ms gate is shared by every instance of this adapter, not kept per list.
     */
    private static long lastClick=0; //防止快速重复点击
    private boolean isAuditing; //是否在审核中
    private final boolean isAlipay;

    public ExchangeRectAdapter(Context context, boolean isAlipay) {
        super(context);
        this.isAlipay = isAlipay;
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_exchange_rect;
    }

    /**
     * The balance is compared against each option's cost on tap, so set it before the user can
     * tap.
     */
    public void setCoin(int coin) {
        mCoin = coin;
    }


    @Override
    protected void setView(ViewHolder holder, int position) {
        ExchangeRectObj item = mList.get(position);
        final TextView tvMoney = holder.tv(R.id.tvMoney);
        final TextView tvCost = holder.tv(R.id.tvCost);
        final int money = item.getMoney();
        final int needGodCoin = item.getNeedGodCoin();
        tvMoney.setText(money + mContext.getResources().getString(R.string.common_monetary_unit));
        // Groups digits in threes, so a cost of 1234567 reads "1,234,567".
        tvCost.setText(mContext.getString(R.string.cost_coin, "" +
                new DecimalFormat(",###,###,###,###").format
                        (item.getNeedGodCoin())));
        if (isAlipay) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: auditing first, then balance, then the tap gate; a
                    // blocked tap shows a toast and leaves lastClick unchanged.
                    if (isAuditing) {
                        ToastPm.showShortToast(R.string.cannot_exchange_during_auditing);
                        return;
                    }
                    // Only a balance strictly below the cost blocks, so with 100 coins an option
                    // costing 100 goes through.
                    if (mCoin < needGodCoin) {
                        ToastPm.showShortToast(R.string.lack_money_for_exchange);
                        return;
                    }
                    // A tap within 500 ms of the last accepted one is dropped silently; taps at 0
                    // and 300 ms start only one screen.
                    if (System.currentTimeMillis() - lastClick > 500) {
                        lastClick = System.currentTimeMillis();
                        // The context must be an Activity, since it is cast here before starting
                        // the screen.
                        AlipayExchangeActivity.start((Activity) mContext, money, 11);
                    }
                }
            });
        } else {
            // Runs the same checks as the Alipay branch but leads to the phone-charge screen
            // instead.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAuditing) {
                        ToastPm.showShortToast(R.string.cannot_exchange_during_auditing);
                        return;
                    }
                    if (mCoin < needGodCoin) {
                        ToastPm.showShortToast(R.string.lack_money_for_exchange);
                        return;
                    }
                    if (System.currentTimeMillis() - lastClick > 500) {
                        lastClick = System.currentTimeMillis();
                        PhoneChargeExchangeActivity.start(((Activity) mContext), money, 12);
                    }
                }
            });
        }
    }

    /**
     * Read at tap time, so a change takes effect without rebinding.
     */
    public void setAuditing(boolean auditing) {
        isAuditing = auditing;
    }
}
