package com.zego.support;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A manager is used to store some platform depend data and give access to them.
 * 1.http client factory, provide some method to initialize http client.
 * 2.data storage factory, provide some method to initialize storage util.
 * 3.system toolkit factory, provide some method to calculate via system alogrithm
 */
public abstract class UtilsManager {

    protected UtilsManager() {
    }

    /*
     * Return the global instance of this interface (shared instance).
     */
    public static UtilsManager sharedInstance() {
        // The instance lives on the native side; every call returns the proxy it hands back.
        return CppProxy.sharedInstance();
    }

    /*
     * Set httpclient factory. It is used to create instance of httpclient.
     */
    public abstract void setHttpClientFactory(HttpClientFactory httpClientFactory);

    /*
     * Set Storage util factory. It is used to create instance of storage util.
     */
    public abstract void setDataStorageFactory(DataStorageFactory dataStorage);

    /*
     * Set system toolkit factory. It is used to create instance of system toolkit.
     */
    public abstract void setSystemToolkitFactory(SystemToolkitFactory factory);

    /**
     * Java face of a native object; each method forwards to native code with the stored handle.
     */
    private static final class CppProxy extends UtilsManager
    {

        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle means no native object, so construction fails rather than leaving a
            // proxy that would forward calls to nothing.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // getAndSet makes the release run once, even if called directly and again from
            // finalize or from two threads.
            if(!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setHttpClientFactory(HttpClientFactory httpClientFactory)
        {
            // The native side keeps the factory and calls back into it, so the anonymous instance
            // stays reachable through that reference.
            native_setHttpClientFactory(this.nativeRef, httpClientFactory);
        }
        private native void native_setHttpClientFactory(long nativeRef, HttpClientFactory httpClientFactory);

        @Override
        public void setDataStorageFactory(DataStorageFactory dataStorage)
        {
            native_setDataStorageFactory(this.nativeRef, dataStorage);
        }
        private native void native_setDataStorageFactory(long nativeRef, DataStorageFactory dataStorage);

        @Override
        public void setSystemToolkitFactory(SystemToolkitFactory factory)
        {
            native_setSystemToolkitFactory(this.nativeRef, factory);
        }
        private native void native_setSystemToolkitFactory(long nativeRef, SystemToolkitFactory factory);

        private native void nativeDestroy(long nativeRef);
        public static native UtilsManager sharedInstance();
    }
}
