/*
 * Sends HTTP requests over HttpURLConnection. sendGet appends URL-encoded parameters to the
 * address, sendPost sends them as a form body, and sendJson sends the given text. All three end in
 * send, which applies the caller's headers and writes any body as UTF-8. It then reads the whole
 * reply and decodes it with the charset from Content-Type, or the default encoding if none is
 * named.
 */
package com.dalsator.client.wealth.http;

import com.dalsator.client.wealth.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP请求（GET、表单POST、JSON POST）
 *
 */
public class HttpRequester {

	/**
	 * Used only when the reply names no charset; setDefaultContentEncoding changes it for later
	 * calls on this instance.
	 */
	private String defaultContentEncoding = "utf-8";

	public void setDefaultContentEncoding(String defaultContentEncoding) {
		this.defaultContentEncoding = defaultContentEncoding;
	}

	/**
	 * GET：参数拼在URL后
	 */
	public HttpRespons sendGet(String urlString, Map<String, String> params,
			Map<String, String> propertys) throws Exception {
		String query = encode(params);
		// A null or empty map leaves the address unchanged.
		if (query.length() > 0) {
			// "a.do" with {x=1} becomes "a.do?x=1", while "a.do?p=2" becomes "a.do?p=2&x=1".
			urlString += (urlString.contains("?") ? "&" : "?") + query;
		}
		return send(urlString, "GET", propertys, null, null);
	}

	/**
	 * POST：参数作为表单内容
	 */
	public HttpRespons sendPost(String urlString, Map<String, String> params,
			Map<String, String> propertys) throws Exception {
		// encode returns "" for an empty map, which is not null, so an empty form body is still
		// posted.
		return send(urlString, "POST", propertys, "application/x-www-form-urlencoded", encode(params));
	}

	/**
	 * POST：内容为JSON文本
	 */
	public HttpRespons sendJson(String urlString, String json,
			Map<String, String> propertys) throws Exception {
		return send(urlString, "POST", propertys, "application/json", json);
	}

	/**
	 * 参数URL编码（UTF-8），值为null时按空串发送
	 */
	private String encode(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				String value = e.getValue();
				// URLEncoder turns a space into "+" and "&" into "%26"; the pairs follow the map's
				// iteration order.
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
			}
		}
		return sb.toString();
	}

	/**
	 * 出错的状态码由getInputStream抛出（如404为FileNotFoundException），交给HttpHelper转成提示
	 */
	private HttpRespons send(String urlString, String method, Map<String, String> propertys,
			String contentType, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		conn.setRequestMethod(method);
		if (propertys != null) {
			for (Map.Entry<String, String> e : propertys.entrySet()) {
				conn.setRequestProperty(e.getKey(), e.getValue());
			}
		}
		// Only a non-null body turns on output; GET passes null, so nothing is written for it.
		if (body != null) {
			conn.setDoOutput(true);
			// This runs after the caller's headers, so it replaces any Content-Type the caller
			// set.
			conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		FileUtils.copy(conn.getInputStream(), buf);
		String type = conn.getContentType();
		// For "text/html; charset=GBK", the text after "charset=" (8 characters long) gives "GBK".
		String encoding = type != null && type.contains("charset=")
				? type.substring(type.indexOf("charset=") + 8) : defaultContentEncoding;
		// Disconnecting happens only after the whole body has been copied into the buffer.
		conn.disconnect();
		return new HttpRespons(buf.toString(encoding));
	}
}
