/*
 * Holds a single int length, replaced outright by each setLength call.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class TextBuffer {
    private int length;

    public void setLength(int value) {
        this.length = value;
    }
}
