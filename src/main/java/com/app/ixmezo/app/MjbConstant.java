/*
 * Holds app id and key strings for third-party SDKs: a Midong pair, a QQ publish id and a
 * LeanCloud pair.
 */
package com.app.ixmezo.app;

public class MjbConstant {
	// 咪动配置
	public static final String MIDONG_APPID = "YOUR_MIDONG_APP_ID";
	public static final String MIDONG_APPKEY = "YOUR_MIDONG_APP_KEY";

	public static final String QQ_PUBLISH_ID = "YOUR_QQ_APP_ID";

	// LeanCloud配置
	public static final String LC_APPID = "YOUR_LEANCLOUD_APP_ID";
	public static final String LC_APPKEY = "YOUR_LEANCLOUD_APP_KEY";
}
