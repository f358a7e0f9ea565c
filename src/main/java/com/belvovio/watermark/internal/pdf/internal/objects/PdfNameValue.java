package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * A number object (ISO 32000-1, 7.3.3), integer or real, as a direct object.
 */
public class PdfNameValue extends PdfEntry {
    private final double value;

    public PdfNameValue(double value) {
        super(null);
        this.value = value;
    }

    @Override
    public boolean isNumber() {
        return true;
    }

    @Override
    public Number getNumber() {
        return Double.valueOf(value);
    }
}
