package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

/**
 * The interactive form dictionary (ISO 32000-1, 12.7.2) of the catalog's /AcroForm entry. The
 * documents written here hold no form fields, so its required /Fields array is empty.
 */
class AcroForm extends PdfObject {
    AcroForm(DocumentContext context) {
        super(context);
    }

    @Override
    public void write(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Fields", "[]");
        writer.endDictionary();
        writer.endObject();
    }
}
