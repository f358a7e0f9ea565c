package com.belvovio.watermark.internal.cells;

/**
 * A part of the package that a shape's drawing is kept in, and how many shapes refer to it.
 */
class DrawingPart {
    private int referenceCount = 1;
    private long version;

    int getReferenceCount() {
        return referenceCount;
    }

    void setReferenceCount(int value) {
        this.referenceCount = value;
    }

    long getVersion() {
        return version;
    }

    /**
     * Marks the part as changed.
     */
    void update() {
        version++;
    }
}
