package com.app.ixmezo.widget.alert;

import android.app.ProgressDialog;
import android.content.Context;

import com.app.ixmezo.R;

/**
 * The app's ProgressDialog, in its own dialog style.
 */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context, R.style.MyProgressDialog);
    }
}
