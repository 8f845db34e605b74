/*
 * Extends GoodsBean with savings-specific currency and ranking fields read from the same JSON
 * object. The constructor first runs GoodsBean's parsing, then reads its own keys in a separate
 * try block, so a type error among the base fields does not stop these from being read.
 */
package com.dalsator.client.wealth.api.model.goods;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSavings extends GoodsBean {

	/**
	 * Shadows GoodsBean's startLine; parsing fills both from the same key, but the overridden
	 * setStartLine updates only this copy, so GoodsBean's field keeps the parsed value.
	 */
	private int startLine;
	private int currencyType;
	
	private int currentRank;
	private int rankTrend;
	private int recommendLevel;

	public GoodsSavings() {}
	public GoodsSavings(int Id) {
		super(Id);
	}
	public GoodsSavings(JSONObject jsonOBJ) {
		super(jsonOBJ);
		
		if(null != jsonOBJ){
			try {
				if(jsonOBJ.has("startLine")){
	    			startLine = jsonOBJ.getInt("startLine");
	    		}
				if(jsonOBJ.has("currencyType")){
	    			currencyType = jsonOBJ.getInt("currencyType");
	    		}
				if(jsonOBJ.has("currentRank")){
	    			currentRank = jsonOBJ.getInt("currentRank");
	    		}
				if(jsonOBJ.has("rankTrend")){
	    			rankTrend = jsonOBJ.getInt("rankTrend");
	    		}
				if(jsonOBJ.has("recommendLevel")){
	    			recommendLevel = jsonOBJ.getInt("recommendLevel");
	    		}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public int getStartLine() {
		return startLine;
	}
	@Override
	public void setStartLine(int startLine) {
		this.startLine = startLine;
	}
	public int getCurrencyType() {
		return currencyType;
	}
	public void setCurrencyType(int currencyType) {
		this.currencyType = currencyType;
	}
	public int getCurrentRank() {
		return currentRank;
	}
	public void setCurrentRank(int currentRank) {
		this.currentRank = currentRank;
	}
	public int getRankTrend() {
		return rankTrend;
	}
	public void setRankTrend(int rankTrend) {
		this.rankTrend = rankTrend;
	}
	public int getRecommendLevel() {
		return recommendLevel;
	}
	public void setRecommendLevel(int recommendLevel) {
		this.recommendLevel = recommendLevel;
	}

	
}
