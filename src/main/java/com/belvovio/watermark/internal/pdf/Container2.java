package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;

/**
 * The resources of a widget annotation in its document: the fonts its default appearance string
 * names (ISO 32000-1, 12.7.3.3). Its callers only hold it.
 */
public class Container2 {
    private final PdfStructure document;

    public Container2(PdfStructure document) {
        this.document = document;
    }
}
