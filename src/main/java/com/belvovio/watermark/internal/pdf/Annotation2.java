package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * An annotation (ISO 32000-1, 12.5): its dictionary and what holds it. Each kind answers its own
 * type number.
 */
public abstract class Annotation2 {
    private final AnnotationSource engineObject;
    private final Annotation owner;

    protected Annotation2(AnnotationSource source, Annotation owner) {
        this.engineObject = source;
        this.owner = owner;
    }

    /**
     * The annotation dictionary (Table 164), or null without an object.
     */
    public PdfDictionary getDictionary() {
        return engineObject == null ? null : engineObject.toDictionary();
    }

    /**
     * The object the annotation was built with.
     */
    public AnnotationSource getEngineObject() {
        return engineObject;
    }

    /**
     * The page or document that holds the annotation.
     */
    public Annotation getOwner() {
        return owner;
    }

    public abstract int getAnnotationType();
}
