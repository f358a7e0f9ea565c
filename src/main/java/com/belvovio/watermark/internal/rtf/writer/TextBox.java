/*
 * Records the shape options that own a text box, and copies it through Object.clone.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class TextBox implements Cloneable {
    private com.belvovio.watermark.internal.rtf.writer.ShapeOptions owner;

    public void setOwner(com.belvovio.watermark.internal.rtf.writer.ShapeOptions value) {
        this.owner = value;
    }

    /**
     * A copy that shares no changeable part with this one.
     */
    TextBox deepCopy() {
        try {
            return (TextBox) clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable; the catch only satisfies the
            // checked exception.
            throw new IllegalStateException(e);
        }
    }
}
