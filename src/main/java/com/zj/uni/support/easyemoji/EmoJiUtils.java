/*
 * Holds a static table mapping bracketed emoji tags such as "[大笑]" to drawable resource ids, plus
 * an ordered tag list for pickers; both are filled once when the class loads. getResList and
 * getEmoJiMap hand the shared list and table to callers such as the adapter. parseEmoJi and
 * checkTxtLengthIncludeEmoji scan text with the same lazy bracket regex and look each match up in
 * allMap. They put an image span over every match that is found. The second method also returns
 * the text length with each recognised tag counted as one character.
 */
package com.zj.uni.support.easyemoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;

import androidx.collection.ArrayMap;

import com.zj.uni.support.R;
import com.zj.uni.support.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情处理工具类
 */
public class EmoJiUtils {

    //表情文字与图片资源对照表
    public static ArrayMap<String, Integer> xiaohua = null;
    /**
     * Copy of xiaohua made at class load. Both parse methods look tags up here whatever type they
     * are given.
     */
    public static ArrayMap<String, Integer> allMap = null;
    //表情文字列表
    public static List<String> lanxiaohuaList = new ArrayList<>();
    /**
     * Copy of lanxiaohuaList made at class load; getAllRes returns this object.
     */
    public static List<String> allRes = new ArrayList<>();

