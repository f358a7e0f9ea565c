package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

/**
 * A record whose body is one object table index, as META_SELECTOBJECT and META_DELETEOBJECT.
 */
public class ObjectIndex extends Pen {
    private int objectIndex;

    public int getObjectIndex() {
        return objectIndex;
    }

    public void setObjectIndex(int value) {
        objectIndex = value;
    }
}
