/*
 * Shows a fixed install hint whose only button dismisses it; newDialog is the factory that applies
 * the AlertDialog style.
 */
package com.app.ixmezo.business.news.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ixmezo.R;

public class InstallTipDialog extends DialogFragment {


    /**
     * The framework needs this public no-argument constructor to recreate the fragment, for
     * example after a configuration change.
     */
    public InstallTipDialog() {

    }

    public static InstallTipDialog newDialog() {
        InstallTipDialog dialog = new InstallTipDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AlertDialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_install_tip, container, false);
        TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        View tvConfirm = view.findViewById(R.id.tvConfirm);
        // The HTML shows one phrase struck through in one color and another phrase in a different
        // color; Html.fromHtml turns it into styled text for the description.
        String msg = "华为、vivo、OPPO等机型，请勿选择“<font color=#eb5f62><s>安全安装、官方推荐</s></font>”，选择“<font color=#61bf5a>相信应用继续安装<font>”";
        tvDesc.setText(Html.fromHtml(msg));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the window do not close the tip; in this code only the confirm button
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
