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

    private boolean prettyFormat;

    /**
     * Whether the output is written indented for reading, where the format allows it; off by
     * default.
     */
    public boolean getPrettyFormat() {
        return this.prettyFormat;
    }

    public void setPrettyFormat(final boolean prettyFormat) {
        this.prettyFormat = prettyFormat;
    }
}
