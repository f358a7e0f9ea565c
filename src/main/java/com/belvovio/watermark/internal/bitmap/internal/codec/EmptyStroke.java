/*
 * A stroke whose outline of any shape is an empty path, so drawing with it paints nothing.
 */
package com.belvovio.watermark.internal.bitmap.internal.codec;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

final class EmptyStroke implements Stroke {
    @Override
    public Shape createStrokedShape(Shape shape) {
        return new GeneralPath(GeneralPath.WIND_NON_ZERO);
    }
}
