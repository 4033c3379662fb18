/*
 * Caps text length at mMax chars. Each edit is either accepted whole, cut to the room left plus
 * mSuffix, or dropped, and a cut never ends on a high surrogate.
 */
package com.zj.uni.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * EditText字数限制
 */
public class TextLengthFilter implements InputFilter {
    private final int mMax;
    private final String mSuffix;

    public TextLengthFilter() {
        mMax = 6;
        mSuffix = "...";
    }

    public TextLengthFilter(int max, String suffix) {
        mMax = max;
        mSuffix = suffix;
    }

    public TextLengthFilter(int max) {
        mMax = max;
        mSuffix = "";
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the room left once the replaced range is removed. For example, with max 6, dest
        // "abcd", no selection and "xyz" typed, keep is 2 and the filter returns "xy" plus the
        // suffix.
        int keep = mMax - (dest.length() - (dend - dstart));

        if (keep < 0) {
            return "";
        } else if (keep == 0 && !TextUtils.isEmpty(source)) {
            return mSuffix;
        } else if (keep >= end - start) {
            return null;
        } else {
            keep += start;
            // If the cut would end on a high surrogate, step back one char so the pair stays
            // whole.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep) + mSuffix;
        }
    }

    public int getMax() {
        return mMax;
    }
}
