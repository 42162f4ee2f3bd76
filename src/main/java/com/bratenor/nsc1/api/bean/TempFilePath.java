/*
 * Pairs a file path with a time string; the only constructor takes both values.
 */
package com.bratenor.nsc1.api.bean;

/**
 * 文件和时间Bean
 * 
 */
public class TempFilePath{
	/** 图片路径 */
	public String filePath;
	/** 上传时间 */
	public String time;

	public TempFilePath(String filePath, String time) {
		super();
		this.filePath = filePath;
		this.time = time;
	}

}
