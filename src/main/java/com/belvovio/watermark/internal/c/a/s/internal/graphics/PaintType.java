package com.belvovio.watermark.internal.c.a.s.internal.graphics;

import com.belvovio.watermark.internal.system.Enum;

/**
 * The kinds of paint a PDF page is painted with: a plain colour, an image tile, an encoded image
 * (a stream), a linear gradient, a path gradient; hatch and texture paints have no pattern here.
 */
public final class PaintType extends Enum {
    private PaintType() {
    }

    public static final int SOLID = 0;
    public static final int IMAGE = 1;
    public static final int STREAM = 2;
    public static final int LINEAR = 3;
    public static final int PATH = 4;
    public static final int HATCH = 5;
    public static final int TEXTURE = 6;

    static {
        register(new SimpleEnumInfo(PaintType.class, Integer.class) {
            {
                addConstant("Solid", 0L);
                addConstant("Image", 1L);
                addConstant("Stream", 2L);
                addConstant("Linear", 3L);
                addConstant("Path", 4L);
                addConstant("Hatch", 5L);
                addConstant("Texture", 6L);
            }
        });
    }
}
