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
	 * @param categoryId
	 * @param nextPageCommand
	 * @param sort
	 * @param pagesize
	 * @return
	 * @throws Exception
	 */
	public GoodsInfoBean getGoodsList(long userId, String appId,
			int categoryId, int nextPageCommand, int sort, int pagesize)
			throws Exception;

	/**
	 * 获取详细宝宝信息
	 * 
	 * @param userId
	 * @param goodsId
	 * @param categoryId
	 * @return
	 * @throws Exception
	 */
	public GoodsBean getGoodsInfo(long userId, int goodsId, int categoryId)
			throws Exception;

	/**
	 * 获取宝宝系列、银行理财、好股票滚动公告栏
	 * 
	 * @param userId
	 * @param appId
	 * @param nextPageCommand
	 * @param sort
	 * @return
	 * @throws Exception
	 */
	public GoodsInfoBean getBaoBaoYieldRateList(long userId, String appId,
			int nextPageCommand, int sort) throws Exception;

}
