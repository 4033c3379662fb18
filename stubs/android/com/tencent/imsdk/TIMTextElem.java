package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's text element (see {@link TIMManager}).
 */
public class TIMTextElem extends TIMElem {

    private String mText = "";

    public TIMTextElem() {
        super(TIMElemType.Text);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
