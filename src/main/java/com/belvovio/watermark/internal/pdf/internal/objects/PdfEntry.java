package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * A PDF object (ISO 32000-1, 7.3): a number, string, name, array or dictionary, held by an owner.
 * Each kind answers its own accessor and the others give null or false. An object is indirect when
 * it has a reference of its own; a direct one belongs to the indirect object of its owner, whose
 * reference it reports (strings and streams are encrypted with that reference, 7.6.2).
 */
public abstract class PdfEntry implements AnnotationSource {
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
        if (reference != null) {
            reference.setTarget(this);
        }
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

    /**
     * The object number of the indirect object this is or belongs to, or 0 when there is none.
     */
    public int getObjectNumber() {
        PdfIndirectReference ref = getReference();
        return ref == null ? 0 : ref.getObjectNumber();
    }

    @Override
    public int getGeneration() {
        PdfIndirectReference ref = getReference();
        return ref == null ? 0 : ref.getGenerationNumber();
    }

    /**
     * This object as the indirect object a value refers to: itself when it is an indirect object
     * of its own (it has a reference), else null.
     */
    public AnnotationSource getAnnotationSource() {
        return reference != null ? this : null;
    }

    /**
     * The indirect objects of the document that holds this object, through the owners of its
     * containing arrays and dictionaries; null when no document holds it.
     */
    @Override
    public IndirectObjects getObjects() {
        PdfDocument document = getHoldingDocument();
        return document != null ? document.getObjects() : null;
    }

    /**
     * The objects of the document that holds this object, through the owners of its containing
     * arrays and dictionaries; null when no document holds it.
     */
    @Override
    public com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure getRoot() {
        PdfDocument document = getHoldingDocument();
        return document != null ? document.getDocument() : null;
    }

    /**
     * The objects of the document that holds the object: the same as getRoot.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure getContext() {
        return getRoot();
    }

    private PdfDocument getHoldingDocument() {
        PdfOwner current = owner;
        while (current instanceof PdfEntry) {
            current = ((PdfEntry) current).getOwner();
        }
        return current instanceof PdfDocument ? (PdfDocument) current : null;
    }

    /**
     * This object when it is an indirect object of its own (it has a reference), else null.
     */
    public PdfEntry toReference() {
        return reference != null ? this : null;
    }

    /**
     * The reference of the indirect object that holds this direct object, or null when this is an
     * indirect object of its own or belongs to none.
     */
    public PdfIndirectReference getParentReference() {
        if (reference != null || owner == null) {
            return null;
        }
        return owner.getReference();
    }

    /** Whether the object is a stream whose data is coded by a filter (ISO 32000-1, 7.4). */
    public boolean isCompressed() {
        return isStream() && toStream().get("Filter") != null;
    }

    /**
     * The object a value stands for: an indirect object is held as the object itself, so this.
     */
    public PdfEntry getObject() {
        return this;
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

    /**
     * Whether this is an indirect object of its own (it has a reference), not a direct object
     * within another.
     */
    public boolean isIndirect() {
        return reference != null;
    }

    public boolean isStream() {
        return false;
    }

    /** This number object, or null when this is another kind. */
    public PdfNameValue toNumber() {
        return null;
    }

    /** The same as toNumber. */
    public PdfNameValue asNumber() {
        return toNumber();
    }

    /** This name object, or null when this is another kind. */
    public PdfBoolean toName() {
        return null;
    }

    /** Whether this is the null object (ISO 32000-1, 7.3.9). */
    public boolean isNull() {
        return false;
    }

    /** This boolean object, or null when this is another kind. */
    public BooleanObject toBoolean() {
        return null;
    }

    /** This array, or null when this is another kind; the same as getArray. */
    public PdfArray toArray() {
        return getArray();
    }

    /** The same as toArray. */
    public PdfArray asArray() {
        return getArray();
    }

    /** This dictionary (a stream's own dictionary for a stream), or null; the same as getDictionary. */
    public PdfDictionary toDictionary() {
        return getDictionary();
    }

    /** The same as toDictionary. */
    public PdfDictionary asDictionary() {
        return getDictionary();
    }

    /** This stream, or null when this is another kind. */
    public PdfStream toStream() {
        return null;
    }

    /** This string object, or null when this is another kind; the same as getString. */
    public PdfReference toStringValue() {
        return getString();
    }

    /** The same as toStream. */
    public PdfStream getStream() {
        return toStream();
    }

    /** The same as toName. */
    public PdfBoolean asName() {
        return toName();
    }

    /** The same as toNumber. */
    public PdfNameValue asNumeric() {
        return toNumber();
    }

    /** The same as toStringValue. */
    public PdfReference asString() {
        return toStringValue();
    }

    /** The same as isString. */
    public boolean isStringValue() {
        return isString();
    }

    /** True for a boolean object. */
    public boolean isBoolean() {
        return toBoolean() != null;
    }

    /** The same as getObject. */
    public PdfEntry getDirectObject() {
        return getObject();
    }

    /** The indirect object the value is: the document holds it as the object itself. */
    public PdfEntry getIndirectObject() {
        return getObject();
    }

    /** Whether the object the value stands for is read: the document holds each as the object itself. */
    public boolean isResolved() {
        return true;
    }

    /** The same as getObject. */
    public PdfEntry resolve() {
        return getObject();
    }

    /** The same as getObject. */
    public PdfEntry getEntry() {
        return getObject();
    }

    /** The same as getObject. */
    public PdfEntry getReferenced() {
        return getObject();
    }

    /** True when this is an indirect object of its own (it has a reference). */
    public boolean isReference() {
        return toReference() != null;
    }

    /** The same as getArray. */
    public PdfArray getItems() {
        return getArray();
    }

    /** A string object seen as text, or null for an object of another kind. */
    public PdfString toPdfString() {
        PdfReference string = toStringValue();
        return string == null ? null : new PdfString(string);
    }

    /** The same as toStringValue. */
    public PdfReference toStringObject() {
        return toStringValue();
    }

    /** The same as toStringValue. */
    public PdfReference asStringValue() {
        return getString();
    }
}
