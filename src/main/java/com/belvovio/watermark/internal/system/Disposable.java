package com.belvovio.watermark.internal.system;

/**
 * .NET IDisposable implementation.
 */
public interface Disposable {

    /**
     * Implementers release held resources here; nothing else is required.
     */
    void dispose();
}
