/*
 * Holds a data object, null unless the one-argument constructor sets it, and a style level that
 * starts null until setStyleLevel is called.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphPropertyData {
    private Object data;
    private Object styleLevel;

    public ParagraphPropertyData() {
    }

    public ParagraphPropertyData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setStyleLevel(Object value) {
        this.styleLevel = value;
    }
}
