package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * The identity of an indirect object (ISO 32000-1, 7.3.10): its object number and generation.
 */
public final class PdfIndirectReference {
    private final int objectNumber;
    private final int generationNumber;

    public PdfIndirectReference(int objectNumber, int generationNumber) {
        this.objectNumber = objectNumber;
        this.generationNumber = generationNumber;
    }

    public int getObjectNumber() {
        return objectNumber;
    }

    public int getGenerationNumber() {
        return generationNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PdfIndirectReference)) {
            return false;
        }
        PdfIndirectReference other = (PdfIndirectReference) obj;
        return objectNumber == other.objectNumber && generationNumber == other.generationNumber;
    }

    @Override
    public int hashCode() {
        return objectNumber * 31 + generationNumber;
    }

    @Override
    public String toString() {
        return objectNumber + " " + generationNumber + " R";
    }
}
