package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * A boolean object (ISO 32000-1, 7.3.2), true or false, as a direct object.
 */
public class BooleanObject extends PdfEntry {
    private final boolean value;

    public BooleanObject(boolean value) {
        super(null);
        this.value = value;
    }

    @Override
    public BooleanObject toBoolean() {
        return this;
    }

    public boolean getValue() {
        return value;
    }
}
