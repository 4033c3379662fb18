/*
 * Formats numbers for display and measures or cuts text by a width where a basic CJK ideograph
 * counts 2 bytes and any other char 1. Rounding and unit conversion go through BigDecimal, so the
 * printed digits follow the decimal text of the double.
 */
package com.zj.uni.support.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字的显示格式，以及按“中文长度”截字（一个汉字算 2 个字节、一个中文长度，其他字符算 1 个字节）。
 */
public class StringUtil {

    private static final double WAN = 10000d;
    private static final double YI = 100000000d;

    public static boolean isChinese(char c) {
        return c >= '\u4E00' && c <= '\u9FA5';
    }

    private static int bytesOf(char c) {
        return isChinese(c) ? 2 : 1;
    }

    public static int getTotalBytes(String text) {
        if (text == null) {
            return 0;
        }
        int total = 0;
        for (int i = 0; i < text.length(); i++) {
            total += bytesOf(text.charAt(i));
        }
        return total;
    }

    /**
     * 取开头不超过 maxBytes 个字节的部分。
     */
    static String subByBytes(String text, int maxBytes) {
        int bytes = 0;
        int i = 0;
        // Stops before a char that would overflow: "ab中c" with maxBytes 3 keeps a and b (2 bytes),
        // since 中 would make 4.
        while (i < text.length() && bytes + bytesOf(text.charAt(i)) <= maxBytes) {
            bytes += bytesOf(text.charAt(i));
            i++;
        }
        return text.substring(0, i);
    }

    /**
     * 取开头不超过 cnLength 个中文长度的部分，如 4 个中文长度 = 4 个汉字或 8 个字母。
     */
    public static String getSubStringByCNlength(String text, int cnLength) {
        if (text == null) {
            return "";
        }
        return subByBytes(text, cnLength * 2);
    }

    /**
     * 去掉多余的 0：最多两位小数，如 12.0 -> "12"，12.5 -> "12.5"，1.236 -> "1.24"。
     */
    public static String formatNumber(double number) {
        // toPlainString avoids scientific form after stripping zeros: 100.00 strips to 1E+2 but
        // prints as "100".
        return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 四舍五入到整数。
     */
    public static String numberRound(double number) {
        return BigDecimal.valueOf(number).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 带单位：不到 1 万原样，到 1 亿以“万”、以上以“亿”为单位，保留 decimals 位小数（末尾的 0 去掉）。
     */
    private static String withUnit(double number, int decimals) {
        String unit = "";
        double value = number;
        // Uses the absolute value so negatives get units too: -20000 gives "-2万".
        if (Math.abs(number) >= YI) {
            value = number / YI;
            unit = "亿";
        } else if (Math.abs(number) >= WAN) {
            value = number / WAN;
            unit = "万";
        }
        // DOWN truncates instead of rounding: 15999 gives 1.5999 and then "1.5万"; without a unit
        // the scale is 0, so 9999.9 gives "9999".
        return BigDecimal.valueOf(value).setScale(unit.isEmpty() ? 0 : decimals, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString() + unit;
    }

    /** 带单位，一位小数，如 15800 -> "1.5万" */
    public static String formatNumberForDiamonds(long number) {
        // The long is widened to double, so values beyond 2^53 lose precision before formatting.
        return withUnit(number, 1);
    }

    /** 带单位，两位小数，如 12345 -> "1.23万"，123456789 -> "1.23亿" */
    public static String formatNumberForDiamondsWithTwoPoints(double number) {
        return withUnit(number, 2);
    }

    public static String formatNumberForDiamondsWithTwoPoint(double number) {
        return formatNumberForDiamondsWithTwoPoints(number);
    }
}
