package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK's custom (bytes) element (see {@link TIMManager}).
 */
public class TIMCustomElem extends TIMElem {

    private byte[] mData;

    public TIMCustomElem() {
        super(TIMElemType.Custom);
    }

    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] data) {
        mData = data;
    }
}
