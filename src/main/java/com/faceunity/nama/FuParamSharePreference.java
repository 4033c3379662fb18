/*
 * Holds string constants naming settings, mostly face-shaping and filter levels; other code reads
 * the static fields directly, so no instance is needed.
 */
package com.faceunity.nama;

/**
 * The fields are static but not final, so assigning one at runtime changes the key seen by every
 * later reader. All values are distinct.
 */
public class FuParamSharePreference {


    public static String FACE_SHAPE_TYPE = "face_shape_type";

    public static String FILTER_NAME = "filter_name";

    public static String BLUR_LEVEL = "blur_level";
    /**
     * The field name and its string differ in spelling; lookups match the string value.
     */
    public static String ENLARGE_EYY_LEVEL = "enlarge_eye_level";
    public static String THIN_NOSE_LEVEL = "thin_nose_level";
    public static String SKIN_TYPE = "skin_type";
    public static String SKIN_DETECT = "skin_detect";

    public static String FILTER_LEVEL = "filter_level";

    /**
     * The string ends in a digit the field name lacks.
     */
    public static String FENNEN = "fennen2";
    public static String DANYA = "danya";
    public static String COLOR_LEVEL = "color_level";
    public static String CHEEK_THIN_LEVEL = "cheek_thin_level";
    public static String QINGXIN = "qingxin";


    public static String ORIGIN = "origin";
    public static String ZIRAN = "ziran";
    public static String HONGRUN = "hongrun";
    public static String RED_LEVEL = "red_level";
    public static String BRIGHT_EYES_LEVEL = "bright_eyes_level";
    public static String BEAUTY_TEETH_LEVEL = "beauty_teeth_level";

    public static String MOUTH_SHAPE_LEVEL = "mouth_shape_level";

    public static String FOREHEAD_LEVEL = "forehead_evel";

    public static String CHIN_LEVEL = "chin_level";

    public static String SLOWLIVED = "slowlived";


}
