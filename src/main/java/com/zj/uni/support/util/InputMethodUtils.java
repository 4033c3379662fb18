/*
 * Supplies InputFilters for EditText fields: each filter looks at the inserted range and returns
 * "" to reject the whole insertion or null to keep it as typed.
 */
package com.zj.uni.support.util;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入框的过滤器。
 */
public class InputMethodUtils {

    /** 拦掉表情符号（代理对和其他符号类字符） */
    public static final InputFilter filter2 = (source, start, end, dest, dstart, dend) -> {
        // One matching char anywhere in a paste rejects the entire pasted text, not just that
        // char.
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return "";
            }
        }
        return null;
    };

    private static final Pattern SPECIAL = Pattern.compile("[`~@#$%^&*+=|{}\\[\\]<>/\\\\]");

    /** 拦掉特殊符号 */
    public static final InputFilter filter3 = (source, start, end, dest, dstart, dend) ->
            SPECIAL.matcher(source.subSequence(start, end)).find() ? "" : null;

    private static final Pattern NAME_CHARS = Pattern.compile("[\\u4E00-\\u9FA5a-zA-Z0-9·]*");

    /**
     * 只能输入汉字、字母、数字（和姓名里的“·”），最多 maxLength 个字。
     */
    public static void setEditTextInputSpeChatNumber(EditText editText, int maxLength) {
        // The pattern must match the whole inserted range, so a paste mixing allowed and other
        // chars is dropped entirely.
        InputFilter onlyNameChars = (source, start, end, dest, dstart, dend) ->
                NAME_CHARS.matcher(source.subSequence(start, end)).matches() ? null : "";
        // setFilters replaces any filters already on the field; the character filter runs before
        // the length limit.
        editText.setFilters(new InputFilter[]{onlyNameChars, new InputFilter.LengthFilter(maxLength)});
    }

    public static void hideSoftInput(EditText editText) {
        KeyboardUtil.hideKeyboard(editText);
    }
}
