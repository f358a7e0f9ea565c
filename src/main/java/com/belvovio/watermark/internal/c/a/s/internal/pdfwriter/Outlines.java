package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

/**
 * The document outline (ISO 32000-1, 12.3.3): the root of the outline items, of which the writer
 * makes none.
 */
public class Outlines extends PdfResourceObject {

    private int count;

    public Outlines(FieldEndNode document) {
        super(document);
    }

    public final boolean hasEntries() {
        return count > 0;
    }

    @Override
    public void accept(PdfObjectWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeNameValue("/Type", "/Outlines");
        writer.writeNameInt("/Count", count);
        writer.endDictionary();
        writer.endObject();
    }
}
