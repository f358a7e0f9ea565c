package com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsColorModeSpec;

/** Writes the uncoded image data of a Photoshop image of colour mode 1. */
public class RawGrayscaleBitsCodec extends BitsChannelCodec {
    public RawGrayscaleBitsCodec(BitsColorModeSpec spec) {
        super(spec, 1, 0);
    }
}
