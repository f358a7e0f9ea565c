package com.belvovio.watermark.internal.c.a.pd.internal.codecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ColorModeSpec;

/** Reads the PackBits-coded (RLE) image data of a Photoshop image of colour mode 0. */
public class RleBitmapCodec extends ChannelCodec {
    public RleBitmapCodec(ColorModeSpec spec) {
        super(spec, 0, 1);
    }
}
