package com.dalsator.client.wealth.api.model.selection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.dalsator.client.wealth.api.utils.ErrorCode;

/**
 * 
 * 精选 首界面 图片滚动条的bean
 *
 */
public class BannerBean {
	
	private int bannerId;	
	private String imageURL;
	private String linkURL;
	
	private BannerBean() {
	
	}

	/**
	 * Every key is optional; a missing key leaves the field at 0 or null. The constructor is
	 * private, so instances come only from getList.
	 */
	private BannerBean(JSONObject jsonOBJ) throws Exception {
		super();
		if(jsonOBJ != null) {
			if(jsonOBJ.has("bannerId")) {
				this.bannerId = jsonOBJ.getInt("bannerId");
			}
			if(jsonOBJ.has("imageURL")) {
				this.imageURL = jsonOBJ.getString("imageURL");
			}
			if(jsonOBJ.has("linkURL")) {
				this.linkURL = jsonOBJ.getString("linkURL");
			}
		}
	}
	
	/**
	 * Returns an empty list unless errorCode is ErrorCode.SUCCESS and a "list" array is present.
	 * errorCode is -1 when the key is absent. A null jsonOBJ throws NullPointerException at the
	 * first has call.
	 */
	public static List<BannerBean> getList(JSONObject jsonOBJ) throws Exception {
		int errorCode = -1;
		if(jsonOBJ.has("errorCode")) {
			errorCode = jsonOBJ.getInt("errorCode");
		}
		List<BannerBean> list = new ArrayList<BannerBean>();
		if(errorCode == ErrorCode.SUCCESS && jsonOBJ.has("list")) {
			for (int i = 0; i < jsonOBJ.getJSONArray("list").length(); i++) {
				JSONObject o = jsonOBJ.getJSONArray("list").getJSONObject(i);			
				BannerBean b = new BannerBean(o);
				list.add(b);
			}
			return list;
		}
		return list;
	}	
	
	public int getBannerId() {
		return bannerId;
	}

	public void setBannerId(int bannerId) {
		this.bannerId = bannerId;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getLinkURL() {
		return linkURL;
	}

	public void setLinkURL(String linkURL) {
		this.linkURL = linkURL;
	}

}
