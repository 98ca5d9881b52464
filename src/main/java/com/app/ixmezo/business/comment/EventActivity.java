/*
 * Contract for an activity that reports whether it is resumed and runs its own resume and pause
 * work.
 */
package com.app.ixmezo.business.comment;

public interface EventActivity {
    boolean isResuming();

    void performOnResumeBusiness();

    void performOnPauseBusiness();
}
