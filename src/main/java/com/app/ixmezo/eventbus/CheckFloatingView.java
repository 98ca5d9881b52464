package com.app.ixmezo.eventbus;

/**
 * 检查悬浮窗是否能使用
 */
public class CheckFloatingView {
}
