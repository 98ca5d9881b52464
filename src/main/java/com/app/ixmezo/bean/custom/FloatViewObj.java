/*
 * Holds a list of pop-view names, floating views grouped under string keys, and top views. Each is
 * behind a getter and setter that pass references through without copying.
 */
package com.app.ixmezo.bean.custom;

import com.app.ixmezo.bean.config.FloatingViewInfo;
import com.app.ixmezo.bean.config.TopViewObj;

import java.util.List;
import java.util.Map;

public class FloatViewObj {
    private List<String> popViews;
    /**
     * Grouping of views under map keys is whatever the caller of setFloatViews supplied; nothing
     * here builds or checks it.
     */
    private Map<String, List<FloatingViewInfo>> floatViews;
    private List<TopViewObj> topViews;

    public List<String> getPopViews() {
        return popViews;
    }

    public Map<String, List<FloatingViewInfo>> getFloatViews() {
        return floatViews;
    }

    public void setPopViews(List<String> popViews) {
        this.popViews = popViews;
    }

    public void setFloatViews(Map<String, List<FloatingViewInfo>> floatViews) {
        this.floatViews = floatViews;
    }

    public List<TopViewObj> getTopViews() {
        return topViews;
    }

    public void setTopViews(List<TopViewObj> topViews) {
        this.topViews = topViews;
    }
}
