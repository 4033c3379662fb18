/*
 * Holds the daily sign-in payload that DailySigninResult carries: rule text, a total day count, a
 * start and end time, per-day DailySigninBean entries, and stream and room fields. Every field
 * starts at the Java default (null, 0) until set or filled by parsing.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.DailySigninBean;

import java.io.Serializable;
import java.util.List;

public class DailySignResultBean implements Serializable {

    private String       signInRule;
    private int          totalSignInDays;
    /**
     * Times stay as raw strings; nothing here parses or checks their format.
     */
    private String       startTime;
    private String       endTime;
    /**
     * May be null if the response omits it, so iterate only after a null check.
     */
    private List<DailySigninBean>userSignInDetailDto;
    private String urlPlay;
    private String streamId;
    /**
     * roomId and urlPlay have getters but no setters, so only field-level deserialisation can
     * change them from 0 and null.
     */
    private long roomId;
    /**
     * Has a setter and getter, but nothing in this class assigns it, so it reads 0 until set.
     */
    private long lastShowTime;

    public long getRoomId() {
        return roomId;
    }

    public String getUrlPlay() {
        return urlPlay;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public String getSignInRule() {
        return signInRule;
    }

    public void setSignInRule(String signInRule) {
        this.signInRule = signInRule;
    }

    public int getTotalSignInDays() {
        return totalSignInDays;
    }

    public void setTotalSignInDays(int totalSignInDays) {
        this.totalSignInDays = totalSignInDays;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<DailySigninBean> getUserSignInDetailDto() {
        return userSignInDetailDto;
    }

    public void setUserSignInDetailDto(List<DailySigninBean> userSignInDetailDto) {
        this.userSignInDetailDto = userSignInDetailDto;
    }
}
