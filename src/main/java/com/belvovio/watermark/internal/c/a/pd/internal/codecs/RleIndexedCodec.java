package com.belvovio.watermark.internal.c.a.pd.internal.codecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ColorModeSpec;

/** Reads the PackBits-coded (RLE) image data of a Photoshop image of colour mode 2. */
public class RleIndexedCodec extends ChannelCodec {
    public RleIndexedCodec(ColorModeSpec spec) {
        super(spec, 2, 1);
    }
}
