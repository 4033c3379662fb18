/*
 * Serializable holder of a stream id, an anchor nickname and two URL strings, one for pushing and
 * one for playing.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class GetPushAndPlayUrlBean implements Serializable {

    private String accUrl;

    private String streamId;

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    private String anchorNikeName;
    private String pushUrl;

    /**
     * The AnchorAccPlayUrl accessors read and write the accUrl field, so anything that maps by
     * field name sees accUrl instead.
     */
    public String getAnchorAccPlayUrl() {
        return accUrl;
    }

    public void setAnchorAccPlayUrl(String anchorAccPlayUrl) {
        this.accUrl = anchorAccPlayUrl;
    }

    public String getAnchorNikeName() {
        return anchorNikeName;
    }

    public void setAnchorNikeName(String anchorNikeName) {
        this.anchorNikeName = anchorNikeName;
    }

    /**
     * Likewise, the PusherPushUrl accessors map onto the pushUrl field.
     */
    public String getPusherPushUrl() {
        return pushUrl;
    }

    public void setPusherPushUrl(String pusherPushUrl) {
        this.pushUrl = pusherPushUrl;
    }


}
