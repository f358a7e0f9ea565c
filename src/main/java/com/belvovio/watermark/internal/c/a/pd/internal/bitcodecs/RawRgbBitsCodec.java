package com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsColorModeSpec;

/** Writes the uncoded image data of a Photoshop image of colour mode 3. */
public class RawRgbBitsCodec extends BitsChannelCodec {
    public RawRgbBitsCodec(BitsColorModeSpec spec) {
        super(spec, 3, 0);
    }
}
