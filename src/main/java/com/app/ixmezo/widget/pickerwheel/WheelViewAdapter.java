package com.app.ixmezo.widget.pickerwheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the views of a wheel. Items are indexed from 0 to getItemsCount() - 1, and empty items
 * pad the wheel's ends.
 */
public interface WheelViewAdapter {
 
    /**
     * Returns view for specified item
     * @param index the item index
     * @param cachedView the old view for reusage
     * @param parent the parent ViewGroup
     * @return item view
     */
    View getItem(int index, View cachedView, ViewGroup parent);
 
    /**
     * Returns items count
     * @return the items count
     */
    int getItemsCount();
    
    /**
     * Returns view for rendering an empty item, used at wheel ends.
     * @param cachedView the old view for reusage
     * @param parent the parent view group
     * @return empty item view
     */
    View getEmptyItem(View cachedView, ViewGroup parent);
    
    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the object that gets notifications
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
