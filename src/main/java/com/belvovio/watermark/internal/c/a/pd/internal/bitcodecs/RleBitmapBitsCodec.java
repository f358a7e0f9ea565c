package com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsColorModeSpec;

/** Writes the PackBits-coded (RLE) image data of a Photoshop image of colour mode 0. */
public class RleBitmapBitsCodec extends BitsChannelCodec {
    public RleBitmapBitsCodec(BitsColorModeSpec spec) {
        super(spec, 0, 1);
    }
}
