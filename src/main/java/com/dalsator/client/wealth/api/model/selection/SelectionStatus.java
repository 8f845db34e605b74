/*
 * Records whether one user has collected one selection, with fixed user and selection ids and a
 * mutable collected flag. The *_IN_SQL constants are the raw server values that
 * SelectionBean.updateSelectionStatus translates into the HAS_* values stored here.
 */
package com.dalsator.client.wealth.api.model.selection;

public class SelectionStatus {
	
	public static final short COLLECTED_IN_SQL = 0;
	public static final short NOT_COLLECTED_IN_SQL = -1;
	
	public static short HAS_NOT_COLLECTED = 0;    //未被收藏
	public static short HAS_COLLECTED = 1;       //已被收藏
	
	public final long userId;
	public final int selectionId;
	private short isCollected;		//收藏状态，取HAS_COLLECTED或HAS_NOT_COLLECTED
	
	
	public SelectionStatus(long userId, int selectionId, short isCollected) {
		this.userId = userId;
		this.selectionId = selectionId;
		this.isCollected = isCollected;
	}
		
	
	/**
	 * New statuses default to not collected.
	 */
	public SelectionStatus(long userId, int selectionId) {
		this(userId, selectionId, HAS_NOT_COLLECTED);
	}
	
	/**
	 * Sets both ids to 0 and keeps only the flag.
	 */
	public SelectionStatus(short isCollected) {
		this(0, 0, isCollected);
	}	
	
	public short getIsCollected() {
		return isCollected;
	}
	
	public void setIsCollected(short isCollected) {
		this.isCollected = isCollected;
	}

}
