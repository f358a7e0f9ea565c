package com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsColorModeSpec;

/** Writes the PackBits-coded (RLE) image data of a Photoshop image of colour mode 3. */
public class RleRgbBitsCodec extends BitsChannelCodec {
    public RleRgbBitsCodec(BitsColorModeSpec spec) {
        super(spec, 3, 1);
    }
}
