/*
 * Checks for an update by sending userId and version in a GET to more/checkVersion.do. It then
 * copies errorCode, isLatest, version and notes from the JSON reply into a new string map, each
 * only when present.
 */
package com.dalsator.client.wealth.api.serviceImpl;

import com.dalsator.client.wealth.api.service.VersionService;
import com.dalsator.client.wealth.http.HttpHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class VersionServiceImpl implements VersionService {

	@Override
	public HashMap<String, String> checkVersion(String userId, String version)
			throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("version", version);
		
		String jsonString = HttpHelper.sendGet("more/checkVersion.do", params);

		HashMap<String, String> result = new HashMap<String, String>();
		JSONObject obj = new JSONObject(jsonString);
		if (obj.has("errorCode")) {
			result.put("errorCode", obj.getString("errorCode"));
		}
		if (obj.has("isLatest")) {
			result.put("isLatest", obj.getString("isLatest"));
		}
		// This version key holds the server's reply value, which may differ from the version
		// argument that was sent.
		if (obj.has("version")) {
			result.put("version", obj.getString("version"));
		}
		if (obj.has("notes")) {
			result.put("notes", obj.getString("notes"));
		}
		return result;
	}
}
