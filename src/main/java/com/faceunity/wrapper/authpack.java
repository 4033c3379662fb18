/*
 * Supplies a fixed byte array and reduces any input to a 32-bit integer taken from the first four
 * bytes of its SHA-1 digest.
 */
package com.faceunity.wrapper;

import java.security.MessageDigest;

public class authpack {
    // 密钥占位，使用时替换为授权数据
    public static byte[] A() {
        return new byte[]{};
    }

    /**
     * 取输入的 SHA1 摘要前 4 个字节，按大端序组成 int；出错时返回 0
     */
    public static int sha1_32(byte[] input) {
        MessageDigest sha1;
        try {
            sha1 = MessageDigest.getInstance("SHA1");
            byte[] r1 = sha1.digest(input);
            // Masking with 0xff stops sign extension; a leading byte of 0x80 yields 0x80000000, so
            // results can be negative.
            return (((int) r1[0] & 0xff) << 24) + (((int) r1[1] & 0xff) << 16) + (((int) r1[2] & 0xff) << 8) + (((int) r1[3] & 0xff) << 0);
        } catch (Exception e) {
            return 0;
        }

    }
}
