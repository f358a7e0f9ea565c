/*
 * Writes the document information dictionary as an indirect object, filled from the document's
 * info record. Six text entries go through writeNameEscaped, and the creation and modification
 * dates are converted with toPdfDate before writeNameDate.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

public class  DocumentInfo  extends PdfResourceObject
{

    @Override
    public   void accept(PdfObjectWriter writer)
    {
        writer.beginObject(getCachedPage());
        writer.beginObject(this);
        writer.beginDictionary();

        com.belvovio.watermark.internal.util2.DocumentInfo info = document.getDocumentInfo();
        writer.writeNameEscaped("/Title", info.getTitle());
        writer.writeNameEscaped("/Author", info.getKeywords());
        writer.writeNameEscaped("/Subject", info.getSubject());
        writer.writeNameEscaped("/Keywords", info.getManager());
        writer.writeNameEscaped("/Creator", info.getCategory());
        writer.writeNameEscaped("/Producer", info.getAuthor());
        // XmpMetadata reads the same two date getters for xmp:CreateDate and xmp:ModifyDate, so
        // both metadata copies agree.
        writer.writeNameDate("/CreationDate", info.getSecondaryMargin().toPdfDate());
        writer.writeNameDate("/ModDate", info.getTertiaryMargin().toPdfDate());

        writer.endDictionary();
        writer.endObject();
    }

    public DocumentInfo(FieldEndNode document) 		{
        super(document);

    }

}
