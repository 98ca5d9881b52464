/*
 * Callbacks for dismissal and clicks of a floating view, each given the view and its
 * FloatingViewInfo.
 */
package com.app.ixmezo.widget.floating;

import com.app.ixmezo.bean.config.FloatingViewInfo;

public interface FloatingListener {

    void onDismiss(FloatingView view, FloatingViewInfo info);

    void onClicked(FloatingView view, FloatingViewInfo info);

}
