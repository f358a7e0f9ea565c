package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

/**
 * The document outline (ISO 32000-1, 12.3.3): its root dictionary, which the catalog's /Outlines
 * entry names. The documents written here have no outline items, so the root is empty.
 */
class OutlineTree extends PdfObject {
    OutlineTree(DocumentContext context) {
        super(context);
    }

    String getRootReference() {
        return getReference();
    }

    boolean isEmpty() {
        return true;
    }

    @Override
    public void write(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Outlines");
        writer.writeEntry("/Count", 0);
        writer.endDictionary();
        writer.endObject();
    }
}
