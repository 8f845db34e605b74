/*
 * Implements the account operations as HTTP calls through HttpHelper: login, register and security
 * changes POST their fields, while logout and forgotten-password use GET. Each reply is parsed as
 * a JSONObject. Login wraps the reply in a QueryUserBean and logout returns its errorCode. The
 * phased methods copy a fixed set of keys into a new map, each only when the reply contains it, so
 * an absent key reads back as null. The phase argument decides which fields the phased flows send.
 */
package com.dalsator.client.wealth.api.serviceImpl;

import com.dalsator.client.wealth.api.model.user.QueryUserBean;
import com.dalsator.client.wealth.api.service.UserService;
import com.dalsator.client.wealth.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserServiceImpl implements UserService {

	@Override
	public QueryUserBean login(int type, String value, String password) throws Exception { 
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("value", value);
		params.put("password", password);
		
		String jsonString = HttpHelper.sendPost("user/login.do", params);
		QueryUserBean bean = new QueryUserBean(new JSONObject(jsonString));
		return bean;
	}

	@Override
	public int logout(long userId) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		
		String jsonString = HttpHelper.sendGet("user/logout.do", params);
		// getInt needs errorCode in the reply; if it is missing, a JSONException is thrown rather
		// than a default returned.
		return new JSONObject(jsonString).getInt("errorCode");
	}

	@Override
	public HashMap<String, String> register(int phase, String phoneNumber,
			String authCode, String password, String token) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// All five fields are sent whatever the phase, unlike the other phased methods, which
		// choose fields by phase.
		params.put("phase", String.valueOf(phase));
		params.put("phoneNumber", phoneNumber);
		params.put("authCode", authCode);
		params.put("password", password);
		params.put("token", token);
		
		String jsonString = HttpHelper.sendPost("user/register.do", params);
		HashMap<String, String> result = new HashMap<String, String>();
		JSONObject obj = new JSONObject(jsonString);
		if (obj.has("errorCode")) {
			result.put("errorCode", obj.getString("errorCode"));
		}
		if (obj.has("token")) {
			result.put("token", obj.getString("token"));
		}
		if (obj.has("userId")) {
			result.put("userId", obj.getString("userId"));
		}
		return result;
	}

	@Override
	public HashMap<String, String> forgetPassword(int phase, int type,
			String value, String phoneNumber, String userId, String token) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phase", String.valueOf(phase));
		// Only phases 1 and 3 add fields; for any other phase, such as 2, the request carries just
		// phase=2.
		if (phase == 1) {
			params.put("type", String.valueOf(type));
			params.put("value", value);
		} else if (phase == 3) {
			// Phase 3 sends phoneNumber, userId and token, the same keys this method can copy out
			// of an earlier reply.
			params.put("phoneNumber", phoneNumber);
			params.put("userId", userId);
			params.put("token", token);
		}
		
		String jsonString = HttpHelper.sendGet("user/forgetPassword.do", params);
		HashMap<String, String> result = new HashMap<String, String>();
		JSONObject obj = new JSONObject(jsonString);
		if (obj.has("errorCode")) {
			result.put("errorCode", obj.getString("errorCode"));
		}
		if (obj.has("isIDNumNeeded")) {
			result.put("isIDNumNeeded", obj.getString("isIDNumNeeded"));
		}
		if (obj.has("phoneNumber")) {
			result.put("phoneNumber", obj.getString("phoneNumber"));
		}
		if (obj.has("token")) {
			result.put("token", obj.getString("token"));
		}
		if (obj.has("userId")) {
			result.put("userId", obj.getString("userId"));
		}
		return result;
	}

	@Override
	public HashMap<String, String> changeSecuritySettings(int phase, int type,
			String value, String password, String userId, String token) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phase", String.valueOf(phase));
		// Phase 1 sends userId with password; phase 2 sends type and value with userId and token;
		// any other phase sends only phase.
		if (phase == 1) {
			params.put("userId", userId);
			params.put("password", password);
		} else if (phase == 2) {
			params.put("type", String.valueOf(type));
			params.put("value", value);
			params.put("userId", userId);
			params.put("token", token);
		}
		
		String jsonString = HttpHelper.sendPost("user/changeSecuritySettings.do", params);
		// Only errorCode and token are copied back, so a caller comparing the code with ErrorCode
		// constants must parse the string first.
		HashMap<String, String> result = new HashMap<String, String>();
		JSONObject obj = new JSONObject(jsonString);
		if (obj.has("errorCode")) {
			result.put("errorCode", obj.getString("errorCode"));
		}
		if (obj.has("token")) {
			result.put("token", obj.getString("token"));
		}
		return result;
	}

}
