package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.emfrendering;

import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.emf.EmfObject;
import com.belvovio.watermark.internal.imaging.core.graphics.Font;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

import java.util.Arrays;

/**
 * The graphics objects of a recording context as metafile objects: a pen by its width, colour and
 * dash style, a font by its face, size, style and unit, a brush by itself; equal drawing objects
 * give equal metafile objects, which the layout indexes once. The recorder creates the default pen
 * first and the default brush second, at handles 0 and 1.
 */
public class ObjectTable {
    public int defaultPenHandle() {
        return 0;
    }

    public int defaultBrushHandle() {
        return 1;
    }

    public EmfObject getPenObject(Pen pen) {
        return new EmfObject(EmfObject.PEN, Arrays.asList(pen.getWidth(), pen.getColor().toArgb(), pen.getDashStyle()));
    }

    public EmfObject getBrushObject(Brush brush) {
        return new EmfObject(EmfObject.BRUSH, brush);
    }

    public EmfObject getFontObject(Font font) {
        return new EmfObject(EmfObject.FONT, Arrays.asList(font.getName(), font.getSize(), font.getStyle(), font.getUnit()));
    }

    /** The drawing's fill mode (0 alternate, 1 winding) as the GDI polygon fill mode (1 ALTERNATE, 2 WINDING). */
    public int toNativeFillMode(int fillMode) {
        return fillMode == 1 ? 2 : 1;
    }
}
