package com.belvovio.watermark.internal.c.a.pd.internal.codecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ColorModeSpec;

/** Reads the PackBits-coded (RLE) image data of a Photoshop image of colour mode 3. */
public class RleRgbCodec extends ChannelCodec {
    public RleRgbCodec(ColorModeSpec spec) {
        super(spec, 3, 1);
    }
}
