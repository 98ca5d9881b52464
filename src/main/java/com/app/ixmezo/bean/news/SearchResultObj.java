/*
 * Exposes search results as public mutable fields with no accessors: a result string, a count, a
 * sortIndex string, item and author lists and an int isBottom flag.
 */
package com.app.ixmezo.bean.news;

import java.util.List;

public class SearchResultObj {
    public String result;
    public int count;
    public String sortIndex;
    public List<NewsObj.Item> item;
    public List<UserObj> author;
    public int isBottom;
}
