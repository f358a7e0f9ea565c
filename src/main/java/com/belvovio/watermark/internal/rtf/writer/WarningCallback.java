package com.belvovio.watermark.internal.rtf.writer;

/**
 * Takes the warnings that reading or writing a document gives.
 */
interface WarningCallback {
    void warning(WarningInfo info);
}
