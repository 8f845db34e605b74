/*
 * Holds one financial product parsed from a JSON object, with general fields, fund-specific yield
 * and rate fields, and the current user's collection state. The JSON constructor copies each
 * recognised key into its field and leaves absent keys at Java defaults, while list wrappers such
 * as GoodsInfoBean build one instance per array element. ComparatorGoodsBean sorts by the boxed
 * yearYieldRate and yieldFor10K values, and updateGoodsStatus maps a stored collection code onto
 * the goodsStatus object using this bean's Id.
 */
package com.dalsator.client.wealth.api.model.goods;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Public as well as reachable through getId and setId; the JSON constructor leaves it 0 when
	 * the "Id" key is absent.
	 */
	public int Id;
	private long setTime;
	private int type;
	private int subcategory;
	private int subType;
	private String typeName;
	private String subTypeName;
	private String alias;
	private int risk;
	private String cinTime;
	/**
	 * Boxed, so a missing "yearYieldRate" key stays null rather than 0.0; sorting with
	 * ComparatorGoodsBean on this field needs it non-null on both beans.
	 */
	private Double yearYieldRate;
	private int yearYieldRateTrend;
	private int collectNum;
	private int commentNum;
	
	private int status;

	//基金属性beginning
	private Double yieldFor10K;
	private int issuerId;
	private String issuerName;
	
	/**
	 * GoodsSavings declares its own startLine and overrides these accessors, so on a GoodsSavings
	 * they read and write that field instead of this one.
	 */
	private int startLine;
	
	private Double dailyIncreaseRate;
	private Double yearIncreaseRate;
	//基金属性end
	
	private GoodsStatus goodsStatus = new GoodsStatus(GoodsStatus.HAS_NOT_COLLECTED);
	
	/**
	 * Leaves goodsStatus as set by its field initializer, not collected with userId and goodsId 0,
	 * whatever Id is passed.
	 */
	public GoodsBean(int Id) {
		this.Id = Id;
	}
	
	public GoodsBean() {
		this(0);
	}
	/**
	 * Each key is optional and read only when present, so a partial object leaves the other fields
	 * at 0 or null, and a null argument gives all defaults. All reads share one try block: if a
	 * value has the wrong type, for example "risk":"high", getInt throws, the stack trace is
	 * printed and every key checked after it is skipped, leaving a partly filled bean.
	 */
	public GoodsBean(JSONObject jsonOBJ) {
		if(null != jsonOBJ){
			try {
				if(jsonOBJ.has("Id")){
	    			Id = jsonOBJ.getInt("Id");
	    		}
				if(jsonOBJ.has("setTime")){
	    			setTime = jsonOBJ.getLong("setTime");
	    		}
				if(jsonOBJ.has("type")){
	    			type = jsonOBJ.getInt("type");
	    		}
				if(jsonOBJ.has("subcategory")){	
	    			subcategory = jsonOBJ.getInt("subcategory");
	    		}
				if(jsonOBJ.has("subType")){
	    			subType = jsonOBJ.getInt("subType");
	    		}
				if(jsonOBJ.has("typeName")){
	    			typeName = jsonOBJ.getString("typeName");
	    		}
				if(jsonOBJ.has("subTypeName")){
	    			subTypeName = jsonOBJ.getString("subTypeName");
	    		}
				if(jsonOBJ.has("alias")){
	    			alias = jsonOBJ.getString("alias");
	    		}
				if(jsonOBJ.has("risk")){
	    			risk = jsonOBJ.getInt("risk");
	    		}
				if(jsonOBJ.has("cinTime")){
	    			cinTime = jsonOBJ.getString("cinTime");
	    		}
				
				if(jsonOBJ.has("yearYieldRate")){
	    			// getDouble returns a primitive that is boxed here, so an integral JSON number
	    			// such as 5 becomes 5.0.
	    			yearYieldRate = jsonOBJ.getDouble("yearYieldRate");
	    		}
				if(jsonOBJ.has("yearYieldRateTrend")){
	    			yearYieldRateTrend = jsonOBJ.getInt("yearYieldRateTrend");
	    		}
				if(jsonOBJ.has("collectNum")){
	    			collectNum = jsonOBJ.getInt("collectNum");
	    		}
				if(jsonOBJ.has("commentNum")){
	    			commentNum = jsonOBJ.getInt("commentNum");
	    		}
				if(jsonOBJ.has("status")){
	    			status = jsonOBJ.getInt("status");
	    		}
				//理财属性
				if(jsonOBJ.has("yieldFor10K")){
	    			yieldFor10K = jsonOBJ.getDouble("yieldFor10K");
	    		}
				if(jsonOBJ.has("issuerId")){
	    			issuerId = jsonOBJ.getInt("issuerId");
	    		}
				if(jsonOBJ.has("issuerName")){	
	    			issuerName = jsonOBJ.getString("issuerName");
	    		}
				if(jsonOBJ.has("startLine")){
	    			startLine = jsonOBJ.getInt("startLine");
	    		}
				if(jsonOBJ.has("dailyIncreaseRate")){
	    			dailyIncreaseRate = jsonOBJ.getDouble("dailyIncreaseRate");
	    		}
				if(jsonOBJ.has("yearIncreaseRate")){
	    			yearIncreaseRate = jsonOBJ.getDouble("yearIncreaseRate");
	    		}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public void setId(int id) {
		Id = id;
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
	public int getSubType() {
		return subType;
	}
	public void setSubType(int subType) {
		this.subType = subType;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getSubTypeName() {
		return subTypeName;
	}
	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public int getRisk() {
		return risk;
	}
	public void setRisk(int risk) {
		this.risk = risk;
	}
	public String getCinTime() {
		return cinTime;
	}
	public void setCinTime(String cinTime) {
		this.cinTime = cinTime;
	}
	public Double getYearYieldRate() {
		return yearYieldRate;
	}
	public void setYearYieldRate(Double yearYieldRate) {
		this.yearYieldRate = yearYieldRate;
	}
	public int getYearYieldRateTrend() {
		return yearYieldRateTrend;
	}
	public void setYearYieldRateTrend(int yearYieldRateTrend) {
		this.yearYieldRateTrend = yearYieldRateTrend;
	}
	public int getId() {
		return Id;
	}

	public long getSetTime() {
		return setTime;
	}
	public void setSetTime(long setTime) {
		this.setTime = setTime;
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

	public int getStatus() {
		return status;
	}


	public void setStatus(int status) {
		this.status = status;
	}
	public Double getYieldFor10K() {
		return yieldFor10K;
	}


	public void setYieldFor10K(Double yieldFor10K) {
		this.yieldFor10K = yieldFor10K;
	}

	public int getIssuerId() {
		return issuerId;
	}


	public void setIssuerId(int issuerId) {
		this.issuerId = issuerId;
	}


	public String getIssuerName() {
		return issuerName;
	}


	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public int getStartLine() {
		return startLine;
	}


	public void setStartLine(int startLine) {
		this.startLine = startLine;
	}


	public Double getDailyIncreaseRate() {
		return dailyIncreaseRate;
	}


	public void setDailyIncreaseRate(Double dailyIncreaseRate) {
		this.dailyIncreaseRate = dailyIncreaseRate;
	}


	public Double getYearIncreaseRate() {
		return yearIncreaseRate;
	}


	public void setYearIncreaseRate(Double yearIncreaseRate) {
		this.yearIncreaseRate = yearIncreaseRate;
	}

	public GoodsStatus getGoodsStatus() {
		return goodsStatus;
	}
	public void setGoodsStatus(GoodsStatus goodsStatus) {
		this.goodsStatus = goodsStatus;
	}
	/**
	 * Takes a stored collection code, not an in-memory flag: only COLLECTED_IN_SQL (0) becomes
	 * HAS_COLLECTED (1), while NOT_COLLECTED_IN_SQL (-1) or any other value becomes
	 * HAS_NOT_COLLECTED (0). The new status replaces the old object and carries the given userId
	 * and this bean's current Id, so Id must be set before calling.
	 */
	public void updateGoodsStatus(long userId, short status){
		if(status == GoodsStatus.COLLECTED_IN_SQL){
			this.goodsStatus = new GoodsStatus(userId, Id, GoodsStatus.HAS_COLLECTED);
		}else{
			this.goodsStatus = new GoodsStatus(userId, Id, GoodsStatus.HAS_NOT_COLLECTED);
		}
	}
	
	
	/**
	 * Prints only the general fields and goodsStatus; yieldFor10K, the issuer fields, startLine
	 * and the increase rates do not appear.
	 */
	@Override
	public String toString() {
		return "GoodsInfoBean [Id=" + Id + ", setTime=" + setTime + ", type="
				+ type + ", subcategory=" + subcategory + ", subType="
				+ subType + ", typeName=" + typeName + ", subTypeName="
				+ subTypeName + ", alias=" + alias + ", risk=" + risk
				+ ", cinTime=" + cinTime + ", yearYieldRate=" + yearYieldRate
				+ ", yearYieldRateTrend=" + yearYieldRateTrend
				+ ", collectNum=" + collectNum + ", commentNum=" + commentNum
				+ ", status=" + status + ", goodsStatus=" + goodsStatus + "]";
	}

}
