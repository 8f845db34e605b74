/*
 * Holds one category read from a JSON object through opt getters, so missing keys never throw.
 * TreasureHuntFragment passes its name, type and subcategory on to GoodsListActivity.
 */
package com.dalsator.client.wealth.api.model.goods;

import org.json.JSONObject;

/**
 * 宝宝系列的一个类型；缺少的键取默认值（空串、0）
 */
public class GoodsCategoryBean {
	private String name;
	private int type;
	private int subcategory;

	public GoodsCategoryBean(JSONObject jsonOBJ) {
		name = jsonOBJ.optString("name");
		type = jsonOBJ.optInt("type");
		subcategory = jsonOBJ.optInt("subcategory");
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSubcategory() {
		return subcategory;
	}

	public void setSubcategory(int subcategory) {
		this.subcategory = subcategory;
	}
}
