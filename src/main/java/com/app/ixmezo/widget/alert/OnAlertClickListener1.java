/*
 * Callback for a dialog's single positive button, receiving that dialog.
 */
package com.app.ixmezo.widget.alert;

public interface OnAlertClickListener1 {

    void onPositiveClick(android.app.Dialog dialog);
}
