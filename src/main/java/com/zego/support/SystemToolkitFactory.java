package com.zego.support;

/**
 * A factory responsible for constructing {@link SystemToolkit}.
 */
public abstract class SystemToolkitFactory {

    protected SystemToolkitFactory() {
    }

    /**
     * Called to create a new toolkit for each request made through it.
     */
    public abstract SystemToolkit createSystemToolkit();
}
