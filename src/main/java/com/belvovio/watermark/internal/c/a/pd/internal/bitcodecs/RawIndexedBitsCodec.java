package com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsColorModeSpec;

/** Writes the uncoded image data of a Photoshop image of colour mode 2. */
public class RawIndexedBitsCodec extends BitsChannelCodec {
    public RawIndexedBitsCodec(BitsColorModeSpec spec) {
        super(spec, 2, 0);
    }
}
