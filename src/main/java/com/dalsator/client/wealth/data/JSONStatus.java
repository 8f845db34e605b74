/*
 * Plain holder for a server status, a numeric status_code plus error_msg, set and read through
 * paired accessors with no parsing of its own.
 */
package com.dalsator.client.wealth.data;

/**
 * 服务器返回的状态
 *
 */
public class JSONStatus {

	private int status_code;
	private String error_msg;

	public int getStatus_code() {
		return status_code;
	}

	public void setStatus_code(int status_code) {
		this.status_code = status_code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}
}
