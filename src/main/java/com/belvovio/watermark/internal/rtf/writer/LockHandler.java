/*
 * Callback contract that receives a FormatLocker to handle.
 */
package com.belvovio.watermark.internal.rtf.writer;

public interface LockHandler {
    void handle(final FormatLocker formatLocker);
}
