package com.belvovio.watermark.internal.c.a.s.internal.text;

/**
 * A text held by a record; copyTo hands the text to another value.
 */
public class TextValue {
    private String value;

    public TextValue() {
        this("");
    }

    public TextValue(String value) {
        this.value = value;
    }

    public final void copyTo(TextValue target) {
        target.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
