package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's element type (see {@link TIMManager}). Constants of a plain
 * class rather than an enum: the committed Kotlin switches on a nullable element type with a
 * `when` statement that lists only some of them, which Kotlin 1.7+ refuses for an enum.
 */
public final class TIMElemType {

    public static final TIMElemType Text = new TIMElemType("Text");
    public static final TIMElemType Custom = new TIMElemType("Custom");
    public static final TIMElemType GroupTips = new TIMElemType("GroupTips");
    public static final TIMElemType GroupSystem = new TIMElemType("GroupSystem");

    private final String mName;

    private TIMElemType(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
