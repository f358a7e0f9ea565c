package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * A name object (ISO 32000-1, 7.3.5), kept without its leading slash, as a direct object.
 */
public class PdfBoolean extends PdfEntry {
    private final String name;

    public PdfBoolean(String name) {
        super(null);
        this.name = name;
    }

    @Override
    public boolean isName() {
        return true;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public PdfBoolean toName() {
        return this;
    }

    /** The same as getName. */
    public String getValue() {
        return name;
    }

    /** The name, without its slash. */
    @Override
    public String toString() {
        return name;
    }
}
