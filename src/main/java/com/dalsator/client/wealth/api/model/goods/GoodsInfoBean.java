/*
 * Wraps a goods-list response: an errorCode, 0 when absent, and one GoodsBean per element of the
 * JSON "list" array, all serializable together with their GoodsStatus objects.
 */
package com.dalsator.client.wealth.api.model.goods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsInfoBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private int errorCode;
	private List<GoodsBean> goodsBeans;
	public GoodsInfoBean() {
		
	}
	/**
	 * A missing "list" key leaves goodsBeans null. A bad field inside one element is swallowed by
	 * GoodsBean's own constructor, but a non-object element throws here and ends the loop, keeping
	 * the beans added before it.
	 */
	public GoodsInfoBean(JSONObject jsonOBJ) {
		try {
			if(null != jsonOBJ) {
				if(jsonOBJ.has("errorCode")) {
					errorCode = jsonOBJ.getInt("errorCode");
				}
				if(jsonOBJ.has("list")) {
					goodsBeans = new ArrayList<GoodsBean>();
					for (int i = 0; i < jsonOBJ.getJSONArray("list").length(); i++) {
						JSONObject o = jsonOBJ.getJSONArray("list").getJSONObject(i);
						goodsBeans.add(new GoodsBean(o));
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
	public List<GoodsBean> getGoodsBeans() {
		return goodsBeans;
	}
	
	public void setGoodsBeans(List<GoodsBean> goodsBeans) {
		this.goodsBeans = goodsBeans;
	}

}
