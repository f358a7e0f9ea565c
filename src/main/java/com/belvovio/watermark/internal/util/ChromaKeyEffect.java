package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The picture's transparent colour (MS-ODRAW pictureTransparent): each pixel the colour key
 * matches becomes fully transparent; the others are kept.
 */
public final class ChromaKeyEffect implements ImageFilter.Effect {
    private final ColorPredicate key;

    public ChromaKeyEffect(ColorPredicate key) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        this.key = key;
    }

    public ColorPredicate getKey() {
        return key;
    }

    public int apply(int argb) {
        return key.test(Color2.fromArgb(argb)) ? argb & 0x00FFFFFF : argb;
    }
}
