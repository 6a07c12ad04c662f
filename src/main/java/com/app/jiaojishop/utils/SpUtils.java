/*
 * Stores Serializable objects in the private "config" preferences as Base64 text of their Java
 * serialization, and reads them back. putBean and getBean must use the same key. getBean returns
 * Object, so callers cast it to the stored type.
 */
package com.app.jiaojishop.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.app.jiaojishop.JjShopApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 在 SharedPreferences 中保存对象
 */
public class SpUtils {

    private static SharedPreferences sp() {
        return JjShopApplication.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void putBean(String key, Serializable bean) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(bean);
            // Closing flushes the object stream's buffer into the byte array before toByteArray
            // reads it; without it the stored bytes can be cut short.
            out.close();
            // apply writes to disk in the background, but the new value is visible to getBean at
            // once.
            sp().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            // Any serialization failure, such as a field that is not serializable, surfaces as an
            // unchecked exception to the caller.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return 未保存过时为 null
     */
    public static Object getBean(String key) {
        String text = sp().getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).readObject();
        } catch (Exception e) {
            // Text that cannot be decoded or deserialized also yields null, the same as a missing
            // key.
            return null;
        }
    }
}
