/*
 * Gson model of a stream mix message: a timestamp, an event id and an interface object. Its para
 * holds the app id, mix session id, output stream id, output type and bitrate, and a list of input
 * streams with their layouts. Gson reads and writes fields directly, so field names and
 * @SerializedName keys are the wire format, and renaming a field changes the JSON.
 */
package com.zj.uni.support.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MixBean {

    /**
     * The JSON key is interface, a Java keyword that cannot be a field name, so Gson maps it onto
     * interfaceX.
     */
    @SerializedName("interface")
    private InterfaceBean interfaceX;
    /**
     * timestamp is an int, so values above 2147483647 do not fit: a seconds count does, a 13-digit
     * millisecond count does not.
     */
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
     * Inner, not static: creating one with new needs an enclosing MixBean, as in mix.new
     * InterfaceBean().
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
         * Also an inner class, so new needs an InterfaceBean instance, as in iface.new ParaBean().
         */
        public class ParaBean {

            private int app_id;
            /**
             * The same keyword mapping as the outer interface field, here for a String inside
             * para.
             */
            @SerializedName("interface")
            private String interfaceX;
            private String mix_stream_session_id;
            private String output_stream_id;
            /**
             * output_stream_type and output_stream_bitrate are plain ints; no units or allowed
             * values are set here.
             */
            private int output_stream_type;
            private int output_stream_bitrate;
            /**
             * Null until set; the list is stored by reference, so later changes to the caller's
             * list show here.
             */
            private List<InputStreamListBean> input_stream_list;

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

            public int getOutput_stream_type() {
                return output_stream_type;
            }

            public void setOutput_stream_type(int output_stream_type) {
                this.output_stream_type = output_stream_type;
            }

            public int getOutput_stream_bitrate() {
                return output_stream_bitrate;
            }

            public void setOutput_stream_bitrate(int output_stream_bitrate) {
                this.output_stream_bitrate = output_stream_bitrate;
            }

            public List<InputStreamListBean> getInput_stream_list() {
                return input_stream_list;
            }

            public void setInput_stream_list(List<InputStreamListBean> input_stream_list) {
                this.input_stream_list = input_stream_list;
            }
        }
    }
}
