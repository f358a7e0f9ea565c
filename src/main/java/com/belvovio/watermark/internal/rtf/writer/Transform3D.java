package com.belvovio.watermark.internal.rtf.writer;

/**
 * The 3-D scene and shape of a chart shape (ECMA-376 part 1, 20.1.4.1.26 scene3d and 20.1.5.12 sp3d); a copy for a copied shape.
 */
final class Transform3D implements Cloneable {
    Transform3D deepCopy() {
        try {
            return (Transform3D) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
