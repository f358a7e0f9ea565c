package com.belvovio.watermark.internal.core.engine.pdf.internal.inlines;

/**
 * An inline area that stands for the area tree of another object.
 */
public class ObjectArray extends Attachment {
    private final ObjectReference target;

    public ObjectArray(ObjectReference target) {
        this.target = target;
    }

    public ObjectReference getTarget() {
        return this.target;
    }
}
