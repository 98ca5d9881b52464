/*
 * Carries the WeChat share type and a flag for whether the share happened.
 */
package com.app.ixmezo.eventbus;

import com.app.ixmezo.third.sharelogin.Wechat;

/**
 * 微信分享
 */
public class WxShare {

	public Wechat.ShareType shareType;
	public boolean share;

	public WxShare(Wechat.ShareType shareType, boolean share) {
		this.shareType = shareType;
		this.share = share;
	}
}
