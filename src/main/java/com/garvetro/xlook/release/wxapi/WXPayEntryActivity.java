/*
 * Empty subclass reusing the debug WeChat payment activity under this package.
 */
package com.garvetro.xlook.release.wxapi;

public class WXPayEntryActivity extends com.garvetro.xlook.debug.wxapi.WXPayEntryActivity {
}
