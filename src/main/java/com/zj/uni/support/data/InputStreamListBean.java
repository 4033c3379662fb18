/*
 * One entry of MixBean's input stream list: a stream id and a LayoutParamsBean. It does not
 * implement Serializable.
 */
package com.zj.uni.support.data;

public class InputStreamListBean {

    private String input_stream_id;
    /**
     * Null until set; can hold a LayoutParamsBean or its subclass LayoutParamsOneBean.
     */
    private LayoutParamsBean layout_params;

    public String getInput_stream_id() {
        return input_stream_id;
    }

    public void setInput_stream_id(String input_stream_id) {
        this.input_stream_id = input_stream_id;
    }

    public LayoutParamsBean getLayout_params() {
        return layout_params;
    }

    public void setLayout_params(LayoutParamsBean layout_params) {
        this.layout_params = layout_params;
    }
}
