/*
 * Two-step view lifecycle: render draws the view, and destroy tears it down.
 */
package com.app.ixmezo.ads.ad;

public interface IADView {
    /**
     * 开始渲染view
     */
    public void render();

    /**
     * 销毁view以及相关内部逻辑
     */
    public void destroy();
}
