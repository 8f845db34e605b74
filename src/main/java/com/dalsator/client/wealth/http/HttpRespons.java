/*
 * Holds the decoded reply text that HttpRequester returns.
 */
package com.dalsator.client.wealth.http;

/**
 * 服务器响应
 *
 */
public class HttpRespons {

	private String content;

	public HttpRespons(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
