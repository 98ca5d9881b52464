/*
 * Feeds a list that shows a red packet's detail: position 0 is a header drawn from the shared
 * Model, and each later position shows one RedDetailUserObj from Model.list. The header holder is
 * created once and kept, so refreshHeader() can redraw it after a caller changes the Model
 * returned by getModel(). Item rows are bound from the list by position minus one.
 */
package com.app.ixmezo.business.redpacketim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.BaseRAdapter;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.im.v2.RedDetailUserObj;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.utils.ApplicationUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.ixmezo.utils.CheckUtils;

import java.util.List;

public class RedDetailAdapter extends BaseRAdapter {

    /**
     * Shared, mutable data for the header and rows; fields are package-visible so classes in this
     * package fill them directly, and totalNum is boxed so null can mean no count is known.
     */
    public static class Model {
        Integer totalNum;
        int fetchNum;
        String totalMoney;
        String fetchMoney, luckiestId;
        List<RedDetailUserObj> list;
        long time;
        String content;
        boolean showIncomeDetail;
        String ownerAvatar, ownerName;
        String moneyType, money, moneySign;
    }

    private Model mModel;
    public static final int LAYOUT_HEADER = R.layout.header_red_detail;

    public static final int LAYOUT_ITEM = R.layout.item_red_detail;

    private RViewHolder mHeaderHolder;
    /**
     * Owner avatar URL last loaded into the header, used to skip reloading the same image on each
     * header refresh.
     */
    private String mCurrentAvatar;

    public RedDetailAdapter(Activity context, Model model) {
        super(context);
        mModel = model;
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per recipient, e.g. 3 recipients give 4 positions.
        return CheckUtils.listSize(mModel.list) + 1;
    }

    @Override
    protected int getItemLayout(int position) {
        // The header always takes position 0, so a list with no recipients still shows it.
        if (position == 0) {
            return R.layout.header_red_detail;
        }
        return R.layout.item_red_detail;
    }


    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RViewHolder holder = null;
        // The header holder is made only on the first request and reused after that, so
        // mHeaderHolder is the same view that refreshHeader() redraws.
        if (viewType == LAYOUT_HEADER) {
            if (mHeaderHolder == null) {
                mHeaderHolder = super.onCreateViewHolder(parent, viewType);
            }
            holder = mHeaderHolder;
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RViewHolder holder, int position) {
        if (holder.getLayoutId() == LAYOUT_HEADER) {
            refreshHeader(holder);
        } else {
            // Rows start at position 1, so position 1 maps to list index 0.
            refreshItem(holder, mModel.list.get(position - 1));
        }

    }

    private void refreshItem(RViewHolder holder, RedDetailUserObj bean) {
        ImageView ivAvatar = holder.iv(R.id.ivAvatar);
        TextView tvName = holder.tv(R.id.tvName);
        TextView tvTime = holder.tv(R.id.tvTime);
        TextView tvMoney = holder.tv(R.id.tvMoney);
        TextView tvBest = holder.tv(R.id.tvBest);
        TextView tvValueUnit = holder.tv(R.id.tvValueUnit);
        ImageUtil.setImage(mContext, bean.getAvatar(), ivAvatar, R.drawable.edit_avatar, -1, R.drawable.edit_avatar, -1,
                -1);
        tvName.setText(bean.getName());
        // The time is seconds as text and is scaled to milliseconds, e.g. "60" becomes 60000
        // before formatting.
        tvTime.setText(TimeUtil.getDefaultTimeShowString(Long.parseLong(bean.getTime()) * 1000));
        String unit = ApplicationUtils.getMoneyUnit(mModel.moneyType);
        tvMoney.setText(bean.getMoney() + unit);

        // The best-luck badge shows only for a row whose non-empty uid equals luckiestId; rows
        // with no uid never get it.
        tvBest.setVisibility(!CheckUtils.isEmpty(bean.getUid()) && bean.getUid().equals(
                mModel.luckiestId) ? View.VISIBLE : View.GONE);
    }

    private void refreshHeader(RViewHolder holder) {
        ImageView ivAvatar = holder.iv(R.id.ivAvatar);
        TextView tvName = holder.tv(R.id.tvName);
        TextView tvText1 = holder.tv(R.id.tvText1);
        TextView tvText2 = holder.tv(R.id.tvText2);
        View vgIncome = holder.getView(R.id.vgIncome);
        TextView tvIncomeValue = holder.tv(R.id.tvIncomeValue);
        TextView tvValueUnit = holder.tv(R.id.tvValueUnit);
        TextView tvSign = holder.tv(R.id.tvSign);
        // Reloads the round avatar only when none has been loaded yet or the owner avatar differs
        // from the last one loaded.
        if (CheckUtils.isEmpty(mCurrentAvatar) || !mCurrentAvatar.equals(mModel.ownerAvatar)) {
            ImageUtil.setRoundImage(mContext, mModel.ownerAvatar, ivAvatar,
                    (int) mContext.getResources()
                            .getDimension(R.dimen.red_alert_avatar_radius));
            mCurrentAvatar = mModel.ownerAvatar;
        }

        // No total count clears the summary. With more packets than taken, e.g. totalNum 10 and
        // fetchNum 4, summary2 gets "4" and "10"; otherwise summary1 gets the total and the
        // elapsed time, with time in seconds scaled to milliseconds (90 becomes 90000).
        if (mModel.totalNum == null) {
            tvText2.setText(null);
        } else {
            if (mModel.totalNum > mModel.fetchNum) {
                tvText2.setText(mContext.getString(R.string.red_detail_summary2, "" + mModel.fetchNum, "" + mModel.totalNum
                ));
            } else {
                tvText2.setText(mContext.getString(R.string.red_detail_summary1, "" + mModel.totalNum, TimeUtil
                        .getElapseTimeForShow((int) (mModel.time * 1000))));
            }

        }
        // The income block shows only when showIncomeDetail is set, with the amount and the unit
        // chosen for moneyType.
        if (mModel.showIncomeDetail) {
            vgIncome.setVisibility(View.VISIBLE);
            tvValueUnit.setText(ApplicationUtils.getMoneyUnit(mModel.moneyType));
            tvIncomeValue.setText(mModel.money);
        } else {
            vgIncome.setVisibility(View.GONE);
        }
        tvSign.setText(mModel.moneySign);
        tvName.setText(mContext.getString(R.string.red_packet_owner_tip, mModel.ownerName));
    }

    /**
     * Redraws the kept header holder from the current Model, for use after the Model changes.
     */
    public void refreshHeader() {
        refreshHeader(mHeaderHolder);
    }

    public Model getModel() {
        return mModel;
    }
}
