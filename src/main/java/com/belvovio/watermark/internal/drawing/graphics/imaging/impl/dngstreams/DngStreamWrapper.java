package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.dngstreams;

import com.belvovio.watermark.internal.c.a.i.t.ez.RawStream;
import com.belvovio.watermark.internal.io.ImageStream;

/** The bytes of a DNG file as the raw parser reads them, over the image stream they come from. */
public class DngStreamWrapper extends RawStream {
    private final ImageStream source;

    public DngStreamWrapper(ImageStream source) {
        super(source);
        this.source = source;
    }

    public ImageStream getSource() {
        return source;
    }
}
