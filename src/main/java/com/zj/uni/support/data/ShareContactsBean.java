/*
 * Contact whose natural order follows the pinyin of the name. After construction only the
 * selection flag can change, and it is toggled as rows are ticked.
 */
package com.zj.uni.support.data;

import android.text.TextUtils;

import com.zj.uni.support.util.DigitUtil;

/**
 * 通讯录联系人（邀请好友短信）。按姓名拼音排序，selected 为列表中是否勾选。
 */
public class ShareContactsBean implements Comparable<ShareContactsBean> {
    private String contactName;
    private String phoneNumber;
    private boolean selected;

    public String getContactName() {
        return contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ShareContactsBean(String contactName, String phoneNumber) {
        this.contactName = contactName;
        this.phoneNumber = phoneNumber;
    }

    /**
     * 按姓名拼音排序（不分大小写），与列表按拼音首字母分组的顺序一致。
     */
    @Override
    public int compareTo(ShareContactsBean o) {
        // Pinyin is recomputed for both sides on every comparison, so a sort converts names on
        // each compare rather than once per contact.
        return pinYin(contactName).compareToIgnoreCase(pinYin(o.contactName));
    }

    /**
     * Maps a null or empty name to "", so such contacts sort before all others and never reach
     * DigitUtil.
     */
    private static String pinYin(String name) {
        return TextUtils.isEmpty(name) ? "" : DigitUtil.getPinYin(name);
    }
}
