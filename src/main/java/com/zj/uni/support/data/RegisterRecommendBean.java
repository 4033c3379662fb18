/*
 * Holds two lists of recommendation entries, a hot list and a recommended list, each behind a
 * getter and setter that pass the list reference through unchanged. Each entry is a nested
 * Parcelable carrying an anchor id, an audience count, an avatar, a name and a selection flag, so
 * a single entry can be written into an Android Parcel and rebuilt from it.
 */
package com.zj.uni.support.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class RegisterRecommendBean implements Serializable {
    private ArrayList<RecommendUserBean> hotList;
    private ArrayList<RecommendUserBean> recommendList;


    public ArrayList<RecommendUserBean> getHotList() {
        return hotList;
    }

    public void setHotList(ArrayList<RecommendUserBean> hotList) {
        this.hotList = hotList;
    }

    public ArrayList<RecommendUserBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(ArrayList<RecommendUserBean> recommendList) {
        this.recommendList = recommendList;
    }

    /**
     * Entries can be built only from a Parcel, because the one declared constructor takes a
     * Parcel; CREATOR rebuilds entries and writeToParcel stores them.
     */
    public static class RecommendUserBean implements Parcelable {
        private long anchorId;
        private int audienceNum;
        private String avatar;
        private String nickName;
        private int isSelect;

        /**
         * Reads the fields in exactly the order writeToParcel writes them: long, int, String,
         * String, int. Reordering either side without the other shifts every later value.
         */
        protected RecommendUserBean(Parcel in) {
            anchorId = in.readLong();
            audienceNum = in.readInt();
            avatar = in.readString();
            nickName = in.readString();
            isSelect = in.readInt();
        }

        /**
         * Android looks up this public static CREATOR to rebuild entries, and arrays of them, from
         * a Parcel; newArray only allocates the array and leaves every slot null.
         */
        public static final Creator<RecommendUserBean> CREATOR = new Creator<RecommendUserBean>() {
            @Override
            public RecommendUserBean createFromParcel(Parcel in) {
                return new RecommendUserBean(in);
            }

            @Override
            public RecommendUserBean[] newArray(int size) {
                return new RecommendUserBean[size];
            }
        };

        /**
         * Autoboxes the primitive field, so the result is never null.
         */
        public Long getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(long anchorId) {
            this.anchorId = anchorId;
        }

        public int getAudienceNum() {
            return audienceNum;
        }

        public void setAudienceNum(int audienceNum) {
            this.audienceNum = audienceNum;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        @Override
        public int describeContents() {
            // Zero, because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(anchorId);
            dest.writeInt(audienceNum);
            dest.writeString(avatar);
            dest.writeString(nickName);
            dest.writeInt(isSelect);
        }
    }
}
