/*
 * Forwards activity resume and pause straight to the inherited mPauseHandler, applying no
 * visibility or hidden-state checks.
 */
package com.app.ixmezo.widget.floating;

public class FloatingViewHelperAc extends FloatingViewHelper {

    public FloatingViewHelperAc(FloatingViewParent floatingViewParent) {
        super(floatingViewParent);
    }

    public void onResume() {
        mPauseHandler.resume();
    }

    public void onPause() {
        mPauseHandler.pause();
    }
}
