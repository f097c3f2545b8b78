/*
 * Keeps a process-wide locale and context, and stores the chosen display language as an int in
 * private SharedPreferences. init must run before any SystemConfig call, because both of its
 * methods read the static context and throw NullPointerException while it is null. getLanguage
 * stores FOLLOW_SYSTEM when no language has been saved yet.
 */
package com.tencent.qcloud.xiaoshipin.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * 配置管理类
 * 目前提供系统配置的读写功能
 */
public class TCConfigManager {
    /**
     * Only setSystemLocal assigns this, so it stays null until a caller sets it.
     */
    private static Locale systemLocal;

    private static final String CONFIG_SPACE_SYSTEM = "CONFIG_SPACE_SYSTEM";

    private static Context mContext;

    public static Locale getSystemLocal() {
        return systemLocal;
    }
    public static void init(Context context){
        mContext = context;
    }

    public static void setSystemLocal(Locale local) {
        TCConfigManager.systemLocal = local;
    }

    /**
     * 系统配置
     */
    public static class SystemConfig {
        /**
         * 获取语言，未设置时写入并返回跟随系统
         * @see Languages
         */
        public static int getLanguage(){
            final SharedPreferences prefs = mContext.getSharedPreferences(CONFIG_SPACE_SYSTEM, Context.MODE_PRIVATE);
            // -1 marks an unset key, since the Languages codes run from 0 to 3.
            int language = prefs.getInt(SystemConfigKeys.LANGUAGE,-1);
            if(language == -1){
                // Saves the default so later reads find a stored value instead of repeating this
                // branch.
                setLanguage(Languages.FOLLOW_SYSTEM);
                return Languages.FOLLOW_SYSTEM;
            }
            return language;
        }

        /**
         * 设置语言
         * @see Languages
         */
        public static void setLanguage(int language){
            final SharedPreferences prefs = mContext.getSharedPreferences(CONFIG_SPACE_SYSTEM, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(SystemConfigKeys.LANGUAGE,language);
            // commit writes synchronously on the calling thread before this method returns.
            editor.commit();
        }

        public static class SystemConfigKeys {
            private final static String LANGUAGE = "LANGUAGE";

            private SystemConfigKeys() {}
        }

        /**
         * 语言列表
         */
        public static class Languages{
            public static final int FOLLOW_SYSTEM = 0;
            public static final int SIMPLIFIED_CHINESE = 1;
            public static final int TRADITIONAL_CHINESE = 2;
            public static final int ENGLISH = 3;
        }
    }
}
