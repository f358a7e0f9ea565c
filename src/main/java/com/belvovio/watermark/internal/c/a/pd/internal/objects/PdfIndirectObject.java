package com.belvovio.watermark.internal.c.a.pd.internal.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfFile;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfIndirectReference;

/**
 * A dictionary made an indirect object of a document (ISO 32000-1, 7.3.10): the entries of the
 * value dictionary, read and written through either, under an object number of their own, held in
 * the document's objects; where it is put as a value, a reference to it is written.
 */
public class PdfIndirectObject extends PdfDictionary {
    /** value as the object objectNumber, generation, of file. */
    public PdfIndirectObject(PdfFile file, int objectNumber, int generation, PdfDictionary value) {
        super(value);
        register(file instanceof PdfStructure ? (PdfStructure) file : value.getRoot(), objectNumber, generation);
    }

    /**
     * value (a dictionary) as an object of document under the next free object number (the Size
     * of its trailer, 7.5.5) and the generation given.
     */
    public PdfIndirectObject(PdfDocument document, PdfDictionary trailer, int generation, PdfEntry value) {
        super(value.toDictionary());
        PdfStructure structure = document != null ? document.getDocument() : value.getRoot();
        register(structure, structure == null ? 0 : structure.nextObjectNumber(), generation);
    }

    /** value (a dictionary) as the object objectNumber, generation, of document. */
    public PdfIndirectObject(PdfDocument document, int objectNumber, int generation, PdfEntry value) {
        super(value.toDictionary());
        register(document != null ? document.getDocument() : value.getRoot(), objectNumber, generation);
    }

    private void register(PdfStructure structure, int objectNumber, int generation) {
        setReference(new PdfIndirectReference(objectNumber, generation));
        if (structure != null) {
            structure.putObject(objectNumber, this);
        }
    }
}
