package com.app.ixmezo.widget.slide;

/**
 * Package-private callbacks for visibility and percent changes.
 */
interface LoggerNotifier {
    /**
     * Notify visibility changed for views
     *
     * @param visibility visibility
     */
    public void notifyVisibilityChanged(int visibility);

    /**
     * Notify percent changed
     *
     * @param percent percent
     */
    public void notifyPercentChanged(float percent);
}
