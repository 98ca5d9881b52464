package com.app.ixmezo.widget.alert;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.ixmezo.R;
import com.app.ixmezo.business.publish.PublishActivity;

/**
 * The publish entry sheet: publish opens the publish screen, cancel closes the sheet.
 */
public class PublishDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_publish, container, false);
        view.findViewById(R.id.publishDialogPublish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                PublishActivity.start(v.getContext());
            }
        });
        view.findViewById(R.id.publishDialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
