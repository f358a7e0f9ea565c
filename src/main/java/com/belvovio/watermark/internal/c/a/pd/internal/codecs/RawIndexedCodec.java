package com.belvovio.watermark.internal.c.a.pd.internal.codecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ColorModeSpec;

/** Reads the raw image data of a Photoshop image of colour mode 2. */
public class RawIndexedCodec extends ChannelCodec {
    public RawIndexedCodec(ColorModeSpec spec) {
        super(spec, 2, 0);
    }
}
