/*
 * Declares the goods queries a client can make: category info for an app, a paged list filtered by
 * type and subcategory, one item's details chosen by type and subType, and a paged yield-rate list
 * for a date string. Both list queries take pageIndex and pageSize and return a GoodsInfoBean.
 * Every method may throw any Exception, so callers handle failures themselves.
 */
package com.dalsator.client.wealth.api.service;

import com.dalsator.client.wealth.api.model.goods.GoodsBean;
import com.dalsator.client.wealth.api.model.goods.GoodsCategoryInfoBean;
import com.dalsator.client.wealth.api.model.goods.GoodsInfoBean;

public interface GoodsService {
	/**
	 * 获取宝宝系列类型
	 * 
	 * @param userId
	 * @param appId
	 * @return
	 * @throws Exception
	 */
	public GoodsCategoryInfoBean getGoodsCategoryInfo(long userId, String appId)
			throws Exception;

	/**
	 * 获取某一类型的宝宝类表
	 * 
	 * @param userId
	 * @param appId
	 * @param pageIndex
	 * @param pageSize
	 * @param type
	 * @param subcategory
	 * @return
	 * @throws Exception
	 */
	public GoodsInfoBean getGoodsList(long userId, String appId,
			int pageIndex, int pageSize, int type, int subcategory)
			throws Exception;

	/**
	 * 获取详细宝宝信息
	 * 
	 * @param userId
	 * @param subType
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public GoodsBean getGoodsInfo(long userId, int subType, int type)
			throws Exception;

	/**
	 * 获取宝宝系列、银行理财、好股票滚动公告栏
	 * 
	 * @param userId
	 * @param date
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public GoodsInfoBean getBaoBaoYieldRateList(long userId, String date,
			int pageIndex, int pageSize) throws Exception;

}
