package com.belvovio.watermark.internal.rtf.writer;

/**
 * The type definition of a content control: its type code, and a copy for a copied control.
 */
abstract class ControlBase implements Cloneable {
    abstract int getType();

    /**
     * A shallow copy; types that hold mutable members copy those as well.
     */
    ControlBase copy() {
        return (ControlBase) memberwiseClone();
    }

    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException cnse) {
            throw new IllegalStateException(cnse);
        }
    }

    /** A copy of the type definition for a copied control (see copy). */
    ControlBase cloneControl() {
        return copy();
    }
}
