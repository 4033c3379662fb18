/*
 * Gson model with the same outer shape as MixBean: timestamp, event id and an interface object
 * keyed as interface. Its para carries only the app id, interface string, mix session id, output
 * stream id and input stream list, with no output stream type or bitrate. Those keys are therefore
 * neither written nor read through this class.
 */
package com.zj.uni.support.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MixBeanOut {

    /**
     * Gson maps the JSON key interface, a reserved word in Java, onto this field.
     */
    @SerializedName("interface")
    private InterfaceBean interfaceX;
    private int timestamp;
    private int eventId;






    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public InterfaceBean getInterfaceX() {
        return interfaceX;
    }

    public void setInterfaceX(InterfaceBean interfaceX) {
        this.interfaceX = interfaceX;
    }

    /**
     * Inner class, so new needs an enclosing MixBeanOut; it is a distinct type from
     * MixBean.InterfaceBean and neither can be assigned to the other.
     */
    public class InterfaceBean {

        private String interfaceName;
        private ParaBean para;

        public String getInterfaceName() {
            return interfaceName;
        }

        public void setInterfaceName(String interfaceName) {
            this.interfaceName = interfaceName;
        }

        public ParaBean getPara() {
            return para;
        }

        public void setPara(ParaBean para) {
            this.para = para;
        }

        /**
         * Inner class of InterfaceBean; build it with iface.new ParaBean().
         */
        public class ParaBean {

            private int app_id;
            @SerializedName("interface")
            private String interfaceX;
            private String mix_stream_session_id;
            private String output_stream_id;
            /**
             * Held by reference and null if never set, in which case Gson leaves it out of the
             * output by default.
             */
            private List<InputStreamListBean> input_stream_list;

            public List<InputStreamListBean> getInput_stream_list() {
                return input_stream_list;
            }

            public void setInput_stream_list(List<InputStreamListBean> input_stream_list) {
                this.input_stream_list = input_stream_list;
            }

            public int getApp_id() {
                return app_id;
            }

            public void setApp_id(int app_id) {
                this.app_id = app_id;
            }

            public String getInterfaceX() {
                return interfaceX;
            }

            public void setInterfaceX(String interfaceX) {
                this.interfaceX = interfaceX;
            }

            public String getMix_stream_session_id() {
                return mix_stream_session_id;
            }

            public void setMix_stream_session_id(String mix_stream_session_id) {
                this.mix_stream_session_id = mix_stream_session_id;
            }

            public String getOutput_stream_id() {
                return output_stream_id;
            }

            public void setOutput_stream_id(String output_stream_id) {
                this.output_stream_id = output_stream_id;
            }

        }
    }
}
