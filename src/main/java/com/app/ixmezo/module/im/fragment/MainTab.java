package com.app.ixmezo.module.im.fragment;

/**
 * 包装成 主屏 Fragment 的共用方法，使得转换更灵活
 * 
 */
public interface MainTab {
    /**
     * 获取标识
     */
    public String getCurrentPageName();

    /**
     * 返回事件
     */
    public boolean onActivityBackPressed();

}
