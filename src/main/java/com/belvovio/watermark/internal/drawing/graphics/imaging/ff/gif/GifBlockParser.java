package com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Reads one kind of GIF block: matches tells from the block's first bytes whether it is of this
 * kind (reading them), readBlock reads it from its first byte.
 */
public abstract class GifBlockParser {
    public abstract boolean matches(Stream streamContainer);

    public abstract GifBlock readBlock(Stream streamContainer, ColorPalette globalColorPalette);

    /** Reads the block, as {@link #readBlock}. */
    public GifBlock parse(Stream streamContainer, ColorPalette globalColorPalette) {
        return readBlock(streamContainer, globalColorPalette);
    }
}
