/*
 * Writes a signature form field as one PDF object: a widget annotation of field type Sig that
 * names its page through /P and its signature dictionary through /V. Writing it with accept also
 * writes that dictionary straight after, so both objects reach the writer together. The field name
 * /T is built from the object number, so fields with distinct numbers get distinct names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.signing;

import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.CellFormatter;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.Container2;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.FieldBeginNode;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfResourceObject;
import com.belvovio.watermark.internal.c.a.s.internal.references.ElementReference;
import com.belvovio.watermark.internal.core.export.system.internal.appearance.AppearanceContext;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.lookup.Collections.IDictionary;

/**
 * The signature field of a document (ISO 32000-1, 12.7.4.5): a widget annotation of a page whose
 * value is the signature dictionary; the form lists it among its fields.
 */
public class Signature extends PdfResourceObject implements Container2, AppearanceContext, ElementReference {

    private final FloatRectangle rect;
    private final CellFormatter page;
    private final SignatureDictionary dictionary;

    public Signature(FieldEndNode document, FloatRectangle rect, CellFormatter page) {
        super(document);
        this.rect = rect;
        this.page = page;
        // The dictionary is made with the field and shares its document; callers fill it through
        // getDictionary before the field is written.
        this.dictionary = new SignatureDictionary(document);
    }

    public final SignatureDictionary getDictionary() {
        return dictionary;
    }

    /**
     * The field as the form's /Fields array lists it: its reference.
     */
    @Override
    public String getDefaultAppearance() {
        return getReference();
    }

    @Override
    public void writeTo(PdfObjectWriter writer, IDictionary<String, FieldBeginNode> resources,
            IDictionary<String, FieldBeginNode> namedResources) {
        // The resource dictionaries play no part; the field writes itself the same way wherever it
        // is placed.
        accept(writer);
    }

    @Override
    public void accept(PdfObjectWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeNameValue("/Type", "/Annot");
        writer.writeNameValue("/Subtype", "/Widget");
        writer.writeNameValue("/FT", "/Sig");
        // Print (4) and Locked (128).
        writer.writeNameInt("/F", 132);
        writer.writeNameString("/T", "Signature" + getObjectNumber(), true);
        writer.writeNameRectangle("/Rect", rect);
        writer.writeNameValue("/P", page.getReference());
        writer.writeNameValue("/V", dictionary.getReference());
        writer.endDictionary();
        writer.endObject();
        // Called after endObject, so the dictionary becomes its own object and is not nested
        // inside the annotation.
        dictionary.accept(writer);
    }
}
