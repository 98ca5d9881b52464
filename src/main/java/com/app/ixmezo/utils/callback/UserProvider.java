/*
 * Extracts an author id from an item of type T.
 */
package com.app.ixmezo.utils.callback;

public interface UserProvider<T> {
    String getAuthorId(T data);
}
