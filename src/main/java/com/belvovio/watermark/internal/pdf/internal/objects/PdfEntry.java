package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * A PDF object (ISO 32000-1, 7.3): a number, string, name, array or dictionary, held by an owner.
 * Each kind answers its own accessor and the others give null or false. An object is indirect when
 * it has a reference of its own; a direct one belongs to the indirect object of its owner, whose
 * reference it reports (strings and streams are encrypted with that reference, 7.6.2).
 */
public abstract class PdfEntry {
    private final PdfOwner owner;
    private PdfIndirectReference reference;

    protected PdfEntry(PdfOwner owner) {
        this.owner = owner;
    }

    public PdfOwner getOwner() {
        return owner;
    }

    /**
     * Makes this an indirect object with that object number and generation.
     */
    public void setReference(PdfIndirectReference reference) {
        this.reference = reference;
    }

    /**
     * The reference of the indirect object this belongs to, or null.
     */
    public PdfIndirectReference getReference() {
        if (reference != null) {
            return reference;
        }
        return owner == null ? null : owner.getReference();
    }

    public boolean isNumber() {
        return false;
    }

    public Number getNumber() {
        return null;
    }

    public boolean isString() {
        return false;
    }

    public PdfReference getString() {
        return null;
    }

    public boolean isName() {
        return false;
    }

    public String getName() {
        return null;
    }

    public boolean isArray() {
        return false;
    }

    public PdfArray getArray() {
        return null;
    }

    public boolean isDictionary() {
        return false;
    }

    public PdfDictionary getDictionary() {
        return null;
    }
}
