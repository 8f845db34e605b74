/*
 * Holds the saved user's id, account name and two int flags. Public static strings name the
 * preference key for each value. The setters store values without any validation.
 */
package com.dalsator.client.wealth.utils;

/**
 * 用户SharedPreference的实体类
 *
 */
public class SharedUserBean {

    /**
     * 用户ID
     */
    public static String USERID = "userid";

    /**
     * 账户名称
     */
    public static String ACCOUNTNAME = "accountname";

    /**
     * 是否为随机密码
     */
    public static String ISRANDOMPASSWORD = "israndompassword";

    /**
     * 是否实名认证
     */
    public static String ISIDENTITYVERIFIED = "isidentityverified";

    /**
     * AccountTest expects 0 here after logout and a positive id after registration.
     */
    private long userId;
    private String accountName;
    /**
     * Both flags are plain ints, and their setters perform no range check.
     */
    private int isRandomPassword;
    private int isIdentityVerified;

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

    public int getIsRandomPassword() {
        return isRandomPassword;
    }

    public void setIsRandomPassword(int isRandomPassword) {
        this.isRandomPassword = isRandomPassword;
    }

    public int getIsIdentityVerified() {
        return isIdentityVerified;
    }

    public void setIsIdentityVerified(int isIdentityVerified) {
        this.isIdentityVerified = isIdentityVerified;
    }
}
