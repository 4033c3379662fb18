/*
 * Encrypts and decrypts strings with DES, turning UTF-8 text into Base64 ciphertext and back. The
 * one-argument methods use DEFAULT_KEY. The string methods convert text and key to bytes and call
 * the private byte-array methods, which build a SecretKey from the key bytes and run a Cipher.
 * Exceptions are caught and their message printed, and the caller gets an empty string or empty
 * array instead.
 */
package com.zj.uni.support.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Des加密工具
 */
public class DesUtil {

    /**
     * Algorithm name given to both SecretKeyFactory and Cipher; no mode or padding is named, so
     * both directions use the provider's defaults for DES alike.
     */
    private final static String DES = "DES";

    /**
     * 默认key
     */
    private final static String DEFAULT_KEY = "DES_KEY_PLACEHOLDER";

    /**
     * 加密function
     *
     * @param src 需要加密的文本
     * @return 加密后文本
     */
    public static String encrypt(String src) {
        return encrypt(src, DEFAULT_KEY);
    }

    /**
     * 解密function
     *
     * @param src 需要解密的文本
     * @return 解密后文本
     */
    public static String decrypt(String src) {
        return decrypt(src, DEFAULT_KEY);
    }


    /**
     * 加密function
     *
     * @param src 需要加密的文本
     * @param key 自定义key
     * @return 加密后文本
     */
    public static String encrypt(String src, String key) {
        try {
            byte[] data = src.getBytes("UTF-8");
            // key.getBytes() uses the platform default charset while the text uses UTF-8.
            // DESKeySpec reads only the first 8 key bytes, and a shorter key makes the private
            // encrypt return an empty array.
            byte[] bt = encrypt(data, key.getBytes());
            String strs = new String(Base64.encode(bt));
            return strs;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return "";
    }

    /**
     * 解密function
     *
     * @param src 需要解密的文本
     * @param key 自定义key
     * @return 解密后文本
     */
    public static String decrypt(String src, String key) {
        // A null input returns null, while a failure during decoding or decryption yields an empty
        // string.
        if (src == null) {
            return null;
        }
        try {
            byte[] message = Base64.decode(src);
            byte[] bt = decrypt(message, key.getBytes());
            // The decrypted bytes are read as UTF-8 to mirror the encoding used in encrypt.
            return new String(bt, "UTF-8");
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return "";
    }

    /**
     * 加密
     *
     * @param source
     * @param sKey
     * @return
     */
    private static byte[] encrypt(byte[] source, byte[] sKey) {
        try {

            // DES算法要求有一个可信任的随机数源
            SecureRandom sr = new SecureRandom();

            // 从原始密匙数据创建一个DESKeySpec对象
            DESKeySpec des = new DESKeySpec(sKey);

            // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
            // The key is rebuilt on every call; nothing is cached between calls.
            SecretKey key = keyFactory.generateSecret(des);

            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance(DES);

            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, key, sr);

            // 正式执行加密操作
            return cipher.doFinal(source);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        // An empty array signals failure to the caller in place of an exception.
        return new byte[0];
    }

    /**
     * 解密
     *
     * @param src
     * @param sKey
     * @return
     */
    private static byte[] decrypt(byte[] src, byte[] sKey) {
        try {
            // DES算法要求有一个可信任的随机数源
            SecureRandom sr = new SecureRandom();
            // 从原始密匙数据创建DESKeySpec对象
            DESKeySpec des = new DESKeySpec(sKey);
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
            SecretKey key = keyFactory.generateSecret(des);
            // Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance(DES);
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, key, sr);
            // 正式执行解密操作
            return cipher.doFinal(src);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return new byte[0];
    }


}
