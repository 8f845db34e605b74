/*
 * Fills a caller's request parameter map with fixed client fields: both methods add appId and
 * packageSource, and getHttpsParams also adds the key QDEwYmVpLmNu with the value 1. The private
 * strings serve as map keys or as channel values, and a null map is ignored.
 */
package com.dalsator.client.wealth.api.model;

import java.util.HashMap;

public class JsonParamUtils {
	/**
	 * 版本号
	 */
	private static  String  version  = "version";
	
	private static  String  user_account  = "user_account";
		
	private static  String password  = "password";
	
	/**
	 * appId 
	 */
	private static  String appId  = "appId";
	
	private static  String QDEwYmVpLmNu = "QDEwYmVpLmNu";
	
	/**
	 * packageSource
	 */
	private static  String packageSource  = "packageSource";
	
	//各大商店 
	/**
	 * 360手机助手
	 */
	private static String ShouJi360 ="ShouJi360"; 
	
	/**
	 * 91手机助手
	 */
	private static String ShouJi91 = "ShouJi91";
	
	/**
	 * 百度手机助手
	 */
	private static String ShouJiBaiDu = "ShouJiBaiDu";
	
	/**
	 * 安卓市场
	 */
	private static String AnZhuoShiChang = "AnZhuoShiChang";
	
	/**
	 * 豌豆荚
	 */
	private static String WanDouJia = "WanDouJia";
	
	/**
	 * 木蚂蚁
	 */
	private static String MuMaYi = "MuMaYi"; 
	
	/**
	 * 安智市场
	 */
	private static String AnZhiShiChang = "AnZhiShiChang"; 
	
	/**
	 * 小米
	 */
	private static String XiaoMi = "XiaoMi";
	
	
	/**
	 * 应用宝
	 */
	private static String YingYongBao = "YingYongBao";
	
	private static String YinHeZi = "YinHeZi";
	
	private static String HuanLiang = "HuanLiang"; 
		
	/**
	 * CHANNEL picks which of the store constants above both methods send as packageSource.
	 */
	private static String CHANNEL = YingYongBao;
	
	
	
	
	/**
	 * Adds to the caller's map in place; HashMap.put overwrites any value the caller had already
	 * set under these keys.
	 */
	public static void getHttpsParams(HashMap<String, Object> params) {
		if (params != null) {
			params.put(appId, "Wealth_android_1.0.0");
			params.put(packageSource, CHANNEL);
			params.put(QDEwYmVpLmNu, 1);
		}
	}
	
	
	public static void getCommonParams(HashMap<String, Object> params){
		if (params != null) {
			params.put(appId, "Wealth_android_1.0.0");
			params.put(packageSource, CHANNEL);
		}
	}
	
}
