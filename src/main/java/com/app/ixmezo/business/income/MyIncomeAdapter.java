/*
 * Binds income records from a list shared with MyIncomeActivity into item_income2 rows. The first
 * row is shorter than the rest. Only the last row gets the bottom background; every other row is
 * white. Each row shows its type, time and amount.
 */
package com.app.ixmezo.business.income;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.BaseRAdapter;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.news.IncomeObjNew;
import com.ixmezo.utils.android.ViewUtils;

import java.util.List;

public class MyIncomeAdapter extends BaseRAdapter {

    private List<IncomeObjNew> mList;


    public MyIncomeAdapter(Activity context, List<IncomeObjNew> list) {
        super(context);
        mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.item_income2;
    }

    @Override
    public void onBindViewHolder(RViewHolder holder, int position) {
        // Position 0 is 63dp tall and every other row is 73dp. Positions here exclude the
        // wrapper's header.
        holder.itemView.getLayoutParams().height = ViewUtils.dip2px(mContext, position==0?63:73);

        boolean isBottom = false;
        // Checked against the current size, so the row that was last keeps its bottom background
        // after a new page is added until it is bound again.
        if (position==mList.size()-1){
            isBottom = true;
        }
        IncomeObjNew data = mList.get(position);
        TextView tvIncomeType = holder.tv(R.id.tvIncomeType);
        View vgContent = holder.getView(R.id.vgContent);
        TextView tvTime = holder.tv(R.id.tvTime);
        TextView tvCount = holder.tv(R.id.tvCount);

        tvIncomeType.setText(data.getType());
        tvTime.setText(data.getCreatedAt());
        // An isIncome of 1 puts a "+" before the amount; any other value puts a "-".
        tvCount.setText((data.getIsIncome()==1?"+":"-")+data.getMoney());

        vgContent.setBackgroundDrawable(isBottom?mContext.getResources().getDrawable(R.drawable.income_recycler_bottom_bg):new ColorDrawable(Color.WHITE));
    }

    public List<IncomeObjNew> getList() {
        return mList;
    }
}
