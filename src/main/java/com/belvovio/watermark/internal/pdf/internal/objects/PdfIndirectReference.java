package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * The identity of an indirect object (ISO 32000-1, 7.3.10): its object number and generation.
 * Once an object takes the reference as its own, the reference stands for that object too, as
 * callers that hand on a reference to the object it names read it.
 */
public final class PdfIndirectReference implements AnnotationSource {
    private final int objectNumber;
    private final int generationNumber;
    private PdfEntry target;

    public PdfIndirectReference(int objectNumber, int generationNumber) {
        this.objectNumber = objectNumber;
        this.generationNumber = generationNumber;
    }

    public int getObjectNumber() {
        return objectNumber;
    }

    /** The same as getGenerationNumber. */
    @Override
    public int getGeneration() {
        return getGenerationNumber();
    }

    public int getGenerationNumber() {
        return generationNumber;
    }

    /**
     * The object that took this reference as its own, or null.
     */
    public PdfEntry getTarget() {
        return target;
    }

    /** The indirect objects of the document of the object referred to, or null. */
    @Override
    public IndirectObjects getObjects() {
        return target == null ? null : target.getObjects();
    }

    /** The objects of the document of the object referred to, or null. */
    @Override
    public com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure getRoot() {
        return target == null ? null : target.getRoot();
    }

    void setTarget(PdfEntry value) {
        if (target == null) {
            target = value;
        }
    }

    /** The dictionary of the object referred to, or null. */
    @Override
    public PdfDictionary getDictionary() {
        return target == null ? null : target.getDictionary();
    }

    /** The same as getDictionary. */
    @Override
    public PdfDictionary toDictionary() {
        return getDictionary();
    }

    /** The same as getDictionary. */
    @Override
    public PdfDictionary asDictionary() {
        return getDictionary();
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
