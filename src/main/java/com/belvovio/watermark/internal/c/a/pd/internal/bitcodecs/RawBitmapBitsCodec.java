package com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsColorModeSpec;

/** Writes the uncoded image data of a Photoshop image of colour mode 0. */
public class RawBitmapBitsCodec extends BitsChannelCodec {
    public RawBitmapBitsCodec(BitsColorModeSpec spec) {
        super(spec, 0, 0);
    }
}
