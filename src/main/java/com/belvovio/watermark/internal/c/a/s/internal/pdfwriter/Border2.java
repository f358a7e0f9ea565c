package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

/**
 * The viewer preferences of the document (ISO 32000-1, 12.2): when enabled, the page mode a viewer
 * takes when it leaves full-screen mode (/NonFullScreenPageMode).
 */
public class Border2 extends PdfResourceObject {

    private boolean enabled;

    public Border2(FieldEndNode document) {
        super(document);
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    @Override
    public void accept(PdfObjectWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        if (enabled) {
            writer.writeNameValue("/NonFullScreenPageMode", "/UseNone");
        }
        writer.endDictionary();
        writer.endObject();
    }
}
