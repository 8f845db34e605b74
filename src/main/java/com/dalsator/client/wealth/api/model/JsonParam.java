/*
 * Builds parameter maps for server requests.
 */
package com.dalsator.client.wealth.api.model;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 请求参数
 *
 */
public class JsonParam {

	/**
	 * 意见反馈：每张图片单独一项，名为file0、file1……
	 */
	public static HashMap<String, Object> moreFeedback(String userId, String message,
			String systemInfo, List<File> files) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("message", message);
		params.put("systemInfo", systemInfo);
		JsonParamUtils.getCommonParams(params);
		// With two files, the map gains file0 and file1, and an empty list adds none. AQuery.post
		// sends File values like these as file parts.
		for (int i = 0; i < files.size(); i++) {
			params.put("file" + i, files.get(i));
		}
		return params;
	}
}
