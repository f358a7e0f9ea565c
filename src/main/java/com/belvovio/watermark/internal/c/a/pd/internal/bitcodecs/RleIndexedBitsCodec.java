package com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsColorModeSpec;

/** Writes the PackBits-coded (RLE) image data of a Photoshop image of colour mode 2. */
public class RleIndexedBitsCodec extends BitsChannelCodec {
    public RleIndexedBitsCodec(BitsColorModeSpec spec) {
        super(spec, 2, 1);
    }
}
