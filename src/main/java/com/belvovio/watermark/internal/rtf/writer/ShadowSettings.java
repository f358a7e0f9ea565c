package com.belvovio.watermark.internal.rtf.writer;

/**
 * The shadow of a chart shape (ECMA-376 part 1, 20.1.8.49 outerShdw); a copy for a copied shape.
 */
final class ShadowSettings implements Cloneable {
    ShadowSettings deepCopy() {
        try {
            return (ShadowSettings) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
