/*
 * Produces digests and ciphertext as text: MD5 to lowercase hex, a TEA block encryption to hex,
 * and AES-CBC to Base64. Each call builds its own MessageDigest or Cipher, so the only state kept
 * between calls is the TEA key table.
 */
package com.zj.uni.support.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 摘要与加密：MD5（接口签名、密码）、TEA（设备参数）、AES（电签参数）。
 */
public class SecurityUtils {

    public static class MD5 {

        /**
         * UTF-8 字节的 MD5，32 位小写十六进制。
         */
        public static String stringToMD5Hex(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
                return toHex(digest);
            } catch (NoSuchAlgorithmException e) {
                // Every Java platform must provide MD5, so this branch is not expected to run.
                throw new IllegalStateException(e);
            }
        }

        public static String get32MD5String(String text) {
            return stringToMD5Hex(text);
        }

        /**
         * 16 位 MD5：32 位结果的第 9 到 24 位。
         */
        public static String get16MD5String(String text) {
            // Characters 8 through 23 of the 32-char hex form, which is the middle 8 bytes of the
            // digest.
            return stringToMD5Hex(text).substring(8, 24);
        }
    }

    /**
     * TEA 分组加密（64 位分组、128 位密钥、32 轮），明文 UTF-8 按 8 字节补 0，结果为十六进制。
     */
    public static class TEA {

        private static final int DELTA = 0x9E3779B9;
        private static final int[] KEY = toInts("YOUR_TEA_KEY_16B".getBytes(StandardCharsets.UTF_8));

        public static String encrypt(String text) {
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            // Rounds up to a multiple of 8 with zero fill: 5 bytes become 8, 9 become 16, and an
            // empty string gives no blocks and an empty result.
            byte[] data = new byte[(plain.length + 7) / 8 * 8];
            System.arraycopy(plain, 0, data, 0, plain.length);
            int[] v = toInts(data);
            for (int i = 0; i < v.length; i += 2) {
                int v0 = v[i], v1 = v[i + 1], sum = 0;
                for (int round = 0; round < 32; round++) {
                    sum += DELTA;
                    // The right shift uses >>> so it fills with zeros; the int additions overflow
                    // and wrap at 32 bits.
                    v0 += ((v1 << 4) + KEY[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + KEY[1]);
                    v1 += ((v0 << 4) + KEY[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + KEY[3]);
                }
                v[i] = v0;
                v[i + 1] = v1;
            }
            StringBuilder sb = new StringBuilder();
            for (int value : v) {
                // Each int prints as exactly 8 hex digits, so every 8-byte block becomes 16
                // characters.
                sb.append(String.format("%08x", value));
            }
            return sb.toString();
        }

        private static int[] toInts(byte[] bytes) {
            int[] ints = new int[bytes.length / 4];
            for (int i = 0; i < ints.length; i++) {
                // Big-endian: the first byte is the highest; bytes past the last full group of
                // four are dropped.
                ints[i] = ((bytes[i * 4] & 0xff) << 24) | ((bytes[i * 4 + 1] & 0xff) << 16)
                        | ((bytes[i * 4 + 2] & 0xff) << 8) | (bytes[i * 4 + 3] & 0xff);
            }
            return ints;
        }
    }

    private static final String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * AES/CBC/PKCS5Padding 加密，key 的 UTF-8 字节作密钥（16/24/32 字节），结果为 Base64。
     */
    public static String encrypt(String content, String key, IvParameterSpec iv) throws Exception {
        Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        // SecretKeySpec accepts any length, but init throws unless the key has 16, 24 or 32 bytes
        // and the iv matches the 16-byte AES block.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), iv);
        return new String(Base64.encode(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }

    /**
     * 全 0 的初始向量，长度为该算法的分组长度。
     */
    public static IvParameterSpec initIv(String transformation) throws Exception {
        return new IvParameterSpec(new byte[Cipher.getInstance(transformation).getBlockSize()]);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b >> 4 sign-extends a negative byte, so & 0xf keeps just the high nibble; forDigit
            // gives lowercase and keeps leading zeros, e.g. 0x0a becomes "0a".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
