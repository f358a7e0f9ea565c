package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;

/**
 * A base for classes that are used until disposed: {@link #ensureNotDisposed()} throws
 * {@link ObjectDisposedException} once {@link #dispose()} has run.
 */
public abstract class DisposableBase implements Disposable {
    private boolean disposed;

    public boolean isDisposed() {
        return disposed;
    }

    protected void ensureNotDisposed() {
        if (disposed) {
            throw new ObjectDisposedException(getClass().getSimpleName());
        }
    }

    public void dispose() {
        if (!disposed) {
            disposeResources();
        }
        disposed = true;
    }

    /** Releases what the object holds; runs once, at the first dispose. */
    protected void disposeResources() {
    }
}
