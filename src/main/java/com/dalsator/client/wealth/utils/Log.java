/*
 * Wraps Android logging: each message is prefixed with the caller's tag and logged under one fixed
 * app tag. Only the e and v overloads that take a Throwable reach android.util.Log, and each of
 * them also passes the formatted text and the throwable on to write. The other level methods,
 * write and init have empty bodies. It also checks whether external storage is in a usable state
 * and returns that storage's root directory.
 */
package com.dalsator.client.wealth.utils;

import android.os.Environment;

import java.io.File;
import java.io.PrintStream;

/**
 * 日志管理类
 *
 */
public final class Log {

    public static final boolean DBG = false;
    public static final boolean LOG = false;

    public static final String TAG = "------->";

    private static final String APP_TAG = "WeiXiaoBao";
    private static final String LOG_ENTRY_FORMAT = "[%tF %tT][%s]%s";
    private static final String LOG_FILE_NAME = "wxb.txt";

    private static PrintStream logStream;

    private Log() {
    }

    /**
     * Joins tag and message, e.g. ("Net", "timeout") gives "Net - timeout".
     */
    private static String formatMsg(String tag, String msg) {
        return tag + " - " + msg;
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(APP_TAG, formatMsg(tag, msg), tr);
        write(APP_TAG, formatMsg(tag, msg), tr);
    }

    public static void w(String tag, String msg) {
    }

    public static void w(String tag, String msg, Throwable tr) {
    }

    public static void i(String tag, String msg) {
    }

    public static void i(String tag, String msg, Throwable tr) {
    }

    public static void d(String tag, String msg) {
    }

    public static void d(String tag, String msg, Throwable tr) {
    }

    public static void v(String tag, String msg) {
    }

    public static void v(String tag, String msg, Throwable tr) {
        android.util.Log.v(APP_TAG, formatMsg(tag, msg), tr);
        write(APP_TAG, formatMsg(tag, msg), tr);
    }

    private static synchronized void write(String tag, String msg, Throwable tr) {
    }

    public static void init() {
    }

    /* (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() throws Throwable {
        // Any Throwable from the superclass or from closing the stream is swallowed.
        try {
            super.finalize();
            if (logStream != null) {
                logStream.close();
            }
        } catch (Throwable tr) {
        }

    }

    /**
     * 获取SDCard跟目录文件
     *
     * @return
     */
    public static File getSDRootFile() {
        // Null when the storage state is one of the four that isSdCardReady rejects.
        return isSdCardReady() ? Environment.getExternalStorageDirectory() : null;
    }

    /**
     * 内部断定sd卡是否可用
     *
     * @return
     */
    private static final boolean isSdCardReady() {
        // Any state not listed, such as "mounted", counts as ready. Only removed, unmountable,
        // unmounted and read-only mounts are rejected.
        String cardstatus = Environment.getExternalStorageState();
        return !(cardstatus.equals("removed") || cardstatus.equals("unmountable")
                || cardstatus.equals("unmounted") || cardstatus.equals("mounted_ro"));
    }


}
