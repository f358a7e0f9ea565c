package com.belvovio.watermark.internal.shaded.lib.pd.internal.model;

/**
 * A drawing as its dimensions' text is formatted: its header variables.
 */
public class PdfInfoSet {
    private final DrawingHeader header;

    public PdfInfoSet(com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet drawing) {
        this.header = new DrawingHeader(drawing.getHeader());
    }

    public DrawingHeader getHeader() {
        return this.header;
    }
}
