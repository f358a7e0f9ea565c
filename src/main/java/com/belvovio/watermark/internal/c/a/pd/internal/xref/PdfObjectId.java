package com.belvovio.watermark.internal.c.a.pd.internal.xref;

/**
 * The identifier of an indirect object (ISO 32000-1, 7.3.10): its object number and generation.
 */
public class PdfObjectId {
    private final int number;
    private final int generation;

    public PdfObjectId(int number, int generation) {
        this.number = number;
        this.generation = generation;
    }

    public int getNumber() {
        return number;
    }

    public int getGeneration() {
        return generation;
    }
}
