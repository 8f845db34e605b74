/*
 * Declares a version check that takes the user id and client version as strings and returns a
 * string map.
 */
package com.dalsator.client.wealth.api.service;

import java.util.HashMap;

public interface VersionService {
	/**
	 * 检查版本更新
	 * @param userId
	 * @param version
	 * @return
	 * @throws Exception
	 */
	public HashMap<String, String> checkVersion(String userId, String version)
			throws Exception;
}
