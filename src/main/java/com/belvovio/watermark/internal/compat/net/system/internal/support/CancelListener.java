package com.belvovio.watermark.internal.compat.net.system.internal.support;

/**
 * Told when an operation is cancelled.
 */
public interface CancelListener {
    /** Called on each cancel, with the operation cancelled. */
    void onCancel(Object source);
}
