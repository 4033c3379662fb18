/*
 * Holds one profile background photo with its id and review state, and packs these into a Parcel
 * so lists can pass between screens.
 */
package com.zj.uni.support.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个人主页背景图。auditStatus：0 审核中，1 审核通过，其他为未通过。
 * 编辑页与大图页用 Bundle 的 ParcelableArrayList 传递，所以实现 Parcelable。
 */
public class BackgroundBean implements Parcelable {
    private int id;
    private String photoUrl;
    private int auditStatus;

    public int getId() {
        return id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public BackgroundBean() {
    }

    /**
     * Fields must be read in the order writeToParcel writes them (id, photoUrl, auditStatus);
     * reordering either side garbles values.
     */
    protected BackgroundBean(Parcel in) {
        id = in.readInt();
        photoUrl = in.readString();
        auditStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(photoUrl);
        dest.writeInt(auditStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable runtime finds this public static field by the exact name CREATOR to rebuild
     * instances.
     */
    public static final Creator<BackgroundBean> CREATOR = new Creator<BackgroundBean>() {
        @Override
        public BackgroundBean createFromParcel(Parcel in) {
            return new BackgroundBean(in);
        }

        @Override
        public BackgroundBean[] newArray(int size) {
            return new BackgroundBean[size];
        }
    };
}
