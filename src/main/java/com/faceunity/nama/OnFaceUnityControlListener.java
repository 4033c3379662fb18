package com.faceunity.nama;

/**
 * 美颜面板（BeautyView）调节各项美颜参数时的回调，由 FURenderer 实现。
 * 强度类参数取值 0~1。
 */
public interface OnFaceUnityControlListener {

    /** 滤镜强度 */
    void onFilterLevelSelected(float level);

    /** 滤镜名称 */
    void onFilterNameSelected(String filterName);

    /** 磨皮 */
    void onBlurLevelSelected(float level);

    /** 美白 */
    void onColorLevelSelected(float level);

    /** 红润 */
    void onRedLevelSelected(float level);

    /** 亮眼 */
    void onBrightEyesSelected(float level);

    /** 美牙 */
    void onBeautyTeethSelected(float level);

    /** 大眼 */
    void onEnlargeEyeSelected(float level);

    /** 瘦脸 */
    void onCheekThinSelected(float level);

    /** 下巴 */
    void onChinLevelSelected(float level);

    /** 额头 */
    void onForeheadLevelSelected(float level);

    /** 瘦鼻 */
    void onThinNoseLevelSelected(float level);

    /** 嘴型 */
    void onMouthShapeSelected(float level);

    /** 精准美肤（肤色检测）开关：0 关，1 开 */
    void onSkinDetectSelected(int enable);

    /** 磨皮类型 */
    void onSkinTypeSelected(int type);
}
