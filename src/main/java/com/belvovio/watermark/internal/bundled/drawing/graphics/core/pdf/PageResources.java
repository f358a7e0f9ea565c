package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

/**
 * The resource dictionary that the pages of the document inherit from their page tree (ISO
 * 32000-1, 7.7.3.4 and 7.8.3). A page's /Resources entry is required, directly or inherited; the
 * pages written here name no fonts, images or other resources, so the dictionary holds only the
 * procedure sets (14.2).
 */
class PageResources extends PdfObject {
    PageResources(DocumentContext context) {
        super(context);
    }

    @Override
    public void write(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/ProcSet", "[/PDF /Text /ImageB /ImageC /ImageI]");
        writer.endDictionary();
        writer.endObject();
    }
}
