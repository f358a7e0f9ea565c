package com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsColorModeSpec;

/** Writes the uncoded image data of a Photoshop image of colour mode 4. */
public class RawCmykBitsCodec extends BitsChannelCodec {
    public RawCmykBitsCodec(BitsColorModeSpec spec) {
        super(spec, 4, 0);
    }
}
