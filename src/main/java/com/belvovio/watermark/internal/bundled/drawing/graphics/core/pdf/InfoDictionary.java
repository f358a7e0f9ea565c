/*
 * Writes the information dictionary as one indirect object, taking the document from the shared
 * context. Each text field goes in as a literal string only when it has characters, while the two
 * dates are always written, formatted by PdfDates. With no document in the context, the object is
 * still written, as an empty dictionary.
 */
package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import com.belvovio.watermark.internal.bundled.drawing.graphics.core.foundation.DocumentInfo;

/**
 * The document information dictionary (ISO 32000-1, 14.3.3) of the document being written: its
 * text entries that are not empty, and its creation and modification dates.
 */
class InfoDictionary extends PdfObject {
    InfoDictionary(DocumentContext context) {
        super(context);
    }

    @Override
    public void write(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        PdfDocumentWriter document = context.getDocument();
        if (document != null) {
            DocumentInfo info = document.getInfo();
            writeText(writer, "/Title", info.getTitle());
            writeText(writer, "/Author", info.getAuthor());
            writeText(writer, "/Subject", info.getSubject());
            writeText(writer, "/Keywords", info.getKeywords());
            writeText(writer, "/Creator", info.getCreator());
            writeText(writer, "/Producer", info.getProducer());
            // Dates have no emptiness check; each part is zero-padded, so month 3 becomes "03",
            // and no time zone is added.
            writer.writeTextEntry("/CreationDate", PdfDates.toPdfDate(info.getCreationDate()), true);
            writer.writeTextEntry("/ModDate", PdfDates.toPdfDate(info.getModificationDate()), true);
        }
        writer.endDictionary();
        writer.endObject();
    }

    /**
     * A null or empty value writes no key at all, rather than an empty "()" string.
     */
    private static void writeText(PdfWriter writer, String key, String value) {
        if (value != null && value.length() > 0) {
            writer.writeTextEntry(key, value, true);
        }
    }
}
