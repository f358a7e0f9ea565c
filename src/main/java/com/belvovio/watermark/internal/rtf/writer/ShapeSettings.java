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

    /**
     * Whether the DOCX writer writes a VML picture that has no DrawingML form as a DrawingML
     * picture of the same image; off unless asked for.
     */
    boolean enabled;

    boolean isEnabled() {
        return enabled;
    }
}
