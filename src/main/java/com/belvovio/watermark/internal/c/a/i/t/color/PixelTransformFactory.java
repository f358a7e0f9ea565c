package com.belvovio.watermark.internal.c.a.i.t.color;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * Makes the converter of pixels from one pixel format to another ({@link PixelTransformer}).
 */
public final class PixelTransformFactory {
    private PixelTransformFactory() {
    }

    /**
     * Makes a converter.
     *
     * @param width           The image width.
     * @param height          The image height.
     * @param sourceStride    The bytes of a source row.
     * @param sourcePalette   The palette of indexed source pixels, or null.
     * @param sourceFormat    The source pixel format.
     * @param rectangle       The rectangle converted.
     * @param targetPalette   The palette of indexed target pixels, or null.
     * @param targetFormat    The target pixel format.
     * @param targetStride    The bytes of a target row.
     * @param ditheringMethod The dithering method.
     * @param colorTable      The colour table of the target.
     * @param colorMap        The mapping of colours to other colours.
     * @param fallbackIndex   The index unmatched colours take.
     * @param context         The colour conversion context.
     * @return The converter.
     */
    public static PixelConverter create(int width, int height, int sourceStride, IPalette sourcePalette, PixelFormat sourceFormat, Rectangle2 rectangle, IPalette targetPalette, PixelFormat targetFormat, int targetStride, int ditheringMethod, Object colorTable, Object colorMap, int fallbackIndex, Object context) {
        PixelTransformer transformer = new PixelTransformer();
        transformer.initialize(width, height, sourceStride, sourcePalette, sourceFormat, rectangle, targetPalette, targetFormat, targetStride, ditheringMethod, colorTable, colorMap, fallbackIndex, context);
        return transformer;
    }

    /**
     * Makes a converter, as {@link #create}.
     */
    public static PixelConverter createConverter(int width, int height, int sourceStride, IPalette sourcePalette, PixelFormat sourceFormat, Rectangle2 rectangle, IPalette targetPalette, PixelFormat targetFormat, int targetStride, int ditheringMethod, Object colorTable, Object colorMap, int fallbackIndex, Object context) {
        return create(width, height, sourceStride, sourcePalette, sourceFormat, rectangle, targetPalette, targetFormat, targetStride, ditheringMethod, colorTable, colorMap, fallbackIndex, context);
    }
}
