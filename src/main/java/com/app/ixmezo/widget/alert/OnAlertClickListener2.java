/*
 * Callback for a dialog's positive and negative buttons, each receiving the dialog.
 */
package com.app.ixmezo.widget.alert;

public interface OnAlertClickListener2 {

    void onPositiveClick(android.app.Dialog dialog);

    void onNegativeClick(android.app.Dialog dialog);
}
