/*
 * Format templates for search result pages on two hosts, each taking a string and then an integer;
 * thirdResult is only a relative path.
 */
package com.app.ixmezo.app;

public class SearchUrl {

    public static final String baseUrl = "http://www.panduoduo.net";
    public static final String firstResult = baseUrl + "/s/comb/n-%s&s-size1&ty-bd/%d";

    public static final String secondBaseUrl = "https://wangpan007.com";
    public static final String secondResult = secondBaseUrl + "/share/baiduo1kw%spg%d";

    public static final String thirdResult = "/l/%s-hot-desc-%d";

}
