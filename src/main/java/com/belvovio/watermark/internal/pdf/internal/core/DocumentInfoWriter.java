package com.belvovio.watermark.internal.pdf.internal.core;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;

/**
 * The document information dictionary where it may be written.
 */
public class DocumentInfoWriter extends DocumentInfoStore {
    public DocumentInfoWriter(PdfStructure structure) {
        super(structure);
    }

    /**
     * Sets /Trapped to the name value (True, False or Unknown); null removes it.
     */
    public void setTrapped(String value) {
        if (value == null) {
            getInfoDictionary().remove("Trapped");
        } else {
            getInfoDictionary().put("Trapped", new PdfBoolean(value));
        }
    }

    /**
     * Sets /Producer, the name of the product that made the file (a text string, Table 317); null
     * removes it.
     */
    public void setProducer(String value) {
        if (value == null) {
            getInfoDictionary().remove("Producer");
        } else {
            getInfoDictionary().put("Producer", new com.belvovio.watermark.internal.pdf.internal.objects.PdfReference(getInfoDictionary(), value));
        }
    }
}
