/*
 * Holds the integer result codes exchanged with the server, grouped by module: 10000 for success,
 * 1999x for general failures, 10xxx for login, registration, password recovery and settings, 11xxx
 * for wealth plans, 12001 and 13001 for news and selection, 20xxx for tokens, 30xxx for SMS codes,
 * and negative values for MySQL results. The service layer returns errorCode as text in its maps,
 * so callers parse it before comparing it with these constants.
 */
package com.dalsator.client.wealth.api.utils;

public class ErrorCode {

	public static final int FAILURE = 19999;
	public static final int PARAM_ERROR = 19998;
	public static final int DIRTY_DATA = 19997;
	public static final int SYSTEM_UPDATING = 19996;

	/**
	 * 用户模块
	 */
	// 登录模块 
	public static final int SUCCESS = 10000;    					 // 正确
	public static final int LOGIN_NO_SUCH_ACCOUNT = 10001;  		 // 登录时， 用户不存在
	public static final int LOGIN_WRONG_PASSWORD = 10002;			 // 登录时，密码错误
	public static final int LOGIN_ACCOUNT_LOCKED   = 10003;       	 // 登录时，账号被锁
	public static final int LOGIN_EMAIL_NOT_VERIFY = 10004; 		 // 登录时，email 未经验证
	
	
	/**
	 * USER_NOT_FOUND and PASSWORD_ERROR reuse 10001 and 10002 from the login codes. A received
	 * code therefore cannot tell the two names of a pair apart, and both cannot be case labels in
	 * one switch.
	 */
	public static final int USER_NOT_FOUND = 10001;  				 // not found user by given user id;
	public static final int PASSWORD_ERROR = 10002;  				 // wrong password
	
	// 注册模块   										
	public static final int VERIFY_LENG_ERROR = 10201;               // 注册时电话号码长度不符合规范
	public static final int VERIFY_AREACODE_ERROR = 10202; 			 // 注册时电话号码运营商代号不存在
	public static final int VERIFY_MONTH_ERROR  = 10203;			 // 注册时日期月份未达到规范 	
	public static final int VERIFY_FEB_DATE_ERROR  = 10204;			 // 注册时日期二月份未达到规范 
	public static final int VERIFY_OTHER_DATE_ERROR  = 10205;		 // 注册时日期未达到规范
	public static final int VERIFY_CONTAIN_LETTER = 10206;           // 注册时密码包含字母
	public static final int VERIFY_AUTHCODE_ERROR = 10207;           // 注册时短信验证码不匹配
	
	public static final int REGISTER_DUPLICATED_PHONENUM = 10101; 	 // 注册时，插入相同的 phoneNumber
	public static final int REGISTER_GENERATE_AUTHCODE_ERROR = 10102;// 注册时，生成短信验证码出错
	public static final int REGISTER_GENERATE_TOKEN_ERROR = 10103;   // 注册时，生成token验证码出错
	public static final int REGISTER_SENDING_AUTHCODE_ERROR = 10104; // 注册时，发送短信验证码出错
	
	/**
	 * These three are negative, unlike every other code here, so a check for a positive code
	 * excludes them.
	 */
	public static final int MYSQL_DUPLICATED_ACCOUNT = -10001;
	public static final int MYSQL_FAILURE = -10002;
	public static final int MYSQL_NOT_FOUND = -10003;
	
	

	// 忘记密码模块
	public static final int FORGETPASSWORD_IDNUM_ERROR = 10301;	 	 // 忘记密码时，身份证号码不匹配
	public static final int FORGETPASSWORD_ACCOUNT_NOT_FOUND = 10302; // 忘记密码时，根据账号$value在数据库中未找到任何记录
	
	// 修改安全设置模块 
	public static final int NICKNAME_INVALID = 10401;				 // 修改安全设置模块时，用户昵称不合法
	
	
	// 创建wealthplan 失败 
	public static final int APPLY_SHAREDWEALTHPALNID_ERROR = 11001; // 根据sharedWealthPlanId创建新wealthplan时，陪不上该sharedWealthPlan不存在
	public static final int APPLY_PRINCIPAL_OR_USERID_ERROR = 11002; // 根据sharedWealthPlanId创建新wealthplan时，MySQL出错，该分享后的wealthplan本金或参与人数为空
	
	/**
	 * 分享投资计划
	 */
	public static final int SHARE_NOT_FOUND = 11101; // 分享时，未找到该wealthplan
	public static final int SHARE_EMPTY_WEALTHPLAN = 11102; // 分享时，wealthplan亏损为0
	public static final int SHARE_HAS_SHARED = 11103; // 分享时，该wealthplan已分享过
	
	/**
	 * 增购投资计划
	 */
	public static final int UPDATEWEALTHPLAN_TRANSFER_OUT_AMOUNT_NOT_ENOUGH = 11201; // 增购时，分享钱被领取完了
	
	
	//精选模块 
	public static final int SELECTION_NOT_FOUND = 13001; 			// 精选包模块，未找到精选包
	
	/**
	 * NEWSLIST_NO_MUCH_MORE sits in the 12xxx range although it is declared after the 13001
	 * selection code.
	 */
	public static final int NEWSLIST_NO_MUCH_MORE = 12001; // 新闻列表中没有更多数据
	
	/**
	 * 验证码相关
	 */
	public static final int AUTOCODE_OVERTIME = 30001; // 短信验证码已过期
	public static final int AUTOCODE_NOT_FOUND_ERROR = 30002; // 短信验证码不存在
	public static final int AUTOCODE_FAIL_TO_GENERATE = 30003; // 生成验证码失败

	/**
	 * 令牌相关
	 */
	public static final int TOKEN_OVERTIME = 20001; // 令牌已过期
	public static final int TOKEN_NOT_FOUND_ERROR = 20002; // 令牌不存在
	public static final int TOKEN_FAIL_TO_GENERATE = 20003; // 生成令牌失败
}
