/*
 * Base for coin reward popups. A subclass factory packs the title, coin and button text with
 * getArguments. onCreateView inflates the shared layout, binds the four protected views, then
 * passes the stored values to the subclass's initView. When no arguments were set, initView
 * receives null, 0 and null instead.
 */
package com.app.ixmezo.business.news.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ixmezo.R;

public abstract class CoinRewardDialog extends DialogFragment {
    protected TextView mTvTitle;
    protected TextView mTvDesc;
    protected TextView mTvConfirm;
    protected View mIvClose;

    /**
     * 获取初始化传给DialogFragment的参数Bundle
     *
     * @param title      "恭喜获得xx金币"上方的标题文字
     * @param coin       "恭喜获得xx金币"中xx的数值
     * @param buttonText 按钮文字
     */
    protected static Bundle getArguments(String title, int coin, String buttonText) {
        // The keys "title", "coin" and "buttonText" must match the ones read back in onCreateView,
        // or the values arrive as null or 0.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("coin", coin);
        args.putString("buttonText", buttonText);
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_coin_reward, container, false);
        // These views are bound before initView runs, so subclasses can use them inside it.
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTvDesc = (TextView) view.findViewById(R.id.tvDesc);
        mTvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        mIvClose = view.findViewById(R.id.ivClose);
        if (getArguments() != null) {
            initView(view, getArguments().getString("title"), getArguments().getInt("coin"), getArguments().getString("buttonText"));
        } else {
            initView(view, null, 0, null);
        }
        return view;
    }

    /**
     * Builds HTML text where the amount and the word after it are colored. For example, coin 50
     * gives the plain prefix followed by a colored "50金币".
     */
    protected Spanned getCoinText(int coin) {
        String s = "恭喜获得 <font color=#FE6969>" + coin + "金币</font>";
        return Html.fromHtml(s);
    }

    /**
     * 填充参数
     */
    protected abstract void initView(View view, String title, int coin, String buttonText);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the window do not dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
