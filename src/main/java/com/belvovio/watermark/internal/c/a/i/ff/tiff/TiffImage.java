package com.belvovio.watermark.internal.c.a.i.ff.tiff;

import com.belvovio.watermark.internal.drawing.graphics.ImageSource;

/** An image of one TIFF frame, its pixels transparent black until drawn. */
public class TiffImage extends ImageSource {
    private final TiffFrame frame;

    public TiffImage(TiffFrame frame) {
        super(Math.max(1, frame.getWidth()), Math.max(1, frame.getHeight()));
        this.frame = frame;
    }

    public TiffFrame getActiveFrame() {
        return frame;
    }
}
