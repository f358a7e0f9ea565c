package com.belvovio.watermark.internal.c.a.pd.internal.codecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ColorModeSpec;

/** Reads the raw image data of a Photoshop image of colour mode 1. */
public class RawGrayscaleCodec extends ChannelCodec {
    public RawGrayscaleCodec(ColorModeSpec spec) {
        super(spec, 1, 0);
    }
}
