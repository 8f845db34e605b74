/*
 * Calls the goods endpoints. Each method turns its arguments into string query parameters and
 * sends a GET through HttpHelper with a relative path. The reply text is parsed as a JSONObject
 * and passed to the matching bean's constructor. Network, HTTP and JSON failures are not caught
 * here; they propagate to the caller, which for the category list is TreasureHuntFragment's worker
 * thread.
 */
package com.dalsator.client.wealth.api.serviceImpl;

import com.dalsator.client.wealth.api.model.goods.GoodsBean;
import com.dalsator.client.wealth.api.model.goods.GoodsCategoryInfoBean;
import com.dalsator.client.wealth.api.model.goods.GoodsInfoBean;
import com.dalsator.client.wealth.api.service.GoodsService;
import com.dalsator.client.wealth.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoodsServiceImpl implements GoodsService {

	@Override
	public GoodsCategoryInfoBean getGoodsCategoryInfo(long userId, String appId)
			throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// Numbers go out as decimal text, so a userId of 42 is sent as "42".
		params.put("userId", String.valueOf(userId));
		params.put("appId", appId);
		// new JSONObject throws if the reply is not a JSON object, so a non-JSON page also reaches
		// the caller as an exception.
		String jsonString = HttpHelper.sendGet("goods/getGoodsCategoryList.do", params);
		return new GoodsCategoryInfoBean(new JSONObject(jsonString));
	}

	@Override
	public GoodsInfoBean getGoodsList(long userId, String appId, int pageIndex,
			int pageSize, int type, int subcategory) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("appId", appId);
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("type", String.valueOf(type));
		params.put("subcategory", String.valueOf(subcategory));
		String jsonString = HttpHelper.sendGet("goods/getGoodsList.do", params);
		return new GoodsInfoBean(new JSONObject(jsonString));
	}

	/**
	 * This endpoint takes the second id as subType rather than subcategory as getGoodsList does,
	 * and it sends no appId.
	 */
	@Override
	public GoodsBean getGoodsInfo(long userId, int subType, int type)
			throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("subType", String.valueOf(subType));
		params.put("type", String.valueOf(type));
		String jsonString = HttpHelper.sendGet("goods/getGoodsInfo.do", params);
		return new GoodsBean(new JSONObject(jsonString));
	}

	@Override
	public GoodsInfoBean getBaoBaoYieldRateList(long userId, String date,
			int pageIndex, int pageSize) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		// The date string is sent exactly as given, with no formatting.
		params.put("date", date);
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
		String jsonString = HttpHelper.sendGet("goods/getBaoBaoYieldRateList.do", params);
		return new GoodsInfoBean(new JSONObject(jsonString));
	}

}
