/*
 * Contract each search page implements, so the activity can drive it without knowing its type. The
 * activity shows the hot/history or loading view, fills the lists with click callbacks and runs
 * searches. It uses getCurrentSearch to avoid repeating the keyword already shown.
 */
package com.app.ixmezo.business.search;

import android.support.v4.app.Fragment;
import android.view.View;

import com.app.ixmezo.bean.news.KeyWordObj;

import java.util.List;

public interface SearchFragment {
    /**
     * The activity checks isAdded on this before it calls the other methods.
     */
    Fragment getFragment();

    void showHotAndHistoryView();

    void showSearchLoadingView();

    void updateHotView(List<KeyWordObj> data, OnHotItemClickListener hotItemClickListener);

    void updateHistoryView(List<String> data, OnHistoryItemClickListener historyOnHistoryItemClickListener);

    void search(String keyWord);

    String getCurrentSearch();

    void clearData();

    interface OnHistoryItemClickListener {
        void onItemClick(View view, String keyWord);

        void onHistoryClearListener(View view);
    }

    interface OnHotItemClickListener {
        void onItemClick(View view, KeyWordObj keyWord);
    }

}
