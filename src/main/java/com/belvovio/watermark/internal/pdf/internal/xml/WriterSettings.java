package com.belvovio.watermark.internal.pdf.internal.xml;

/**
 * How an XML writer lays out what it writes (.NET XmlWriterSettings): indented or not.
 */
public class WriterSettings {
    private boolean indent;

    public boolean isIndent() {
        return indent;
    }

    public void setIndent(boolean value) {
        indent = value;
    }
}
