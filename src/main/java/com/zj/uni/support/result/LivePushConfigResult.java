/*
 * Holds push settings parsed by Gson, with each field bound to a short JSON key through
 * @SerializedName rather than its own name. Most settings come as two parallel sets, fields
 * prefixed main_ and vice_, each read by a getter prefixed Main or Vice. Only the main video
 * quality can be changed after parsing, through its setter; every other field is read-only. A key
 * absent from the JSON leaves its field at the Java default of false, 0 or null.
 */
package com.zj.uni.support.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LivePushConfigResult implements Serializable {

    /**
     * Gson matches the annotation key, not the field name, so a field can be renamed freely but
     * the key must match the payload exactly.
     */
    @SerializedName("aab")
    private boolean autoAdjustBitrate;

    @SerializedName("aas")
    private int autoAdjustStrategy;

    @SerializedName("aec")
    private boolean enableAEC;

    @SerializedName("m_vb")
    private int main_videoBitrate;

    @SerializedName("v_vb")
    private int vice_videoBitrate;

    @SerializedName("m")
    private String models;

    @SerializedName("vc")
    private String versionCode;

    /**
     * Typed as String even though its name suggests an int; getSdkInt returns it unchanged.
     */
    @SerializedName("sv")
    private String sdkInt;

    @SerializedName("nt")
    private int networkType;

    @SerializedName("m_r")
    private int main_resolution;

    @SerializedName("v_r")
    private int vice_resolution;

    @SerializedName("m_vq")
    private String main_videoQuality;

    @SerializedName("v_vq")
    private String vice_videoQuality;

    /**
     * Read through getMainGop, whose name drops the encode part of the field name.
     */
    @SerializedName("m_gop")
    private int main_encodeGop;

    @SerializedName("v_gop")
    private int vice_encodeGop;

    @SerializedName("m_dvb")
    private int main_maxVideoBitrate;

    @SerializedName("v_dvb")
    private int vice_maxVideoBitrate;

    @SerializedName("m_xvb")
    private int main_minVideoBitrate;

    @SerializedName("v_xvb")
    private int vice_minVideoBitrate;

    @SerializedName("m_fps")
    private int main_videoFPS;

    @SerializedName("v_fps")
    private int vice_videoFPS;

    @SerializedName("hrc")
    private boolean enableHighResolutionCaptureMode;

    @SerializedName("nip")
    private boolean nearestIP;

    @SerializedName("hat")
    private int hardwareAccelerationType;

    public boolean isAutoAdjustBitrate() {
        return autoAdjustBitrate;
    }

    public int getAutoAdjustStrategy() {
        return autoAdjustStrategy;
    }

    public boolean isEnableAEC() {
        return enableAEC;
    }

    /**
     * Getter names use camel case without the underscore, so getMainVideoBitrate reads
     * main_videoBitrate.
     */
    public int getMainVideoBitrate() {
        return main_videoBitrate;
    }

    public int getViceVideoBitrate() {
        return vice_videoBitrate;
    }

    public String getModels() {
        return models;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getSdkInt() {
        return sdkInt;
    }

    public int getNetworkType() {
        return networkType;
    }

    public int getMainResolution() {
        return main_resolution;
    }

    public int getViceResolution() {
        return vice_resolution;
    }

    public String getMainVideoQuality() {
        return main_videoQuality;
    }

    /**
     * The only setter in the class; it overwrites the value parsed from the m_vq key.
     */
    public void setMainVideoQuality(String videoQuality) {
        main_videoQuality = videoQuality;
    }

    public String getViceVideoQuality() {
        return vice_videoQuality;
    }

    public int getMainGop() {
        return main_encodeGop;
    }

    public int getViceGop() {
        return vice_encodeGop;
    }

    public int getMainMaxVideoBitrate() {
        return main_maxVideoBitrate;
    }

    public int getViceMaxVideoBitrate() {
        return vice_maxVideoBitrate;
    }

    public int getMainMinVideoBitrate() {
        return main_minVideoBitrate;
    }

    public int getViceMinVideoBitrate() {
        return vice_minVideoBitrate;
    }

    public int getMainFPS() {
        return main_videoFPS;
    }

    public int getViceFPS() {
        return vice_videoFPS;
    }

    public boolean isEnableHighResolutionCaptureMode() {
        return enableHighResolutionCaptureMode;
    }

    public boolean isNearestIP() {
        return nearestIP;
    }

    public int getHardwareAccelerationType() {
        return hardwareAccelerationType;
    }
}
