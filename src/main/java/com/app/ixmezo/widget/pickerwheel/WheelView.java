package com.app.ixmezo.widget.pickerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The wheel the picker listeners report on; nothing in the app places one yet.
 */
public class WheelView extends LinearLayout {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
