package com.belvovio.watermark.internal.c.a.pd.internal.codecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ColorModeSpec;

/** Reads the PackBits-coded (RLE) image data of a Photoshop image of colour mode 4. */
public class RleCmykCodec extends ChannelCodec {
    public RleCmykCodec(ColorModeSpec spec) {
        super(spec, 4, 1);
    }
}
