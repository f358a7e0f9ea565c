package com.belvovio.watermark.internal.rtf.writer;

/**
 * The base of the options a document is saved with.
 */
public abstract class SaveOptionsBase
{
    /**
     * Whether a document can be saved with these options.
     */
    abstract boolean isSupported();
}
