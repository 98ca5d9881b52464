/*
 * Holds the values a SlideLayout copies once in its constructor through parseConfig: the drag
 * start area and finish boundary as fractions of the content width, the dim color and alpha range,
 * the fling-to-finish thresholds and a listener. Setters other than setQuickSlideEndEnable return
 * this so calls can be chained, and changes made after the layout is built are not picked up.
 */
package com.app.ixmezo.widget.slideactivity;

/** 滑动activity 控制配置
 *
 */
public class SlideConfig {

    // touchSlop 判定阀值
    // startLimit 触发拖拽滑动的区域，endLimit 松手后结束activity的边界，范围0~1

    private int touchSlop = 8;
    /**
     * In AUTO mode a release finishes only if both the last clamped left and the final left exceed
     * width * endLimit; with width 1080 and 0.5 that means beyond 540 px.
     */
    private float endLimit = 0.5f;
    /**
     * A touch can start a drag only where its x < content width * startLimit, so with 1.0 any x
     * inside the content qualifies.
     */
    private float startLimit = 1.0f;
    private boolean backActivityDimEnable = true;
    /**
     * Dim alpha is interpolated from dimAlphaFrom at drag percent 0 to dimAlphaTo at percent 1.
     */
    private float dimAlphaFrom = 0.8f;
    private float dimAlphaTo = 0.0f;
    private int dimColor = 0xff000000;

    private boolean quickSlideEndEnable = true;
    /**
     * Pixels per second, because the layout computes velocity over 1000 ms; a fling also needs
     * rightward speed above |vertical speed| and a left beyond quickSlideEndMinLength px.
     */
    private float quickSlideEndMinVelocity = 1000;
    private int quickSlideEndMinLength = 100;

    private SlideListener listener;

    public int getTouchSlop() {
        return touchSlop;
    }

    public SlideConfig setTouchSlop(int touchSlop) {
        this.touchSlop = touchSlop;
        return this;
    }

    public float getEndLimit() {
        return endLimit;
    }

    public SlideConfig setEndLimit(float endLimit) {
        this.endLimit = endLimit;
        return this;
    }

    public float getStartLimit() {
        return startLimit;
    }

    public SlideConfig setStartLimit(float startLimit) {
        this.startLimit = startLimit;
        return this;
    }

    public boolean isBackActivityDimEnable() {
        return backActivityDimEnable;
    }

    public SlideConfig setBackActivityDimEnable(boolean backActivityDimEnable) {
        this.backActivityDimEnable = backActivityDimEnable;
        return this;
    }

    /**
     * 蒙层颜色和alpha
     *
     * @param dimColor  颜色
     * @param dimAlphaFrom 未滑动时蒙层的透明度 0.0~1.0
     * @param dimAlphaTo 滑动到底时蒙层的透明度 0.0~1.0
     * @return 当前配置
     */
    public SlideConfig setDim(int dimColor, float dimAlphaFrom, float dimAlphaTo) {
        this.dimColor = dimColor;
        this.dimAlphaFrom = dimAlphaFrom;
        this.dimAlphaTo = dimAlphaTo;
        return this;
    }

    public float getDimAlphaFrom() {
        return dimAlphaFrom;
    }

    public float getDimAlphaTo() {
        return dimAlphaTo;
    }

    public int getDimColor() {
        return dimColor;
    }

    /**
     * Sets both fling thresholds together.
     */
    public SlideConfig setQuikSlideEnd(float velocity, int mindistance) {
        this.quickSlideEndMinVelocity = velocity;
        this.quickSlideEndMinLength = mindistance;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it has to end a chain.
     */
    public void setQuickSlideEndEnable(boolean quickSlideEndEnable) {
        this.quickSlideEndEnable = quickSlideEndEnable;
    }

    public SlideListener getListener() {
        return listener;
    }

    public SlideConfig setListener(SlideListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean getQuickSlideEndEnable() {
        return quickSlideEndEnable;
    }

    public float getQuickSlideEndMinVelocity() {
        return quickSlideEndMinVelocity;
    }

    public int getQuickSlideEndMinLength() {
        return quickSlideEndMinLength;
    }
}
