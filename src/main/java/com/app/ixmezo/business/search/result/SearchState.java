/*
 * Mutable state of one search: keyword, next-page cursor, end and in-flight flags.
 */
package com.app.ixmezo.business.search.result;

public class SearchState {
    public String keyWord;
    public String sortIndex;
    public boolean isBottom;
    public boolean isRequesting;
    public boolean isAppendSearch;
}
