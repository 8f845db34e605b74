/*
 * In-memory copy of the system preferences, holding only the first-login flag stored under
 * LOGINFIRST.
 */
package com.dalsator.client.wealth.utils;

/**
 * 系统SharedPreference的实体类
 *
 */
public class SharedSystemBean {


    /**
     * 是否是第一次登陆
     */
    public static String LOGINFIRST = "loginfirst";

    /**
     * True by default, the same default LoadConfig uses when nothing is stored.
     */
    private boolean loginfirst = true;

    public boolean isLoginfirst() {
        return loginfirst;
    }

    public void setLoginfirst(boolean loginfirst) {
        this.loginfirst = loginfirst;
    }
}
