/*
 * Keeps the width and height of a size and gives them back as a new integer Size or a float SizeF.
 * Which form comes out depends only on the to-method called.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Size;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;

/**
 * Carries a record's size to the device, as an integer or a float size.
 */
public final class SizeConverter {
    private final int width;
    private final int height;

    private SizeConverter(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The two ints are read at once, so later changes to the size don't reach the converter; a
     * null size throws NullPointerException.
     */
    public static SizeConverter convert(Size size) {
        return new SizeConverter(size.getWidth(), size.getHeight());
    }

    /**
     * Reads the same integer width and height as convert; the float form comes only from toSizeF.
     */
    public static SizeConverter convertToFloat(Size size) {
        return convert(size);
    }

    public Size toSize() {
        return new Size(width, height);
    }

    public SizeF toSizeF() {
        SizeF size = new SizeF();
        size.setWidth(width);
        size.setHeight(height);
        return size;
    }
}
