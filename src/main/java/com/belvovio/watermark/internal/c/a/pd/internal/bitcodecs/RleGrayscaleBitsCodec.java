package com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsColorModeSpec;

/** Writes the PackBits-coded (RLE) image data of a Photoshop image of colour mode 1. */
public class RleGrayscaleBitsCodec extends BitsChannelCodec {
    public RleGrayscaleBitsCodec(BitsColorModeSpec spec) {
        super(spec, 1, 1);
    }
}
