/*
 * Implements the selection queries. Each builds a string parameter map, sends a GET through
 * HttpHelper to a relative path, parses the reply text as a JSONObject and hands it to the bean
 * class to build the list. Network, parse and bean errors all propagate as exceptions.
 */
package com.dalsator.client.wealth.api.serviceImpl;

import com.dalsator.client.wealth.api.model.selection.BannerBean;
import com.dalsator.client.wealth.api.model.selection.SelectionPackageBean;
import com.dalsator.client.wealth.api.service.SelectionService;
import com.dalsator.client.wealth.http.HttpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SelectionServiceImpl implements SelectionService {

	@Override
	public List<BannerBean> getBannerList(long userId, String appId)
			throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("appId", appId);
		String jsonString = HttpHelper.sendGet("selection/getBannerList.do", params);
		// BannerBean.getList is called statically, whereas SelectionPackageBean.getList below is
		// called on a new instance.
		List<BannerBean> list = BannerBean.getList(new JSONObject(jsonString));
		return list;
	}

	@Override
	public List<SelectionPackageBean> getSelectionPackageList(long userId,
			String appId, String beginTime, String endTime) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("appId", appId);
		// beginTime and endTime are sent exactly as given, with no formatting or range check here.
		params.put("beginTime", beginTime);
		params.put("endTime", endTime);
		String jsonString = HttpHelper.sendGet("selection/getSelectionPackageList.do", params);
		// This empty bean exists only to reach the instance method getList; nothing else uses it
		// afterwards.
		SelectionPackageBean sp = new SelectionPackageBean();
		List<SelectionPackageBean> list = sp.getList(new JSONObject(jsonString));
		return list;
	}

}
