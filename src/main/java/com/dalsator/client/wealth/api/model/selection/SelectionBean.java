/*
 * Models one selection entry read from a JSON object, with an id, a time, a date string, a type
 * code, text, a link and two counters. A collection status is attached later by
 * updateSelectionStatus or the setter, never by the JSON constructor. SelectionPackageBean.getList
 * builds these one by one for each package, and updateSelectionStatus reads selectionId, so that
 * id must be set before the status is.
 */
package com.dalsator.client.wealth.api.model.selection;

import org.json.JSONObject;

/**
 * 精选  详细精选款的bean
 *  
 *
 */
public class SelectionBean {
	
	/**
	 * A missing "type" key leaves type at 0, which matches none of these three codes.
	 */
	public static final short TYPE_BAOBAORANKINGLIST = 1;   //宝宝排行榜
	public static final short TYPE_GOODSRECOMMEND = 2;  //精选宝宝
	public static final short TYPE_ADVANCEGOODS = 3;  //宝宝预告
	
	private int selectionId;
	private long setTime;
	private String date;
	private short type;
	private String title;
	private String description;
	private String linkURL;
	private int collectNum;
	private int commentNum;
	
	//并不从服务器获得
	private SelectionStatus selectionStatus;	//精选收藏 
	
	public SelectionBean() {
		
	}
	
	/**
	 * Each key is read only if present, so absent keys keep Java defaults (0 or null); a present
	 * key with an unusable value throws, and the exception propagates to the caller.
	 */
	public SelectionBean(JSONObject jsonOBJ) throws Exception {
		super();
		if(jsonOBJ != null) {
			if(jsonOBJ.has("selectionId")) {
				this.selectionId = jsonOBJ.getInt("selectionId");
			}
			if(jsonOBJ.has("setTime")) {
				this.setTime = jsonOBJ.getLong("setTime");
			}
			if(jsonOBJ.has("date")) {
				this.date = jsonOBJ.getString("date");
			}
			if(jsonOBJ.has("type")) {
				// type arrives as text and is parsed with Short.valueOf, so "2" gives
				// TYPE_GOODSRECOMMEND, while non-numeric text throws NumberFormatException.
				this.type = Short.valueOf(jsonOBJ.getString("type"));
			}
			if(jsonOBJ.has("title")) {
				this.title = jsonOBJ.getString("title");
			}
			if(jsonOBJ.has("description")) {
				this.description = jsonOBJ.getString("description");
			}
			if(jsonOBJ.has("linkURL")) {
				this.linkURL = jsonOBJ.getString("linkURL");
			}
			if(jsonOBJ.has("collectNum")) {
				this.collectNum = jsonOBJ.getInt("collectNum");
			}			
			if(jsonOBJ.has("commentNum")) {
				this.commentNum = jsonOBJ.getInt("commentNum");
			}
		}
	}

	/**
	 * 根据服务器返回的isCollected参数的值设置精选状态
	 * @param userId 用户ID
	 * @param isCollectedParam 服务器返回的参数值
	 */
	public void updateSelectionStatus(long userId, short isCollectedParam) {
		// The server value 0 (COLLECTED_IN_SQL) becomes HAS_COLLECTED (1); any other value,
		// including -1 (NOT_COLLECTED_IN_SQL), becomes HAS_NOT_COLLECTED (0), so the two scales
		// use 0 in opposite senses.
		if(isCollectedParam == SelectionStatus.COLLECTED_IN_SQL) {
			this.selectionStatus = new SelectionStatus(userId, this.selectionId, SelectionStatus.HAS_COLLECTED);
		}else {
			this.selectionStatus = new SelectionStatus(userId, this.selectionId, SelectionStatus.HAS_NOT_COLLECTED);
		}
	}
	
	
	public int getSelectionId() {
		return selectionId;
	}

	public void setSelectionId(int selectionId) {
		this.selectionId = selectionId;
	}

	public long getSetTime() {
		return setTime;
	}

	public void setSetTime(long setTime) {
		this.setTime = setTime;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLinkURL() {
		return linkURL;
	}

	public void setLinkURL(String linkURL) {
		this.linkURL = linkURL;
	}

	public int getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(int collectNum) {
		this.collectNum = collectNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public SelectionStatus getSelectionStatus() {
		return selectionStatus;
	}

	public void setSelectionStatus(SelectionStatus selectionStatus) {
		this.selectionStatus = selectionStatus;
	}

}
