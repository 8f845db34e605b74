/*
 * Records whether one user has collected one goods item, keyed by userId and goodsId, and defines
 * the two code pairs for translating between stored and in-memory collection values.
 */
package com.dalsator.client.wealth.api.model.goods;

import java.io.Serializable;

public class GoodsStatus implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The stored encoding is 0 for collected and -1 for not collected. The in-memory flags differ:
	 * HAS_NOT_COLLECTED is 0 and HAS_COLLECTED is 1.
	 */
	public static final short COLLECTED_IN_SQL = 0;
	public static final short NOT_COLLECTED_IN_SQL = -1;
	public static short HAS_NOT_COLLECTED = 0;
	public static short HAS_COLLECTED = 1;
	
	public long userId;
	public int goodsId;
	private short isCollected;
	
	public GoodsStatus(long userId, int goodsId, short isCollected) {
		this.userId = userId;
		this.goodsId = goodsId;
		this.isCollected = isCollected;
	}
	public GoodsStatus(long userId, int goodsId) {
		this(userId, goodsId, HAS_NOT_COLLECTED);
	}
	/**
	 * Leaves userId and goodsId at 0; GoodsBean uses this form for its default status until
	 * updateGoodsStatus supplies real ids.
	 */
	public GoodsStatus(short isCollected) {
		this(0,0, isCollected);
	}
	
	/**
	 * Leaves isCollected at 0, the same value as HAS_NOT_COLLECTED.
	 */
	public GoodsStatus() {}
	
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public long getUserId() {
		return userId;
	}
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	public int getGoodsId() {
		return goodsId;
	}
	
	public short getIsCollected() {
		return isCollected;
	}
	public void setIsCollected(short type) {
		this.isCollected = type;
	}
	
}
