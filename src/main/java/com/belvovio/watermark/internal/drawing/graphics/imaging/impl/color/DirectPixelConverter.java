package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.color;

import com.belvovio.watermark.internal.c.a.i.t.color.PixelTransformer;

/**
 * The converter of decoded samples where no colour profile is applied: each pixel is read in the
 * source format it is set up with and written in the target format ({@link PixelTransformer}).
 */
public class DirectPixelConverter extends PixelTransformer {
}
