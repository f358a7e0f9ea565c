package com.belvovio.watermark.internal.rtf.writer;

/**
 * What a LockHandler is handed to lock or unlock formatting.
 */
public interface FormatLocker {
}
