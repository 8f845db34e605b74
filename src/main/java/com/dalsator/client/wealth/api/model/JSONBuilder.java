/*
 * Base for parsers that build a T from a JSONObject; root starts as an empty string and is
 * protected so subclasses can read it.
 */
package com.dalsator.client.wealth.api.model;

import org.json.JSONObject;

public abstract class JSONBuilder<T> {
	protected String root = "";
	
	public void setRoot(String root) {
		this.root = root;
	}
	
	public abstract T build(JSONObject jo) throws Exception;
}
