/*
 * Describes a user account: id, account name, phone, email, three int flags and three long times.
 * It is filled from a JSON object whose keys are all optional, or through setters. The int
 * constants give the values the flags are compared against, and QueryUserBean builds one of these
 * from a query response.
 */
package com.dalsator.client.wealth.api.model.user;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBean implements Serializable {
	
	/**
	 * These three verification codes are 1, 4 and 2; no code shown here reads them.
	 */
	public static final int VERIFY_PHONENUM = 1;
	public static final int VERIFY_IDENTITY = 4;
	public static final int VERIFY_EMIAL = 2;
	
	public static final int IS_RANDOMPASSWORD = 1;
	public static final int IS_NOT_RANDOMPASSWORD = 0;
	
	public static final int IS_IDENTITYVERIFIED = 1;
	public static final int IS_NOT_IDENTITYVERIFIED = 0;
	
	public static final int IS_EMAILVERIFIED = 1;
	public static final int IS_NOT_EMAILVERIFIED = 0;
	
	
	private static final long serialVersionUID = 1L;
    private long userId;        //用户ID
    private String accountName;   //用户名
    private String phoneNum;     //用户手机
    private String email;      //用户邮箱
    /**
     * Stored as an int rather than a boolean, so any integer from the server is kept as is.
     */
    private int isRandomPassword;        //用户密码是否为随机密码，1是，0否
    private int isIdentityVerified;       //用户是否完成身份验证，1完成，0未完成
    private int isEmailVerified;      //用户邮箱是否完成验证，1完成，0未完成
    private long invalidTime;       //用户过期时间，long
    private long lastLoginTime;     //用户登录时间，long
    private long registerTime;    //用户的注册时间
	public UserBean() {
		super();
	}

	/**
	 * Each key is read only when present, so a response that omits, say, "email" still fills the
	 * other fields and leaves email null. A present key with the wrong type throws JSONException,
	 * which is printed and swallowed; fields read before it stay set and the rest keep defaults.
	 */
	public UserBean(JSONObject jsonOBJ) {
		super();
		if(jsonOBJ != null) {
			try {
				if(jsonOBJ.has("userId")) {
					this.userId = jsonOBJ.getLong("userId");
				}
				if(jsonOBJ.has("accountName")) {
					this.accountName = jsonOBJ.getString("accountName");
				}
				if(jsonOBJ.has("phoneNum")) {
					this.phoneNum = jsonOBJ.getString("phoneNum");
				}
				if(jsonOBJ.has("email")) {
					this.email = jsonOBJ.getString("email");
				}
				if(jsonOBJ.has("isRandomPassword")) {
					this.isRandomPassword = jsonOBJ.getInt("isRandomPassword");
				}
				if(jsonOBJ.has("isIdentityVerified")) {
					this.isIdentityVerified = jsonOBJ.getInt("isIdentityVerified");
				}
				if(jsonOBJ.has("isEmailVerified")) {
					this.isEmailVerified = jsonOBJ.getInt("isEmailVerified");
				}
				if(jsonOBJ.has("invalidTime")) {
					// The three times are read with getLong, so values beyond int range are kept
					// whole.
					this.invalidTime = jsonOBJ.getLong("invalidTime");
				}
				if(jsonOBJ.has("lastLoginTime")) {
					this.lastLoginTime = jsonOBJ.getLong("lastLoginTime");
				}
				if(jsonOBJ.has("registerTime")) {
					this.registerTime = jsonOBJ.getLong("registerTime");
				}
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

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Despite the is prefix, this returns the raw int; compare it with IS_RANDOMPASSWORD (1) or
	 * IS_NOT_RANDOMPASSWORD (0).
	 */
	public int isRandomPassword() {
		return isRandomPassword;
	}

	/**
	 * The setter drops the is prefix, so the three flag accessors come in pairs such as
	 * isRandomPassword and setRandomPassword, not getIsRandomPassword.
	 */
	public void setRandomPassword(int isRandomPassword) {
		this.isRandomPassword = isRandomPassword;
	}

	/**
	 * Compare with IS_IDENTITYVERIFIED (1) or IS_NOT_IDENTITYVERIFIED (0).
	 */
	public int isIdentityVerified() {
		return isIdentityVerified;
	}

	public void setIdentityVerified(int isIdentityVerified) {
		this.isIdentityVerified = isIdentityVerified;
	}

	/**
	 * Compare with IS_EMAILVERIFIED (1) or IS_NOT_EMAILVERIFIED (0).
	 */
	public int isEmailVerified() {
		return isEmailVerified;
	}

	public void setEmailVerified(int isEmailVerified) {
		this.isEmailVerified = isEmailVerified;
	}

	public long getInvalidTime() {
		return invalidTime;
	}

	public void setInvalidTime(long invalidTime) {
		this.invalidTime = invalidTime;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}


	public long getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(long registerTime) {
		this.registerTime = registerTime;
	}

}
