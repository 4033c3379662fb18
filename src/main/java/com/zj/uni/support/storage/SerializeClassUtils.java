/*
 * Turns a Serializable object into a string and back, and keeps such strings in SharedPreferences.
 * serialize writes Java serialization bytes, maps each byte to one character with ISO-8859-1 and
 * URL-encodes the result. deSerialization undoes those steps in reverse order, so a string from
 * serialize should only be read back through deSerialization. saveObject and getObject carry the
 * string through a preference file named after the key.
 */
package com.zj.uni.support.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SerializeClassUtils {

    /**
     * 序列化
     *
     * @param obj
     * @return
     * @throws IOException
     */
    public static String serialize(Object obj) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(byteArrayOutputStream);
        oos.writeObject(obj);
        String serStr = byteArrayOutputStream.toString("ISO-8859-1");  // ISO-8859-1 按字节一一映射，二进制数据不丢失
        // URL encoding leaves only ASCII in the string, turning control and non-ASCII characters
        // into %XX escapes; for example the byte 0xFF becomes the character U+00FF, which UTF-8
        // encodes as "%C3%BF".
        serStr = URLEncoder.encode(serStr, "UTF-8");// Url 编码
        oos.close();
        byteArrayOutputStream.close();
        return serStr;
    }

    // 反序列化
    public static Object deSerialization(String str) throws IOException,
            ClassNotFoundException {
        // Both charsets must match those in serialize; decoding with another charset changes the
        // bytes, and readObject then fails with an IOException such as StreamCorruptedException.
        String redStr = URLDecoder.decode(str, "UTF-8");   // 先进行Url解码，前面Url编码了
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);
        Object obj = objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return obj;
    }

    /**
     * 保存序列化后的字符串
     */
    public static void saveObject(String strObject, Context ctx, String key) {
        // The key names both the preference file and the entry inside it, so each object gets its
        // own file; mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPre = ctx.getSharedPreferences(key, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString(key, strObject);
        // commit writes synchronously on the calling thread, and its boolean result is ignored
        // here.
        editor.commit();// 提交
    }

    /**
     * 读取保存的序列化字符串
     *
     * @param ctx
     */
    public static String getObject(Context ctx, String key) {
        SharedPreferences sharedPre = ctx.getSharedPreferences(key, 0);
        // When nothing was saved under the key, the default passed to getString is returned.
        String result = sharedPre.getString(key, "");
        return result;
    }

}
