package com.belvovio.watermark.internal.c.a.pd.internal.codecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ColorModeSpec;

/** Reads the PackBits-coded (RLE) image data of a Photoshop image of colour mode 1. */
public class RleGrayscaleCodec extends ChannelCodec {
    public RleGrayscaleCodec(ColorModeSpec spec) {
        super(spec, 1, 1);
    }
}
