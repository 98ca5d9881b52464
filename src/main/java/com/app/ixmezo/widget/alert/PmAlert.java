package com.app.ixmezo.widget.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;

/**
 * The app's alert dialogs: a bare dialog around a given view, and title/content dialogs with one
 * or two buttons. The first button reports onPositiveClick, the second onNegativeClick; with
 * dismissOnClick the dialog closes before the listener runs. Returned unshown.
 */
public class PmAlert {

    public static Dialog getAlert(Context context, View view) {
        return getAlert(context, view, R.style.PmAlert);
    }

    public static Dialog getAlert(Context context, View view, int style) {
        Dialog dialog = new Dialog(context, style);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public static Dialog getOneButtonAlert(Context context, int title, String content, int button,
                                           boolean dismissOnClick, OnAlertClickListener1 listener) {
        return getOneButtonAlert(context, context.getString(title), content, context.getString(button),
                dismissOnClick, listener);
    }

    public static Dialog getOneButtonAlert(Context context, String title, String content, String button,
                                           boolean dismissOnClick, final OnAlertClickListener1 listener) {
        return build(context, title, content, button, null, dismissOnClick, listener, null);
    }

    public static Dialog getNotitleAlert(Context context, String content, String button,
                                         OnAlertClickListener1 listener) {
        return build(context, null, content, button, null, false, listener, null);
    }

    public static Dialog getTwoButtonAlert(Context context, int title, int content, int button1, int button2,
                                           boolean dismissOnClick, OnAlertClickListener2 listener) {
        return getTwoButtonAlert(context, context.getString(title), context.getString(content),
                context.getString(button1), context.getString(button2), dismissOnClick, listener);
    }

    public static Dialog getTwoButtonAlert(Context context, String title, String content, String button1,
                                           String button2, boolean dismissOnClick, OnAlertClickListener2 listener) {
        return build(context, title, content, button1, button2, dismissOnClick, null, listener);
    }

    /**
     * A null title leaves the title out.
     */
    public static void showTwoButtonAlert(Context context, Integer title, int content, int button1, int button2,
                                          boolean dismissOnClick, OnAlertClickListener2 listener) {
        getTwoButtonAlert(context, title == null ? null : context.getString(title), context.getString(content),
                context.getString(button1), context.getString(button2), dismissOnClick, listener).show();
    }

    private static Dialog build(Context context, String title, String content, String button1, String button2,
                                final boolean dismissOnClick, final OnAlertClickListener1 listener1,
                                final OnAlertClickListener2 listener2) {
        View view = LayoutInflater.from(context).inflate(R.layout.pm_alert, null, false);
        final Dialog dialog = getAlert(context, view);
        TextView tvTitle = (TextView) view.findViewById(R.id.pmAlertTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.pmAlertContent);
        TextView tvPositive = (TextView) view.findViewById(R.id.pmAlertPositive);
        TextView tvNegative = (TextView) view.findViewById(R.id.pmAlertNegative);
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(content);
        tvPositive.setText(button1);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnClick) {
                    dialog.dismiss();
                }
                if (listener1 != null) {
                    listener1.onPositiveClick(dialog);
                } else if (listener2 != null) {
                    listener2.onPositiveClick(dialog);
                }
            }
        });
        if (button2 == null) {
            tvNegative.setVisibility(View.GONE);
            view.findViewById(R.id.pmAlertButtonDivider).setVisibility(View.GONE);
        } else {
            tvNegative.setText(button2);
            tvNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissOnClick) {
                        dialog.dismiss();
                    }
                    if (listener2 != null) {
                        listener2.onNegativeClick(dialog);
                    }
                }
            });
        }
        return dialog;
    }
}
