/*
 * Wraps a category-list response: an errorCode plus a list of GoodsCategoryBean built one per
 * element of the JSON "list" array.
 */
package com.dalsator.client.wealth.api.model.goods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCategoryInfoBean {
	private int errorCode;
	private List<GoodsCategoryBean> list;
	
	public GoodsCategoryInfoBean() {
	}
	
	/**
	 * A missing "list" key leaves list null while an empty array gives an empty list; a
	 * JSONException on any element is caught and printed, keeping the elements already added.
	 */
	public GoodsCategoryInfoBean(JSONObject jsonOBJ) {
		try {
			if(null != jsonOBJ) {
				if(jsonOBJ.has("errorCode")) {
					errorCode = jsonOBJ.getInt("errorCode");
				}
				if(jsonOBJ.has("list")) {
					list = new ArrayList<GoodsCategoryBean>();
					for (int i = 0; i < jsonOBJ.getJSONArray("list").length(); i++) {
						JSONObject o = jsonOBJ.getJSONArray("list").getJSONObject(i);
						list.add(new GoodsCategoryBean(o));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public List<GoodsCategoryBean> getList() {
		return list;
	}

	public void setList(List<GoodsCategoryBean> list) {
		this.list = list;
	}
}
