package com.app.pocketmoney.eventbus;

/**
 * 检查悬浮窗是否能使用
 */
public class CheckFloatingView {
}
