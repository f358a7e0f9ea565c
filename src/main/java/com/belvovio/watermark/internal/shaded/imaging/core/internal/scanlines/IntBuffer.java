package com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines;

import java.awt.image.BufferedImage;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.MultiPixelPackedSampleModel;
import java.awt.image.SampleModel;
import java.awt.image.SinglePixelPackedSampleModel;

/**
 * A cursor over the data elements of a region of an image (one int of an INT_ARGB image, the
 * three or four samples of an interleaved image): each read or write moves one element on within
 * the current row of the region.
 */
public class IntBuffer {
    private final int x;
    private final int y;
    private final DataBuffer buffer;
    private final int scanlineStride;
    private final int pixelStride;
    private int position;

    public IntBuffer(int x, int y, int width, int height, BufferedImage image) {
        this.x = x;
        this.y = y;
        this.buffer = image.getRaster().getDataBuffer();
        SampleModel model = image.getSampleModel();
        if (model instanceof ComponentSampleModel) {
            scanlineStride = ((ComponentSampleModel) model).getScanlineStride();
            pixelStride = ((ComponentSampleModel) model).getPixelStride();
        } else if (model instanceof SinglePixelPackedSampleModel) {
            scanlineStride = ((SinglePixelPackedSampleModel) model).getScanlineStride();
            pixelStride = 1;
        } else if (model instanceof MultiPixelPackedSampleModel) {
            scanlineStride = ((MultiPixelPackedSampleModel) model).getScanlineStride();
            pixelStride = 1;
        } else {
            scanlineStride = model.getWidth() * model.getNumDataElements();
            pixelStride = model.getNumDataElements();
        }
    }

    /**
     * Moves to the first pixel of the row (0 is the region's first row).
     */
    public void moveToRow(int row) {
        position = buffer.getOffset() + (y + row) * scanlineStride + x * pixelStride;
    }

    public int readInt() {
        return buffer.getElem(position++);
    }

    public void writeInt(int value) {
        buffer.setElem(position++, value);
    }
}
