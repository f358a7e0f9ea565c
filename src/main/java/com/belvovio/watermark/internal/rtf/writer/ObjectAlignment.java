package com.belvovio.watermark.internal.rtf.writer;

/**
 * The alignment of a chart shape's text body (ECMA-376 part 1, 21.1.2.1.1 bodyPr: anchoring and rotation); a copy for a copied shape.
 */
final class ObjectAlignment implements Cloneable {
    ObjectAlignment deepCopy() {
        try {
            return (ObjectAlignment) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
