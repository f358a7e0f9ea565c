package com.belvovio.watermark.internal.rtf.writer;

/**
 * The shape settings of a document's settings. The settings copy them with the rest of their
 * values.
 */
public class ShapeSettings implements Cloneable {
    ShapeSettings deepClone() {
        try {
            return (ShapeSettings) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
