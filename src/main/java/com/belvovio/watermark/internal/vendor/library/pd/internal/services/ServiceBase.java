package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * The base of the default services. A registry made over another one leaves out the services of
 * mode 1; the default services have mode 0.
 */
public abstract class ServiceBase implements IService {
    private int mode;

    public int getMode() {
        return mode;
    }

    protected void setMode(int value) {
        mode = value;
    }

    @Override
    public void dispose() {
        release(true);
    }

    /**
     * Releases what the service holds: disposing is true where dispose calls it (.NET
     * Dispose(bool)). A service that holds nothing releases nothing.
     */
    protected void release(boolean disposing) {
    }
}
