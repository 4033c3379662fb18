/*
 * v3data is ignored. Because fuSetup clears the init flag and always returns 0, fuIsLibraryInit
 * always answers 0 in this stub.
 */
package com.faceunity.wrapper;

/**
 * Stand-in for the FaceUnity Nama SDK's native entry (the SDK can't be had here). It keeps the
 * SDK's licence check: setup needs the licence key (the authpack bytes), and an empty key is
 * refused. The stand-in has no way to verify a licence, so every other key is refused as not
 * valid too: no key passes, the SDK stays uninitialised and renders nothing.
 */
public class faceunity {

    public static final int FU_ERROR_NO_AUTH_DATA = 1;
    public static final int FU_ERROR_INVALID_AUTH = 2;

    private static int sSystemError;
    private static boolean sLibraryInit;

    /**
     * @return 1 when set up, 0 when refused (the reason is in {@link #fuGetSystemError()})
     */
    public static synchronized int fuSetup(byte[] v3data, byte[] authdata) {
        sLibraryInit = false;
        sSystemError = authdata == null || authdata.length == 0 ? FU_ERROR_NO_AUTH_DATA : FU_ERROR_INVALID_AUTH;
        return 0;
    }

    public static synchronized int fuGetSystemError() {
        return sSystemError;
    }

    public static String fuGetSystemErrorString(int code) {
        switch (code) {
            case 0:
                return "no error";
            case FU_ERROR_NO_AUTH_DATA:
                return "no licence key given";
            case FU_ERROR_INVALID_AUTH:
                return "licence key not valid";
            default:
                return "unknown error " + code;
        }
    }

    public static synchronized int fuIsLibraryInit() {
        return sLibraryInit ? 1 : 0;
    }
}
