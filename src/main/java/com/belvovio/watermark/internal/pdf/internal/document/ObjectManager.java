package com.belvovio.watermark.internal.pdf.internal.document;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;

/**
 * The objects of a document being drawn into: its registrar makes a new object indirect under
 * the next free object number (ISO 32000-1 7.3.10).
 */
public class ObjectManager {
    private final PdfStructure registrar;

    public ObjectManager(PdfStructure registrar) {
        this.registrar = registrar;
    }

    public PdfStructure getRegistrar() {
        return registrar;
    }
}
