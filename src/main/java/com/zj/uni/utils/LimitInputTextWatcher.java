/*
 * Filters an EditText as the user types, stripping every character the pattern rejects and writing
 * the result back into the field. The listener is told only once the text is legal, so it never
 * sees rejected input.
 */
package com.zj.uni.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 只保留汉字（和姓名里的“·”）的输入框监听：输入别的字符时立即删掉，每次变化后回调 TextChangeListener。
 */
public class LimitInputTextWatcher implements TextWatcher {

    public interface TextChangeListener {
        void onTextChange();
    }

    /**
     * Matches any single character outside the range U+4E00 to U+9FA5 other than the middle dot.
     * replaceAll therefore turns "张a三1" into "张三".
     */
    private static final Pattern NOT_ALLOWED = Pattern.compile("[^\\u4E00-\\u9FA5·]");

    /**
     * This is the field the watcher writes back into, so it must be the same EditText the watcher
     * is attached to.
     */
    private final EditText editText;
    private TextChangeListener textChangeListener;

    public LimitInputTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        String cleaned = NOT_ALLOWED.matcher(text).replaceAll("");
        if (!cleaned.equals(text)) {
            // 改写文本会再次进入 afterTextChanged，那一次内容已合法，回调在那里发生
            editText.setText(cleaned);
            // setText resets the selection, so the cursor is moved to the end of the cleaned text.
            editText.setSelection(cleaned.length());
            return;
        }
        if (textChangeListener != null) {
            textChangeListener.onTextChange();
        }
    }
}
