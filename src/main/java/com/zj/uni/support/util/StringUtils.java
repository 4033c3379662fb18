/*
 * Static helpers that validate, mask, cut and split strings shown to users. Each method stands
 * alone, and the only shared state is the precompiled patterns and the two tables used for the ID
 * check digit.
 */
package com.zj.uni.support.util;

import android.text.InputFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern CHINA_PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern ID_NUMBER_15 = Pattern.compile("^\\d{15}$");
    private static final Pattern ID_NUMBER_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * Weight for each of the first 17 ID digits, applied position by position in isIDNumber.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted digit sum modulo 11; for example a remainder of 2 requires the last
     * character to be 'X'.
     */
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** 大陆手机号：1 开头的 11 位数字 */
    public static boolean isUniChinaPhoneLegal(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }

    /**
     * 身份证号：15 位数字，或 18 位（末位校验码按 GB 11643 计算）。
     */
    public static boolean isIDNumber(String id) {
        if (id == null) {
            return false;
        }
        // The 15-digit form is accepted on the pattern alone, with no check digit.
        if (ID_NUMBER_15.matcher(id).matches()) {
            return true;
        }
        if (!ID_NUMBER_18.matcher(id).matches()) {
            return false;
        }
        // The 18-digit pattern already guarantees that the first 17 characters are ASCII digits,
        // so char - '0' is always 0 to 9.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // toUpperCase lets a lowercase 'x' match the 'X' entry.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    /** 138****8888 */
    public static String getHidePhoneNO(String phone) {
        // Null and strings shorter than 11 come back unchanged. Longer ones keep the first three
        // and last four characters, e.g. "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 只露出卡号末四位：**** 1234 */
    public static String getHideBankNO2(String cardNumber) {
        // Four or fewer characters come back unmasked; otherwise only the last four remain, e.g.
        // "12345678" gives "**** 5678".
        if (cardNumber == null || cardNumber.length() <= 4) {
            return cardNumber;
        }
        return "**** " + cardNumber.substring(cardNumber.length() - 4);
    }

    /**
     * 按字节截（一个汉字 2 个字节），超出 maxBytes 时截断并接上 suffix（null 时不接）。
     */
    public static String subStrByChinese(String text, int maxBytes, String suffix) {
        // Text within the byte limit is returned as is, so the suffix is added only when something
        // was actually cut.
        if (text == null || StringUtil.getTotalBytes(text) <= maxBytes) {
            return text;
        }
        String cut = StringUtil.subByBytes(text, maxBytes);
        return suffix == null ? cut : cut + suffix;
    }

    public static String subStrByChinese(String text, int maxBytes) {
        // Same as the three-argument form with "..." as the suffix.
        return subStrByChinese(text, maxBytes, "...");
    }

    /** 密码框：只能输入字母和数字 */
    public static InputFilter inputFilter() {
        // Returning "" rejects the whole inserted chunk as soon as one character is outside 0-9,
        // a-z and A-Z, so pasting "ab-1" inserts nothing. Returning null keeps the input
        // unchanged.
        return (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                    return "";
                }
            }
            return null;
        };
    }

    public static List<String> splitToStringList(String text, String separator) {
        List<String> list = new ArrayList<>();
        // Null or empty text gives an empty list rather than a list holding one empty string.
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        // Pattern.quote makes the separator literal, so "." or "|" split on that character rather
        // than acting as regex syntax. String.split drops trailing empty parts, so "a,,b," gives
        // [a, "", b].
        for (String part : text.split(Pattern.quote(separator))) {
            list.add(part);
        }
        return list;
    }
}
