package com.dalsator.client.wealth.utils;

/**
 * 日志信息
 *
 */
@SuppressWarnings("rawtypes")
public class LogUtil {
    /**
     * 此标志是类 -> class.getSimpleName()
     * @param cls
     * @return 日志标签
     */
    public static String makeLogTag(Class cls) {
        // MainActivity.class gives "WEALTH_MainActivity". A null class throws.
        return "WEALTH_" + cls.getSimpleName();
    }
}
