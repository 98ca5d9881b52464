/*
 * Renders an income notice message from its attachment: a title, a currency label chosen from the
 * money type, the amount, content text, status text and a unit. A tap opens the income screen.
 * Each of the six text views is set on every bind, with the label cleared to null when no type
 * matches, so a recycled holder shows no text left over from an earlier message.
 */
package com.netease.nim.demo.session.viewholder.pm;

import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.business.income.MyIncomeActivity;
import com.app.ixmezo.utils.ApplicationUtils;
import com.netease.nim.demo.session.extension.pm.IncomeTipAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ixmezo.utils.NumberUtils;

public class MsgViewHolderIncomeTip extends MsgViewHolderBase {
    private TextView mTvIncomeType;
    private TextView mTvIncomeType2;
    private TextView mTvIncomeTip;
    private TextView mTvIncomeValue;
    private TextView mTvIncomeProcess;
    private TextView mTvValueUnit;
    private View mTvDetail;

    public MsgViewHolderIncomeTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_income_tip;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void inflateContentView() {
        mTvIncomeType = findViewById(R.id.tvIncomeType);
        mTvIncomeType2 = findViewById(R.id.tvIncomeType2);
        mTvIncomeTip = findViewById(R.id.tvIncomeTip);
        mTvIncomeValue = findViewById(R.id.tvIncomeValue);
        mTvIncomeProcess = findViewById(R.id.tvIncomeProcess);
        mTvValueUnit = findViewById(R.id.tvValueUnit);
        mTvDetail = findViewById(R.id.tvDetail);
    }

    @Override
    protected void bindContentView() {
        // The cast expects this holder to be bound only to messages whose attachment is an
        // IncomeTipAttachment; any other attachment would throw ClassCastException.
        final IncomeTipAttachment attachment = (IncomeTipAttachment) message.getAttachment();
        mTvIncomeType.setText(attachment.getTitle());
        // Null is checked first because a switch on a null String throws NullPointerException.
        // Both the null case and an unrecognised type clear the label.
        if (attachment.getMoneyType() != null) {
            switch (attachment.getMoneyType()) {
                case "coin":
                    mTvIncomeType2.setText(R.string.income_des_coins);
                    break;
                case "money":
                    mTvIncomeType2.setText(R.string.income_des_money);
                    break;
                case "godCoin":
                    mTvIncomeType2.setText(R.string.income_des_magic_coins);
                    break;
                default:
                    mTvIncomeType2.setText(null);
                    break;
            }
        } else {
            mTvIncomeType2.setText(null);
        }

        // Only the "money" type is rounded to two decimals by NumberUtils.decimalRound; other
        // types such as "coin" show the attachment's money string unchanged. Calling equals on the
        // literal sends a null type to the else branch instead of throwing.
        if ("money".equals(attachment.getMoneyType())) {
            mTvIncomeValue.setText(NumberUtils.decimalRound(attachment.getMoney(), 2));
        } else {
            mTvIncomeValue.setText(attachment.getMoney());
        }
        mTvIncomeTip.setText(attachment.getContent());
        mTvIncomeProcess.setText(attachment.getStatusTxt());
        // The unit text is looked up from the raw money type by ApplicationUtils.getMoneyUnit,
        // separately from the label chosen above.
        mTvValueUnit.setText(ApplicationUtils.getMoneyUnit(attachment.getMoneyType()));
    }

    @Override
    protected void onItemClick() {
        IncomeTipAttachment attachment = (IncomeTipAttachment) message.getAttachment();
        // The wallet click is logged before the income screen starts, and every income message
        // opens the same screen whatever its money type.
        EventManagerPm.onMyWalletClickEvent(context);
        MyIncomeActivity.start(context);
    }
}
