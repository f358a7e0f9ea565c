/*
 * Holds one block element, set through the setter as the choice's fallback.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class Choice {
    private com.belvovio.watermark.internal.rtf.writer.BlockElement fallback;

    public void setFallback(com.belvovio.watermark.internal.rtf.writer.BlockElement value) {
        this.fallback = value;
    }
}
