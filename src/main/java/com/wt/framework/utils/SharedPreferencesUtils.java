/*
 * Static wrapper over one private preferences file named wt_framework. init must run first, since
 * every method uses the static mPreferences. Besides boolean get and set, it stores the current
 * user as a Java-serialized object, Base64-encoded under a single key, and reads it back the same
 * way.
 */
package com.wt.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPreferencesUtils {
    private static final String KEY_CURRENT_USER_INFO = "KEY_CURRENT_USER_INFO";
    private static SharedPreferences mPreferences;

    private SharedPreferencesUtils() {
    }

    public static void init(Context applicationContext) {
        mPreferences = applicationContext.getSharedPreferences("wt_framework", Context.MODE_PRIVATE);
    }

    public static void setBoolean(String key, boolean value) {
        // apply writes to disk asynchronously, but the new value can be read from memory at once.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    /**
     * 保存当前用户信息(须实现Serializable)
     */
    public static void setCurrentUserInfo(Object userInfo) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(userInfo);
            out.close();
            // Base64 turns the serialized bytes into a string that preferences can hold.
            mPreferences.edit().putString(KEY_CURRENT_USER_INFO, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            // Failures, such as a non-Serializable object, are only logged, and the stored value
            // stays unchanged.
            Log.e("SharedPreferencesUtils", "setCurrentUserInfo 保存出错", e);
        }
    }

    public static Object getCurrentUserInfo() {
        String value = mPreferences.getString(KEY_CURRENT_USER_INFO, null);
        // Null when nothing has been saved, or after clearCurrentUserInfo.
        if (value == null) {
            return null;
        }
        try {
            return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT))).readObject();
        } catch (Exception e) {
            Log.e("SharedPreferencesUtils", "getCurrentUserInfo 读取出错", e);
            // A stored value that no longer deserializes, for example after its class changed,
            // reads as null.
            return null;
        }
    }

    public static void clearCurrentUserInfo() {
        mPreferences.edit().remove(KEY_CURRENT_USER_INFO).apply();
    }
}
