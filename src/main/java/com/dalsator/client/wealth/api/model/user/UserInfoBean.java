/*
 * Holds a user's profile details: the user id, an image id and version, and eight integer codes
 * such as income, spending and city. It can be read from a JSON object in which every key is
 * required, or filled through setters.
 */
package com.dalsator.client.wealth.api.model.user;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private long userId;        //用户ID
    private int imageId;     //图片Id
    private int imageVersion;    //图片版本
    private int inCome;    //收入
    private int expend;     //支出
    private int isMarriage;       //婚否
    private int city;     //城市
    private int preference;         //理财偏好
    private int work;         //工作
    private int wealthplanId;      //理财规划
	
	
    public UserInfoBean() {
		super();
	}
	
    /**
     * Unlike UserBean, no key is checked with has, so all ten keys must be present and numeric.
     * The first failure throws a JSONException that is printed and swallowed, leaving earlier
     * fields set and later ones at 0. For example, if "city" is missing, userId through isMarriage
     * are filled, while city, preference, work and wealthplanId stay 0.
     */
    public UserInfoBean(JSONObject jsonOBJ) {
		super();
		if(jsonOBJ != null) {
			try {
				// userId is read as a long and the other nine fields as ints.
				this.userId = jsonOBJ.getLong("userId");
				this.imageId = jsonOBJ.getInt("imageId");
				this.imageVersion = jsonOBJ.getInt("imageVersion");
				this.inCome = jsonOBJ.getInt("inCome");
				this.expend = jsonOBJ.getInt("expend");
				this.isMarriage = jsonOBJ.getInt("isMarriage");
				this.city = jsonOBJ.getInt("city");
				this.preference = jsonOBJ.getInt("preference");
				this.work = jsonOBJ.getInt("work");
				this.wealthplanId = jsonOBJ.getInt("wealthplanId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
    
	
	
	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public int getImageVersion() {
		return imageVersion;
	}

	public void setImageVersion(int imageVersion) {
		this.imageVersion = imageVersion;
	}

	public int getInCome() {
		return inCome;
	}

	public void setInCome(int inCome) {
		this.inCome = inCome;
	}

	public int getExpend() {
		return expend;
	}

	public void setExpend(int expend) {
		this.expend = expend;
	}

	public int getIsMarriage() {
		return isMarriage;
	}

	public void setIsMarriage(int isMarriage) {
		this.isMarriage = isMarriage;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public int getPreference() {
		return preference;
	}

	public void setPreference(int preference) {
		this.preference = preference;
	}

	public int getWork() {
		return work;
	}

	public void setWork(int work) {
		this.work = work;
	}

	public int getWealthplanId() {
		return wealthplanId;
	}

	public void setWealthplanId(int wealthplanId) {
		this.wealthplanId = wealthplanId;
	}

}
