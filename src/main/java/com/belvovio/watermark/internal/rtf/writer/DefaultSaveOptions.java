package com.belvovio.watermark.internal.rtf.writer;

/**
 * The options a document is saved with when neither options nor a file name are given: a
 * WordprocessingML package (save code 20).
 */
public class DefaultSaveOptions extends SaveOptions {
    public DefaultSaveOptions() {
        super(20);
    }
}
