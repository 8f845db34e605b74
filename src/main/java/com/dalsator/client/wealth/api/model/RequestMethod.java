/*
 * Relative endpoint paths kept as string constants, each ending in .do.
 */
package com.dalsator.client.wealth.api.model;

public class RequestMethod {
	public static final String more_download = "more/download.do";			//下载地址
	public static final String more_feedback = "more/feedBack.do";			//意见反馈
}
