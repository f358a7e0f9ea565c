package com.belvovio.watermark.internal.core.imaging.api;

import com.belvovio.watermark.internal.system.Disposable;

/**
 * An object holding resources: disposing it releases them once.
 */
public abstract class ManagedObject implements Disposable {
    private boolean disposed;

    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            releaseManagedResources();
        }
    }

    /**
     * Releases what the object holds; called once, by {@link #dispose()}.
     */
    protected void releaseManagedResources() {
    }
}
