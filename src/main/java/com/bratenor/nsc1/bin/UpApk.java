/*
 * Gson reply of the version check: a code string plus, in DataBean, the newest release's name,
 * description, version, must-update flag and download URL, all kept as strings.
 */
package com.bratenor.nsc1.bin;

/**
 * Reply of the version check (Gson): code "1" and the newest version in data.
 */
public class UpApk {
	private String code;
	private DataBean data;

	public String getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String apkName;
		private String fileDesc;
		private String fileVersion;
		/**
		 * isMust is a string, so callers compare its text rather than test a boolean.
		 */
		private String isMust;
		private String url;

		public String getApkName() {
			return apkName;
		}

		public String getFileDesc() {
			return fileDesc;
		}

		public String getFileVersion() {
			return fileVersion;
		}

		public String getIsMust() {
			return isMust;
		}

		public String getUrl() {
			return url;
		}
	}
}
