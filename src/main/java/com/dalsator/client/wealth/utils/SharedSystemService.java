/*
 * Reads and writes the first-login flag in the private "wealth_system" preferences file,
 * converting it to and from SharedSystemBean. Saving also copies the flag into the static
 * PublicVariate.loginfirst.
 */
package com.dalsator.client.wealth.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 系统SharedPreference的业务类
 *
 */
public class SharedSystemService {

    private static SharedSystemService shared = null;

    private SharedPreferences mSharedPreferences = null;
    private SharedPreferences.Editor editor = null;

    public SharedSystemService(Context context) {
        mSharedPreferences = context.getSharedPreferences("wealth_system", Context.MODE_PRIVATE);
        // One editor is kept for the life of the service, and SaveConfig and Clear both use it.
        editor = mSharedPreferences.edit();
    }

    /**
     * 单例
     *
     *
     * @param context
     */
    public static synchronized SharedSystemService getInstance(Context context) {
        return shared != null ? shared : new SharedSystemService(context);
    }

    /**
     * 获取SharedConfig实体
     *
     * @return
     */
    public SharedSystemBean LoadConfig() {
        SharedSystemBean shared = new SharedSystemBean();
        // An absent key reads as true, so an empty or cleared file counts as first login.
        shared.setLoginfirst(mSharedPreferences.getBoolean(SharedSystemBean.LOGINFIRST,
                true));
        return shared;
    }

    /**
     * 更新SharedConfig
     *
     * @param shared
     *            实体
     * @return 成功返回true，失败返回false
     */
    public boolean SaveConfig(SharedSystemBean shared) {
        editor.putBoolean(SharedSystemBean.LOGINFIRST, shared.isLoginfirst());
        // Set before commit, so PublicVariate holds the new value even if commit returns false.
        PublicVariate.loginfirst = shared.isLoginfirst();
        return editor.commit();
    }

    /**
     * 清理数据
     *
     * @return 成功返回true，失败返回false
     */
    public boolean Clear() {
        // Removes every key in this file. PublicVariate.loginfirst is not reset here.
        editor.clear();
        return editor.commit();
    }
}
