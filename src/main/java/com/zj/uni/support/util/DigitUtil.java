/*
 * Turns Chinese text into lowercase toneless pinyin through pinyin4j, and derives an uppercase
 * first letter from that result.
 */
package com.zj.uni.support.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class DigitUtil {

    /**
     * 将中文转换成拼音
     * 注意，必须引入pinyin4j包
     *
     * @param src
     * @return
     */
    public static String getPinYin(String src) {
        char[] t1;
        t1 = src.toCharArray();
        String[] t2;
        HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat();
        t3.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        t3.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        t3.setVCharType(HanyuPinyinVCharType.WITH_V);
        String t4 = "";
        try {
            for (char aT1 : t1) {
                // 判断是否为汉字字符
                if (Character.toString(aT1).matches("[\\u4E00-\\u9FA5]+")) {
                    t2 = PinyinHelper.toHanyuPinyinStringArray(aT1, t3);// 将汉字的几种全拼都存到t2数组中
                    t4 += t2[0] + " ";// 取出该汉字全拼的第一种读音并连接到字符串t4后
                } else {
                    // 如果不是汉字字符，直接取出字符并连接到字符串t4后
                    t4 += Character.toString(aT1);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // Output is built only inside the try, so on a format error the text converted so far
            // is returned.
            e.printStackTrace();
        }
        return t4;
    }

    /**
     * 取汉字的首字母
     *
     * @param text
     * @return 返回大写拼音字符串
     */
    public static String getPinYinFirst(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String pingyin = getPinYin(text);
        // The letter comes from the pinyin, not the original text: "中国" gives "zhong guo " and so
        // "Z", while "abc" gives "A".
        return pingyin.substring(0, 1).toUpperCase();

    }

}
