/*
 * Holds a verification response: an error code plus a nested data block. The data block carries a
 * Config (a boolean verify flag and a search URL), package and activity names, a splash flag kept
 * as a String, int verify and force flags, and a plugin URL. Every class in the graph implements
 * Serializable, because default Java serialization fails on any non-transient field whose type is
 * not serializable.
 */
package com.app.ixmezo.bean.verify;

import java.io.Serializable;

public class VerifyBean implements Serializable {

	private String errorCode;
	private DataBean data;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Nested static class, so it has no hidden reference to an outer VerifyBean and serializes on
	 * its own.
	 */
	public static class DataBean implements Serializable {

		private Config config;
		private String packageName;
		private String mainActiviyName;
		private String hasSplash;
		/**
		 * isVerify here is an int, while Config.isVerify is a boolean; the two are separate fields
		 * and nothing in this class keeps them in step.
		 */
		private int isVerify;
		private int isForce;
		private String pluginUrl;

		public Config getConfig() {
			return config;
		}

		public void setConfig(Config config) {
			this.config = config;
		}

		public String getPackageName() {
			return packageName;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public String getMainActiviyName() {
			return mainActiviyName;
		}

		public void setMainActiviyName(String mainActiviyName) {
			this.mainActiviyName = mainActiviyName;
		}

		public String getHasSplash() {
			return hasSplash;
		}

		public void setHasSplash(String hasSplash) {
			this.hasSplash = hasSplash;
		}

		public int getIsVerify() {
			return isVerify;
		}

		public void setIsVerify(int isVerify) {
			this.isVerify = isVerify;
		}

		public int getIsForce() {
			return isForce;
		}

		public void setIsForce(int isForce) {
			this.isForce = isForce;
		}

		public String getPluginUrl() {
			return pluginUrl;
		}

		public void setPluginUrl(String pluginUrl) {
			this.pluginUrl = pluginUrl;
		}
	}

	public static class Config implements Serializable {

		private boolean isVerify;
		private String searchUrl;

		public boolean isVerify() {
			return isVerify;
		}

		/**
		 * Under the JavaBean naming used here, isVerify() and setVerify() expose the boolean field
		 * isVerify as a property named "verify".
		 */
		public void setVerify(boolean verify) {
			isVerify = verify;
		}

		public String getSearchUrl() {
			return searchUrl;
		}

		public void setSearchUrl(String searchUrl) {
			this.searchUrl = searchUrl;
		}
	}
}
