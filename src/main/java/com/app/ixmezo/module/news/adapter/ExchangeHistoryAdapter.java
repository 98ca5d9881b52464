/*
 * Shows a list of exchange records, or a single placeholder row when the list is null or empty.
 * Each data row picks its icon and label from the exchange mode, formats the creation time and
 * amount, and colors the status text. Tapping a data row opens the process screen for that record.
 * The list is handed in by setList and read by the count, layout and bind methods.
 */
package com.app.ixmezo.module.news.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.BaseRAdapter;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.news.ExchangeHistoryObj;
import com.app.ixmezo.business.exchange.ExchangeProcessActivity;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.TimeUtils;

import java.util.List;

/**兑换历史适配器
 */
public class ExchangeHistoryAdapter extends BaseRAdapter {
    private List<ExchangeHistoryObj> mList;

    public ExchangeHistoryAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // One row remains even with no data, so the empty layout has a slot to appear in.
        return CheckUtils.isEmpty(mList) ? 1 : mList.size();
    }

    @Override
    protected int getItemLayout(int position) {
        return CheckUtils.isEmpty(mList)
                ? R.layout.item_exchange_history_empty
                : R.layout.item_exchange_history;
    }

    @Override
    public void onBindViewHolder(RViewHolder holder, int position) {
        // Only data rows are bound, since their view type matches the record layout; the
        // placeholder row has no data to fill.
        if (holder.getItemViewType() == R.layout.item_exchange_history) {
            refreshItemView(holder, position);
        }
    }

    private void refreshItemView(RViewHolder holder, int position) {
        final ExchangeHistoryObj item = mList.get(position);
        ImageView ivIcon = holder.iv(R.id.ivIcon);
        TextView tvType = holder.tv(R.id.tvType);
        TextView tvTime = holder.tv(R.id.tvTime);
        TextView tvMoney = holder.tv(R.id.tvMoney);
        TextView tvState = holder.tv(R.id.tvState);

        if("ALIPAY_NATIVE".equals(item.getExchangeMode())) {
            ivIcon.setImageResource(R.drawable.exchange_alipay);
            tvType.setText(R.string.alipay_exchange);
        } else if ("TELEPHONE".equals(item.getExchangeMode())) {
            ivIcon.setImageResource(R.drawable.exchange_phone);
            tvType.setText(R.string.phone_charge_exchange);
        } else {
            //如果未知类型
            tvType.setText(item.getExchangeMode());
            // Clears the icon so a recycled row does not keep another mode's image.
            ivIcon.setImageBitmap(null);
        }

        //服务端给的时间戳单位是秒，需转换为毫秒
        String timeStr = TimeUtils.getTime(TimeUtils.getTimestampFromSeconds(Long.valueOf(item.getCreatedAt())),
                "yyyy-MM-dd HH:mm:ss");
        tvTime.setText(timeStr);
        // The amount is shown as whole units with a fixed ".00" suffix, so 50 becomes "50.00".
        tvMoney.setText(item.getMoney() + ".00");

        //0审核中 1兑换成功 2兑换失败
        if (item.getStatus() == 0) {
            tvState.setText(R.string.exchange_auditing);
            tvState.setTextColor(mContext.getResources().getColor(R.color.orange_text_1));
        } else if (item.getStatus() == 1) {
            tvState.setText(R.string.exchange_success);
            tvState.setTextColor(mContext.getResources().getColor(R.color.gray_text_1));
        } else if (item.getStatus() == 2) {
            tvState.setText(R.string.exchange_fail);
            tvState.setTextColor(mContext.getResources().getColor(R.color.red_text_1));
        }

        // The record is captured on each bind, so a recycled row opens the record it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeProcessActivity.start(mContext, item, false);
            }
        });
    }

    /**
     * Stores the list reference without notifying; the caller must refresh the adapter afterwards
     * for the rows to change.
     */
    public void setList(List<ExchangeHistoryObj> list) {
        mList = list;
    }
}
