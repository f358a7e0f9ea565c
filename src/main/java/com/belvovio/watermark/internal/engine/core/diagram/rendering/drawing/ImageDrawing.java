package com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;

/**
 * A picture placed in the drawing: where and how large it is drawn, its bytes, and the parts of
 * it cut away.
 */
public class ImageDrawing {
    private final PointF location;
    private final SizeF size;
    private final byte[] imageData;
    private final CropMargins crop;

    public ImageDrawing(PointF location, SizeF size, byte[] imageData, CropMargins crop) {
        this.location = location;
        this.size = size;
        this.imageData = imageData;
        this.crop = crop;
    }

    public PointF getLocation() {
        return location;
    }

    public SizeF getSize() {
        return size;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public CropMargins getCrop() {
        return crop;
    }
}
