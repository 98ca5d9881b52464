/*
 * Holds a list of DiscoverPage entries, each carrying only a tab name. The list starts empty.
 */
package com.app.ixmezo.business.discover.model;

import java.util.ArrayList;
import java.util.List;

public class DiscoverModel {
    public static class DiscoverPage {
        public String tabName;
    }

    public List<DiscoverPage> list=new ArrayList<DiscoverPage>();

}
