package com.dalsator.client.wealth.utils;

/**
 * 系统变量实体类
 *
 */
public class PublicVariate {

    /**
     * 名称
     */
    public static String accountName;
    /**
     * 用户ID
     */
    public static long userId;
    /**
     * 是否为随机密码
     */
    public static int isRandomPassword;
    /**
     * 是否实名认证
     */
    public static int isIdentityVerified;

    /**
     * 是否是第一次打开
     */
    public static boolean loginfirst;
}
