package com.belvovio.watermark.internal.c.a.pd.internal.codecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ColorModeSpec;

/** Reads the raw image data of a Photoshop image of colour mode 3. */
public class RawRgbCodec extends ChannelCodec {
    public RawRgbCodec(ColorModeSpec spec) {
        super(spec, 3, 0);
    }
}
