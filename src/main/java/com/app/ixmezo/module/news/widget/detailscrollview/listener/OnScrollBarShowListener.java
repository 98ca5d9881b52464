/*
 * Single-method callback, onShow, for reacting when a scroll bar appears.
 */
package com.app.ixmezo.module.news.widget.detailscrollview.listener;

public interface OnScrollBarShowListener {
    void onShow();
}
