/*
 * Groups top views, a list of FloatingViewInfo floating views and a pop-view page filter in public
 * fields.
 */
package com.app.ixmezo.bean.config;

import java.util.List;

public class H5EntranceObj {
    public List<TopViewObj> topViews;
    public List<FloatingViewInfo> androidOtherFloatingViews;
    public PopViews androidPopViews;

    public static class PopViews {
        public boolean allPage;
        public List<String> page;
    }
}