    static {
        // Static setup runs once, before any method of the class is used, so every getter sees
        // filled collections.
        xiaohua = new ArrayMap<>();
        allMap = new ArrayMap<>();
        xiaohua.put("[白眼]", R.drawable.emoji_0);
        xiaohua.put("[鄙视]", R.drawable.emoji_1);
        xiaohua.put("[闭嘴]", R.drawable.emoji_2);
        xiaohua.put("[不爽]", R.drawable.emoji_3);
        xiaohua.put("[不开心]", R.drawable.emoji_4);
        xiaohua.put("[呲牙]", R.drawable.emoji_5);
        xiaohua.put("[大哭]", R.drawable.emoji_6);
        xiaohua.put("[大笑]", R.drawable.emoji_7);
        xiaohua.put("[馋嘴]", R.drawable.emoji_8);
        xiaohua.put("[发呆]", R.drawable.emoji_9);
        xiaohua.put("[奋斗]", R.drawable.emoji_10);
        xiaohua.put("[感冒]", R.drawable.emoji_11);
        xiaohua.put("[鼓掌]", R.drawable.emoji_12);
        xiaohua.put("[哈欠]", R.drawable.emoji_13);
        xiaohua.put("[害羞]", R.drawable.emoji_14);
        xiaohua.put("[憨笑]", R.drawable.emoji_15);
        xiaohua.put("[汗]", R.drawable.emoji_16);
        xiaohua.put("[花痴]", R.drawable.emoji_17);
        xiaohua.put("[坏笑]", R.drawable.emoji_18);
        xiaohua.put("[惊讶]", R.drawable.emoji_19);
        xiaohua.put("[囧]", R.drawable.emoji_20);
        xiaohua.put("[抠鼻]", R.drawable.emoji_21);
        xiaohua.put("[酷]", R.drawable.emoji_22);
        xiaohua.put("[快哭]", R.drawable.emoji_23);
        xiaohua.put("[流汗]", R.drawable.emoji_24);
        xiaohua.put("[流泪]", R.drawable.emoji_25);
        xiaohua.put("[没睡醒]", R.drawable.emoji_26);
        xiaohua.put("[删除]", R.drawable.emoji_delete);
        xiaohua.put("[撇嘴]", R.drawable.emoji_27);
        xiaohua.put("[奇怪]", R.drawable.emoji_28);
        xiaohua.put("[祈求]", R.drawable.emoji_29);
        xiaohua.put("[敲打]", R.drawable.emoji_30);
        xiaohua.put("[亲亲]", R.drawable.emoji_31);
        xiaohua.put("[生气]", R.drawable.emoji_32);
        xiaohua.put("[睡觉]", R.drawable.emoji_33);
        xiaohua.put("[偷笑]", R.drawable.emoji_34);
        xiaohua.put("[委屈]", R.drawable.emoji_35);
        xiaohua.put("[凶]", R.drawable.emoji_36);
        xiaohua.put("[嘘]", R.drawable.emoji_37);
        xiaohua.put("[悠闲]", R.drawable.emoji_38);
        xiaohua.put("[右哼哼]", R.drawable.emoji_39);
        xiaohua.put("[左哼哼]", R.drawable.emoji_40);
        xiaohua.put("[愉快]", R.drawable.emoji_41);
        xiaohua.put("[晕]", R.drawable.emoji_42);
        xiaohua.put("[再见]", R.drawable.emoji_43);
        xiaohua.put("[咒骂]", R.drawable.emoji_44);
        xiaohua.put("[抓狂]", R.drawable.emoji_45);
        xiaohua.put("[大汗]", R.drawable.emoji_46);
        xiaohua.put("[发火]", R.drawable.emoji_47);
        xiaohua.put("[疯了]", R.drawable.emoji_48);
        xiaohua.put("[惊恐]", R.drawable.emoji_49);
        xiaohua.put("[衰]", R.drawable.emoji_50);
        xiaohua.put("[OK]", R.drawable.emoji_51);
        xiaohua.put("[抱拳]", R.drawable.emoji_52);
        xiaohua.put("[胜利]", R.drawable.emoji_53);
        // "[删除]" is put three times with the same value. Later puts overwrite the same key, so 71
        // puts leave 69 distinct keys.
        xiaohua.put("[删除]", R.drawable.emoji_delete);
        xiaohua.put("[勾引]", R.drawable.emoji_54);
        xiaohua.put("[强]", R.drawable.emoji_55);
        xiaohua.put("[弱]", R.drawable.emoji_56);
        xiaohua.put("[握手]", R.drawable.emoji_57);
        xiaohua.put("[心碎]", R.drawable.emoji_58);
        xiaohua.put("[爱心]", R.drawable.emoji_59);
        xiaohua.put("[嘴唇]", R.drawable.emoji_60);
        xiaohua.put("[便便]", R.drawable.emoji_61);
        xiaohua.put("[蛋糕]", R.drawable.emoji_62);
        xiaohua.put("[咖啡]", R.drawable.emoji_63);
        xiaohua.put("[啤酒]", R.drawable.emoji_64);
        xiaohua.put("[猪头]", R.drawable.emoji_65);
        xiaohua.put("[太阳]", R.drawable.emoji_66);
        xiaohua.put("[月亮]", R.drawable.emoji_67);
        xiaohua.put("[删除]", R.drawable.emoji_delete);

        // List order is display order, and duplicates are kept. The list has 71 entries, with
        // "[删除]" at indexes 27, 55 and 70.
        lanxiaohuaList.add("[白眼]");
        lanxiaohuaList.add("[鄙视]");
        lanxiaohuaList.add("[闭嘴]");
        lanxiaohuaList.add("[不爽]");
        lanxiaohuaList.add("[不开心]");
        lanxiaohuaList.add("[呲牙]");
        lanxiaohuaList.add("[大哭]");
        lanxiaohuaList.add("[大笑]");
        lanxiaohuaList.add("[馋嘴]");
        lanxiaohuaList.add("[发呆]");
        lanxiaohuaList.add("[奋斗]");
        lanxiaohuaList.add("[感冒]");
        lanxiaohuaList.add("[鼓掌]");
        lanxiaohuaList.add("[哈欠]");
        lanxiaohuaList.add("[害羞]");
        lanxiaohuaList.add("[憨笑]");
        lanxiaohuaList.add("[汗]");
        lanxiaohuaList.add("[花痴]");
        lanxiaohuaList.add("[坏笑]");
        lanxiaohuaList.add("[惊讶]");
        lanxiaohuaList.add("[囧]");
        lanxiaohuaList.add("[抠鼻]");
        lanxiaohuaList.add("[酷]");
        lanxiaohuaList.add("[快哭]");
        lanxiaohuaList.add("[流汗]");
        lanxiaohuaList.add("[流泪]");
        lanxiaohuaList.add("[没睡醒]");
        lanxiaohuaList.add("[删除]");
        lanxiaohuaList.add("[撇嘴]");
        lanxiaohuaList.add("[奇怪]");
        lanxiaohuaList.add("[祈求]");
        lanxiaohuaList.add("[敲打]");
        lanxiaohuaList.add("[亲亲]");
        lanxiaohuaList.add("[生气]");
        lanxiaohuaList.add("[睡觉]");
        lanxiaohuaList.add("[偷笑]");
        lanxiaohuaList.add("[委屈]");
        lanxiaohuaList.add("[凶]");
        lanxiaohuaList.add("[嘘]");
        lanxiaohuaList.add("[悠闲]");
        lanxiaohuaList.add("[右哼哼]");
        lanxiaohuaList.add("[左哼哼]");
        lanxiaohuaList.add("[愉快]");
        lanxiaohuaList.add("[晕]");
        lanxiaohuaList.add("[再见]");
        lanxiaohuaList.add("[咒骂]");
        lanxiaohuaList.add("[抓狂]");
        lanxiaohuaList.add("[大汗]");
        lanxiaohuaList.add("[发火]");
        lanxiaohuaList.add("[疯了]");
        lanxiaohuaList.add("[惊恐]");
        lanxiaohuaList.add("[衰]");
        lanxiaohuaList.add("[OK]");
        lanxiaohuaList.add("[抱拳]");
        lanxiaohuaList.add("[胜利]");
        lanxiaohuaList.add("[删除]");
        lanxiaohuaList.add("[勾引]");
        lanxiaohuaList.add("[强]");
        lanxiaohuaList.add("[弱]");
        lanxiaohuaList.add("[握手]");
        lanxiaohuaList.add("[心碎]");
        lanxiaohuaList.add("[爱心]");
        lanxiaohuaList.add("[嘴唇]");
        lanxiaohuaList.add("[便便]");
        lanxiaohuaList.add("[蛋糕]");
        lanxiaohuaList.add("[咖啡]");
        lanxiaohuaList.add("[啤酒]");
        lanxiaohuaList.add("[猪头]");
        lanxiaohuaList.add("[太阳]");
        lanxiaohuaList.add("[月亮]");
        lanxiaohuaList.add("[删除]");

        // addAll copies the elements, so later changes to lanxiaohuaList do not show up in allRes.
        allRes.addAll(lanxiaohuaList);
        // The cast compiles and runs because ArrayMap implements Map; every xiaohua entry is
        // copied into allMap.
        allMap.putAll((Map<String, Integer>) xiaohua);
    }

