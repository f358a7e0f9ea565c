package com.belvovio.watermark.internal.c.a.pd.internal.codecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ColorModeSpec;

/** Reads the raw image data of a Photoshop image of colour mode 4. */
public class RawCmykCodec extends ChannelCodec {
    public RawCmykCodec(ColorModeSpec spec) {
        super(spec, 4, 0);
    }
}
