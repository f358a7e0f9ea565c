package com.belvovio.watermark.internal.c.a.pd.internal.codecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ColorModeSpec;

/** Reads the raw image data of a Photoshop image of colour mode 0. */
public class RawBitmapCodec extends ChannelCodec {
    public RawBitmapCodec(ColorModeSpec spec) {
        super(spec, 0, 0);
    }
}
