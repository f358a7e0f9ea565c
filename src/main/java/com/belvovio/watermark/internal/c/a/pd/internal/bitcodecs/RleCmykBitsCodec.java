package com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsColorModeSpec;

/** Writes the PackBits-coded (RLE) image data of a Photoshop image of colour mode 4. */
public class RleCmykBitsCodec extends BitsChannelCodec {
    public RleCmykBitsCodec(BitsColorModeSpec spec) {
        super(spec, 4, 1);
    }
}
