/*
 * Callbacks for deleting the first comment and for a footer click with its status.
 */
package com.app.ixmezo.module.news.callback;

public interface OnRefreshListener {


    void onFirstCommentDelete();

    void onFooterViewClick(int status);

}
