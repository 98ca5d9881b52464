/*
 * Plain value holder pairing an imei string with its used flag, matching the two columns ImeiDao
 * reads and writes.
 */
package com.app.ixmezo.module.im.db;

/**
 * @describe imei
 */
public class ImeiObj {

	private String imei;
	private String used;
	
	public String getImei() {
		return imei;
	}
	
	public void setImei(String imei) {
		this.imei = imei;
	}
	
	public String getUsed() {
		return used;
	}
	
	public void setUsed(String used) {
		this.used = used;
	}
	
}
