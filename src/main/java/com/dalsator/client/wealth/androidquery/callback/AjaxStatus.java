/*
 * Result that AQuery builds after each request: the HTTP code and message, or -101 with "network
 * error".
 */
package com.dalsator.client.wealth.androidquery.callback;

/**
 * 请求结果：HTTP 状态码，网络失败时为 -101。
 */
public class AjaxStatus {

	private int code;
	private String message;

	public AjaxStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
