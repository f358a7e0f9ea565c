package com.belvovio.watermark.internal.pdf.internal.engine;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;

/**
 * What the engine keeps about a document beside its objects: the reference counts of its
 * indirect objects. A document holds it in its context map under "EngineDocument".
 */
public class EngineContext {
    private final ReferenceCounts referenceCounts;

    public EngineContext(PdfStructure document) {
        this.referenceCounts = new ReferenceCounts(document);
    }

    public ReferenceCounts getReferenceCounts() {
        return referenceCounts;
    }
}
