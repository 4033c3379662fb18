package com.zego.support;

import java.util.ArrayList;

/**
 * A tool kit provide some method use system alogrithm.
 */
public abstract class SystemToolkit {

    protected SystemToolkit() {
    }

    /**
     * The type names a MessageDigest algorithm; one string per certificate.
     */
    public abstract ArrayList<String> getSignature(final String type);
}
