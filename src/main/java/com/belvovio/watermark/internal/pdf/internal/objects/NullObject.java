package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * The null object (ISO 32000-1, 7.3.9), as a direct object.
 */
public class NullObject extends PdfEntry {

    public NullObject() {
        super(null);
    }

    @Override
    public boolean isNull() {
        return true;
    }
}
