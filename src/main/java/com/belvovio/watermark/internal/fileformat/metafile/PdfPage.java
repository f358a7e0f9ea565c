package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Path2D;

/**
 * The stroke of a null pen (PS_NULL, MS-WMF): it draws nothing, so the outline of a
 * shape is empty.
 */
final class PdfPage implements Stroke {
    public Shape createStrokedShape(Shape shape) {
        return new Path2D.Float();
    }
}
