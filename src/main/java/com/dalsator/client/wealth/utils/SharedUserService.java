/*
 * Persists the signed-in user's id, account name and two integer flags in the private
 * "wealth_user" preferences file, mapping them to and from SharedUserBean. SaveConfig writes all
 * four values and copies them into the static PublicVariate fields before committing. LoadConfig
 * only reads the file and leaves PublicVariate untouched.
 */
package com.dalsator.client.wealth.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户SharedPreference的业务类
 *
 */

public class SharedUserService {

    private static SharedUserService shared = null;

    private SharedPreferences mSharedPreferences = null;
    private SharedPreferences.Editor editor = null;

    public SharedUserService(Context context) {
        mSharedPreferences = context.getSharedPreferences("wealth_user", Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * 单例
     *
     * @param context
     */
    public static synchronized SharedUserService getInstance(Context context) {
        return shared != null ? shared : new SharedUserService(context);
    }


    /**
     * 获取SharedUserBean实体
     * @return
     */
    public SharedUserBean LoadConfig() {

        SharedUserBean shared = new SharedUserBean();
        // Missing keys fall back to 0, an empty name and 0 for both flags. A file emptied by Clear
        // returns these same values.
        shared.setUserId(mSharedPreferences.getLong(SharedUserBean.USERID, 0L));
        shared.setAccountName(mSharedPreferences.getString(SharedUserBean.ACCOUNTNAME, ""));
        shared.setIsRandomPassword(mSharedPreferences.getInt(SharedUserBean.ISRANDOMPASSWORD, 0));
        shared.setIsIdentityVerified(mSharedPreferences.getInt(SharedUserBean.ISIDENTITYVERIFIED, 0));
        return shared;
    }


    /**
     * 更新SharedUserBean
     * @param shared 用户实体（SharedUser）
     * @return 成功返回true，失败返回false
     */
    public boolean SaveConfig(SharedUserBean shared) {

        editor.putLong(SharedUserBean.USERID, shared.getUserId());
        editor.putString(SharedUserBean.ACCOUNTNAME, shared.getAccountName());
        editor.putInt(SharedUserBean.ISRANDOMPASSWORD, shared.getIsRandomPassword());
        editor.putInt(SharedUserBean.ISIDENTITYVERIFIED, shared.getIsIdentityVerified());
        // The statics are updated before commit, so they change even when commit returns false.
        PublicVariate.userId = shared.getUserId();
        PublicVariate.accountName = shared.getAccountName();
        PublicVariate.isRandomPassword = shared.getIsRandomPassword();
        PublicVariate.isIdentityVerified = shared.getIsIdentityVerified();
        return editor.commit();
    }


    /**
     * 清空数据
     * @return 成功返回true，失败返回false
     */
    public boolean Clear() {
        // Clears the file only. The user values already copied into PublicVariate stay as they
        // were.
        editor.clear();
        return editor.commit();
    }
}
