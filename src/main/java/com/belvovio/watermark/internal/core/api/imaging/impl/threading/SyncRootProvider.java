package com.belvovio.watermark.internal.core.api.imaging.impl.threading;

/**
 * An object that gives the object its users lock on.
 */
public interface SyncRootProvider {
    /**
     * Gets the object to lock on.
     */
    Object getSyncRoot();
}
