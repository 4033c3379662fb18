/*
 * Message object identified by the int code msg, carrying one or two payload values. Each
 * constructor sets msg plus the fields for its argument types, and every other field keeps its
 * default of 0, false or null. Serializable payloads are wrapped in a Bundle under the key "data"
 * and read back through getStatus.
 */
package com.zj.uni.liteav.ui;

import android.os.Bundle;

import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zj.uni.support.data.LiveUserEnterRoomBean;
import com.zj.uni.support.data.OpenLiveBean;

import java.io.Serializable;

public class FragmentEvent {

    public int msg;
    public boolean booleanData;
    public double doubleValue;
    public long longValue;
    public String stringValue;
    public OpenLiveBean beans;
    public LiveUserEnterRoomBean liveUserEnterRoomBeans;
    /**
     * Only the Bundle and Serializable constructors set this; it stays null otherwise.
     */
    private Bundle status;
    public ZegoPublishStreamQuality zegoPublishStreamQuality;
    public ZegoPlayStreamQuality zegoPlayStreamQuality;

    public Bundle getStatus() {
        // Returns a new empty Bundle when none was set, so readers need no null check; values put
        // into that fresh Bundle are not kept.
        return status == null ? new Bundle() : status;
    }

    public FragmentEvent(int msg) {
        super();
        this.msg = msg;

    }

    public FragmentEvent(int msg, Bundle status) {
        super();
        this.msg = msg;
        this.status = status;

    }

    public FragmentEvent(int msg, Serializable obj) {
        super();
        this.msg = msg;
        this.status = new Bundle();
        status.putSerializable("data", obj);
    }

    public FragmentEvent(int msg, boolean booleanData, Serializable obj) {
        super();
        this.msg = msg;
        status = new Bundle();
        status.putSerializable("data", obj);
        this.booleanData = booleanData;
    }


    public FragmentEvent(int msg, OpenLiveBean beans) {
        super();
        this.msg = msg;
        this.beans = beans;

    }

    public FragmentEvent(int msg, LiveUserEnterRoomBean beans) {
        super();
        this.msg = msg;
        this.liveUserEnterRoomBeans = beans;

    }

    /**
     * A String argument selects this overload rather than the Serializable one, since String is
     * the more specific type, so it lands in stringValue, not the Bundle.
     */
    public FragmentEvent(int msg, String string) {
        super();
        this.msg = msg;
        this.stringValue = string;
    }

    public FragmentEvent(int msg, boolean value) {
        super();
        this.msg = msg;
        this.booleanData = value;
    }

    public FragmentEvent(int msg, boolean value, long longData) {
        super();
        this.msg = msg;
        this.booleanData = value;
        this.longValue = longData;
    }

    /**
     * An int literal as second argument picks this long overload over the double one, e.g. new
     * FragmentEvent(1005, 7) sets longValue to 7.
     */
    public FragmentEvent(int msg, long id) {
        super();
        this.msg = msg;
        this.longValue = id;
    }

    public FragmentEvent(int msg, long time, String value) {
        super();
        this.msg = msg;
        this.longValue = time;
        this.stringValue = value;
    }

    public FragmentEvent(int msg, double preStar) {
        super();
        this.msg = msg;
        this.doubleValue = preStar;
    }

    public FragmentEvent(int msg, ZegoPublishStreamQuality zegoPublishStreamQuality) {
        super();
        this.msg = msg;
        this.zegoPublishStreamQuality = zegoPublishStreamQuality;
    }

    public FragmentEvent(int msg, ZegoPlayStreamQuality zegoPlayStreamQuality) {
        super();
        this.msg = msg;
        this.zegoPlayStreamQuality = zegoPlayStreamQuality;
    }

}
