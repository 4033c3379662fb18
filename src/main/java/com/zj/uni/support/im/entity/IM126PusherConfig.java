/*
 * Wraps a pusher-config message. The constructor sets retCode to IM_126_PUSHER_CONFIG, and the
 * payload exposes one configInfo String through getConfigInfo, which returns null unless the field
 * has been assigned.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM126PusherConfig extends BaseEntity {

    IM126PusherConfigData data;

    public IM126PusherConfig() {
        super();
        this.retCode = TCConstants.Companion.getIM_126_PUSHER_CONFIG();
    }

    public IM126PusherConfigData getData() {
        return data;
    }

    public void setData(IM126PusherConfigData data) {
        this.data = data;
    }


    public class IM126PusherConfigData extends BaseIMInfo {

        String configInfo;

        public String getConfigInfo() {
            return configInfo;
        }
    }
}
