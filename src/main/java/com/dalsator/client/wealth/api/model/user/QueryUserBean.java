/*
 * Pairs the error code of a user query with the UserBean parsed from the same response.
 */
package com.dalsator.client.wealth.api.model.user;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户的信息的模型
 *
 */
public class QueryUserBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int errorCode;
	private UserBean userBean;
	
	public QueryUserBean() {
		super();
	}

	public QueryUserBean(JSONObject jsonOBJ) {
		super();
		if(jsonOBJ != null) {
			try {
				// If "errorCode" is missing, getInt throws before the UserBean is built, so
				// userBean stays null.
				this.errorCode = jsonOBJ.getInt("errorCode");
				// The UserBean reads its fields from this same top-level object, not from a nested
				// one.
				this.userBean = new UserBean(jsonOBJ);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public UserBean getUserBean() {
		return userBean;
	}

	public void setUserBean(UserBean userBean) {
		this.userBean = userBean;
	}
	
}
