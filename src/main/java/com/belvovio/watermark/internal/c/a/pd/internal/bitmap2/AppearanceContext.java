package com.belvovio.watermark.internal.c.a.pd.internal.bitmap2;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * A brush a rasterizer draws with: a one-bit-per-pixel pattern (bit 0 of a byte the leftmost
 * pixel; 0 black, 1 white) over its bounds, the alpha its pixels take, the least image size it is
 * drawn into, and whether it is blended with the pixels under it or copied over them.
 */
public abstract class AppearanceContext {
    public abstract int getMinWidth();

    public abstract int getMinHeight();

    public abstract boolean isBlended();

    public abstract Rectangle2 getBounds();

    public abstract byte getAlpha();

    public abstract byte[] getPattern();
}
