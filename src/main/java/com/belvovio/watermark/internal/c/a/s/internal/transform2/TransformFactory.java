/*
 * Builds the block transform for an encoder state; the block argument is ignored, and each call
 * builds fresh per-component tables.
 */
package com.belvovio.watermark.internal.c.a.s.internal.transform2;

import com.belvovio.watermark.internal.c.a.s.internal.jpeg.EncoderState;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.PixelInfo;

public class TransformFactory {

    public static Transform create(EncoderState source, PixelInfo block) {
        return new BlockTransform(source);
    }
}
