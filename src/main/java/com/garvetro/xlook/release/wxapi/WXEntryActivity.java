/*
 * Empty subclass reusing the debug WeChat entry activity under this package.
 */
package com.garvetro.xlook.release.wxapi;

public class WXEntryActivity extends com.garvetro.xlook.debug.wxapi.WXEntryActivity {
}
