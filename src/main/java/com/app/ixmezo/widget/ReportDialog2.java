/*
 * Shows a general-purpose bottom-sheet report dialog that lists strings supplied by the caller and
 * reports the one tapped. getReportDialog puts the strings in the fragment arguments and the
 * listener in a field. onCreateView reads the strings back, fills a ListView through a BaseAdapter
 * and styles the window as a bottom sheet. A tap passes the dialog, the item text and its position
 * to the listener, which decides whether to close; with no listener the tap just closes the
 * dialog.
 */
package com.app.ixmezo.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.BaseAdapter;
import com.app.ixmezo.base.adapter.ViewHolder;

import java.util.Arrays;

/**
 * 举报对话框，通用
 */
public class ReportDialog2 extends DialogFragment {

    /**
     * Kept as a plain field rather than in the arguments, so only getReportDialog sets it.
     */
    private OnReportClickListener mOnReportClickListener;

    public static ReportDialog2 getReportDialog(String[] items, OnReportClickListener onReportClickListener) {
        ReportDialog2 reportDialog2 = new ReportDialog2();
        Bundle args = new Bundle();
        // The items go into the argument bundle under "items", the key onCreateView reads them
        // back with.
        args.putStringArray("items", items);
        reportDialog2.setArguments(args);
        reportDialog2.mOnReportClickListener = onReportClickListener;
        return reportDialog2;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String[] items = getArguments().getStringArray("items");
        // The title is dropped here because the fragment sets the dialog's content after this
        // method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_report, container);
        initView(view, items);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.comment_pop_animaiton_style);

        // The transparent background, zero decor padding, bottom gravity and full width make the
        // list a sheet along the bottom edge, as tall as its rows.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        return view;
    }

    private void initView(View view, String[] items) {
        ListView lv = (ListView) view.findViewById(R.id.lv);
        BaseAdapter<String> adapter = new BaseAdapter<String>(getActivity()) {
            @Override
            protected int getItemLayoutId(int position) {
                return R.layout.dialog_report_item;
            }

            @Override
            protected void setView(ViewHolder holder, final int position) {
                TextView tvReport = holder.tv(R.id.tvReport);
                // mList is the list filled by setList below, and position indexes that same list,
                // so the shown text and the reported item always match.
                tvReport.setText(mList.get(position));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is passed on rather than dismissed here, so the listener
                        // chooses when to close it.
                        if (mOnReportClickListener != null) {
                            mOnReportClickListener.onItemClick(getDialog(), mList.get(position), position);
                        } else {
                            getDialog().dismiss();
                        }
                    }
                });
            }
        };
        // Arrays.asList wraps the array as a fixed-size list; an empty array gives an empty list
        // and no rows.
        adapter.setList(Arrays.asList(items));
        lv.setAdapter(adapter);
    }

    public interface OnReportClickListener {
        void onItemClick(Dialog dialog, String item, int position);
    }

}
