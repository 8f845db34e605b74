/*
 * Declares the account operations: login by a type and value with a password, logout by userId,
 * and multi-step register, forgotten-password and security-setting flows chosen by a phase number.
 * Login returns a QueryUserBean and logout an int code. The phased flows return string maps whose
 * keys depend on what the server replies.
 */
package com.dalsator.client.wealth.api.service;

import com.dalsator.client.wealth.api.model.user.QueryUserBean;

import java.util.HashMap;

public interface UserService {
	
	/**
	 * 登录
	 * @throws Exception 
	 */
	public QueryUserBean login(int type, String value, String password) throws Exception;
	
	/**
	 * 登出
	 * @throws Exception 
	 */
	public int logout(long userId) throws Exception;
	
	/**
	 * 注册
	 * @throws Exception 
	 */
	public HashMap<String, String> register(int phase, String phoneNumber, String authCode, String password, String token) throws Exception;
	
	/**
	 * 忘记密码
	 * @throws Exception 
	 */
	public HashMap<String, String> forgetPassword(int phase, int type, String value, String phoneNumber, String userId, String token) throws Exception;
	
	/**
	 * 修改安全设置
	 * @throws Exception 
	 */
	public HashMap<String, String> changeSecuritySettings(int phase, int type, String value, String password, String userId, String token) throws Exception;
	
}
