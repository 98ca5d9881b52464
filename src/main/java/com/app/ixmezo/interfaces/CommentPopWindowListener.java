package com.app.ixmezo.interfaces;

/**
 * The actions of a comment's long-press menu.
 */
public interface CommentPopWindowListener {
    void OnClickCopy();

    void OnClickDelete();

    void OnClickReport();
}
