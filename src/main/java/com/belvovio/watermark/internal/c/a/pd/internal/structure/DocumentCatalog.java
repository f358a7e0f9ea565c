package com.belvovio.watermark.internal.c.a.pd.internal.structure;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * The document catalog (ISO 32000-1, 7.7.2), /Root of the trailer, and the dictionaries it
 * names.
 */
public class DocumentCatalog {
    private final PdfDictionary dictionary;

    public DocumentCatalog(PdfDictionary dictionary) {
        this.dictionary = dictionary;
    }

    /** The catalog dictionary. */
    public PdfDictionary getDictionary() {
        return dictionary;
    }

    /** The same as getDictionary. */
    public PdfDictionary toDictionary() {
        return getDictionary();
    }

    /** The objects of the document that holds the catalog. */
    public PdfStructure getRegistry() {
        return dictionary == null ? null : dictionary.getRoot();
    }

    /** The document that holds the catalog: its objects. */
    public PdfDocument getOwner() {
        return getRegistry();
    }

    /** The same as getDictionary. */
    public PdfDictionary asDictionary() {
        return getDictionary();
    }

    /**
     * The root of the structure tree (/StructTreeRoot, 14.7.2), or null when the document has
     * none.
     */
    public PdfEntry getStructTreeRoot() {
        PdfEntry root = dictionary == null ? null : dictionary.get("StructTreeRoot");
        return root == null ? null : root.getObject();
    }

    /**
     * The interactive form dictionary (/AcroForm, 12.7.2), or null when the document has none.
     */
    public PdfDictionary getAcroForm() {
        PdfEntry form = dictionary == null ? null : dictionary.get("AcroForm");
        return form == null ? null : form.getObject().getDictionary();
    }
}
