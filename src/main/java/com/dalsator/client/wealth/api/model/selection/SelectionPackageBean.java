/*
 * Groups selection entries under one date string. getList turns a server response into a list of
 * packages, each holding the SelectionBeans parsed from its "selectionBeans" array. The date
 * constructor prepares an empty list so addSelectionBean can be used; the no-argument constructor
 * leaves the list null.
 */
package com.dalsator.client.wealth.api.model.selection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.dalsator.client.wealth.api.utils.ErrorCode;

/**
 * 
 * 精选 首界面的一个section
 *
 */
public class SelectionPackageBean {

	private String date;
	private List<SelectionBean> selectionBeans;
	
	
	public SelectionPackageBean(){
		
	}
	
	public SelectionPackageBean(String date) {
		super();
		this.date = date;
		// The capacity of 3 only presizes the list; more entries can still be added.
		this.selectionBeans = new ArrayList<SelectionBean>(3);
	}
		
	/**
	 * This builds new beans rather than filling this one. It follows the same rule as
	 * BannerBean.getList: the list is empty unless errorCode is ErrorCode.SUCCESS and "list"
	 * exists.
	 */
	public List<SelectionPackageBean> getList(JSONObject jsonOBJ) throws Exception {
		// getList never reads or changes this instance, and exceptions from SelectionBean parsing
		// propagate out of the loop.
		int errorCode = -1;
		if(jsonOBJ.has("errorCode")) {
			errorCode = jsonOBJ.getInt("errorCode");
		}
		List<SelectionPackageBean> list = new ArrayList<SelectionPackageBean>();
		if(errorCode == ErrorCode.SUCCESS && jsonOBJ.has("list")) {
			for (int i = 0; i < jsonOBJ.getJSONArray("list").length(); i++) {
				JSONObject o = jsonOBJ.getJSONArray("list").getJSONObject(i);			
				SelectionPackageBean sp = new SelectionPackageBean();
				if(o.has("date")) {
					sp.setDate(o.getString("date"));
				}
				// A package without "selectionBeans" keeps a null list, not an empty one, so
				// callers must check for null.
				if(o.has("selectionBeans")) {
					List<SelectionBean> sb = new ArrayList<SelectionBean>();
					for (int j = 0; j < o.getJSONArray("selectionBeans").length(); j++) {
						sb.add(new SelectionBean(o.getJSONArray("selectionBeans").getJSONObject(j)));
					}
					sp.setSelectionBeans(sb);
				}				
				list.add(sp);
			}
			return list;
		}
		return list;
	}


	public String getDate() {
		return date;
	}


	public void setDate(String date) {
		this.date = date;
	}


	public List<SelectionBean> getSelectionBeans() {
		return selectionBeans;
	}


	public void setSelectionBeans(List<SelectionBean> selectionBeans) {
		this.selectionBeans = selectionBeans;
	}
	
	/**
	 * Throws NullPointerException on a bean made with the no-argument constructor unless
	 * setSelectionBeans was called first.
	 */
	public void addSelectionBean(SelectionBean selectionBean) {
		this.selectionBeans.add(selectionBean);
	}
	
}