    /**
     * 根据类别获取表情集合
     */
    public static List<String> getResList(int type){
        // Both branches return the same shared mutable list, so any type gives identical data, and
        // a caller that edits it changes it for everyone.
        if(type==1){
            return lanxiaohuaList;
        }else{
            return lanxiaohuaList;
        }
    }

    //获取全部表情
    public static List<String> getAllRes(){
        return allRes;
    }

    /**
     * 根据类别获取表情文字与res对照表
     */
    public static ArrayMap<String, Integer> getEmoJiMap(int type){
        // Any type returns the same shared xiaohua instance, not a copy.
        if(type==1){
            return xiaohua;
        }else{
            return xiaohua;
        }
    }

    //表情
    private static final Spannable.Factory factory = Spannable.Factory.getInstance();
    private static final Map<Pattern,Integer> emoticons = new HashMap<>();

    /**
     * 解析表情
     */
    public static SpannableString parseEmoJi(int type, Context context, SpannableString content, int textType){
        // For null or empty input a new empty string is returned, not the argument.
        if(content==null||content.length()==0){
            return new SpannableString("");
        }

        //表情文字的正则表达式
        String regex_lvip = "\\[.*?\\]";

        // The pattern is compiled on every call. ".*?" is lazy, so each match runs from a '[' to
        // the first ']' after it. In "a[大笑]b[酷]" that gives two matches, "[大笑]" and "[酷]", instead
        // of one long match.
        Pattern pattern_lvip = Pattern.compile(regex_lvip);
        Matcher matcher_lvip = pattern_lvip.matcher(content);

        while (matcher_lvip.find()) {
            String key = matcher_lvip.group();
            int start = matcher_lvip.start();
            int end = matcher_lvip.end();
            //根据表情文字获取表情
            Integer resId = allMap.get(key);
            // Matches missing from allMap stay plain text. In "[[大笑]" the match starts at the
            // first '[' and is "[[大笑]", which is not a key. find then resumes after it, so the
            // inner tag gets no span.
            if (resId != null) {
                Resources res = context.getResources();
                //对应资源的res值
                int rid_lavender = resId;
                Drawable drawable_lavender = res.getDrawable(rid_lavender);

                // textType 1, 2 and 3 give square icons of 20, 17 and 15 dp. Any other value keeps
                // the drawable's intrinsic size.
                if (textType == 1) {
                    drawable_lavender.setBounds(0, 0, DisplayUtils.dp2px(20), DisplayUtils.dp2px(20));
                } else if (textType == 2) {
                    drawable_lavender.setBounds(0, 0, DisplayUtils.dp2px(17), DisplayUtils.dp2px(17));
                } else if (textType == 3) {
                    drawable_lavender.setBounds(0, 0, DisplayUtils.dp2px(15), DisplayUtils.dp2px(15));
                } else {
                    drawable_lavender.setBounds(0, 0, drawable_lavender.getIntrinsicWidth(),  drawable_lavender.getIntrinsicHeight());
                }

                // Each span gets the drawable and the whole content text as a string.
                ChatImageSpan image_lavender = new ChatImageSpan(drawable_lavender,content.toString());

                // EXCLUSIVE_EXCLUSIVE keeps characters typed next to the tag from joining the
                // span. The span covers exactly the tag's characters in content, which is changed
                // in place and returned.
                content.setSpan(image_lavender, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return content;
    }

    /**
     * 获取字符串长度，每个表情按一个字符计算
     */
    public static int checkTxtLengthIncludeEmoji(Context context, SpannableString spannableString) {

        //表情文字的正则表达式
        String regex_lvip = "\\[.*?\\]";
        // Starts from the raw char count; each recognised tag then reduces it. spannableString
        // must be non-null.
        int lengthToTurn = spannableString.length();

        Pattern pattern = Pattern.compile(regex_lvip);
        Matcher matcher = pattern.matcher(spannableString);

        while(matcher.find()) {
            String key = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            //根据表情文字获取表情
            Integer resId =allMap.get(key);

            // Only tags found in allMap are counted. For "hi[大笑]!" the raw length is 7; the match
            // spans 2 to 6, so 7 - 4 + 1 = 4. "[abc]" stays at full length.
            if (resId !=null) {
                Resources res = context.getResources();
                //对应资源的res值
                int rid_lavender = resId;
                Drawable drawable_lavender = res.getDrawable(rid_lavender);

                // Always uses the intrinsic size, unlike parseEmoJi's textType sizes.
                drawable_lavender.setBounds(0, 0, drawable_lavender.getIntrinsicWidth(),  drawable_lavender.getIntrinsicHeight());
                ChatImageSpan image_lavender = new ChatImageSpan(drawable_lavender,spannableString.toString());

                // Counting also puts image spans on the passed string as a side effect, the same
                // way parseEmoJi does.
                spannableString.setSpan(image_lavender, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //表情文字按一个字符计算
                lengthToTurn = lengthToTurn - (end-start) + 1;
            }
        }
        // The result is never more than the raw length, because every known tag is at least three
        // chars and is reduced to one.
        return lengthToTurn;
    }
}
