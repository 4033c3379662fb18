/*
 * Holds one app version record as plain accessors over four fields whose names match the keys
 * listed in the field comment.
 */
package com.zj.uni.support.data;

public class AppVersionBean {

    /**
     * downloadUrl : string
     * verDes : string
     * verNo : string
     * verStatus : 0
     */

    private String downloadUrl;
    private String verDes;
    private String verNo;
    /**
     * An int, so an absent value reads as 0, while the three string fields read as null instead.
     */
    private int verStatus;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVerDes() {
        return verDes;
    }

    public void setVerDes(String verDes) {
        this.verDes = verDes;
    }

    public String getVerNo() {
        return verNo;
    }

    public void setVerNo(String verNo) {
        this.verNo = verNo;
    }

    public int getVerStatus() {
        return verStatus;
    }

    public void setVerStatus(int verStatus) {
        this.verStatus = verStatus;
    }
}
