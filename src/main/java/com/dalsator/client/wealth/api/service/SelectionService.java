package com.dalsator.client.wealth.api.service;

import com.dalsator.client.wealth.api.model.selection.BannerBean;
import com.dalsator.client.wealth.api.model.selection.SelectionPackageBean;

import java.util.List;

/**
 * 精选包的接口
 */
public interface SelectionService {
	
	/**
	 * 获得精选包滚动轮播的列表
	 * @param userId
	 * @param appId
	 * @return
	 * @throws Exception
	 */
	public List<BannerBean> getBannerList(long userId, String appId) throws Exception;
	
	/**
	 * 获得精选包的周定期列表
	 * @param userId
	 * @param appId
	 * @param beginTime
	 * @param endTime
	 * @return
	 * @throws Exception
	 */
	public List<SelectionPackageBean> getSelectionPackageList(long userId, String appId, String beginTime, String endTime) throws Exception;

}
