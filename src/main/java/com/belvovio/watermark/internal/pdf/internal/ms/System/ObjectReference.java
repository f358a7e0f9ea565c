package com.belvovio.watermark.internal.pdf.internal.ms.System;

/**
 * A reference to an object, by which its parts find their owner.
 */
public class ObjectReference {
    private final Object target;

    public ObjectReference(Object target) {
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }
}
