package com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.metrics;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.EmfHeader;

/**
 * The picture bounds of an EMF header (MS-EMF 2.2.9) in the reference device's pixels, as a
 * metafile header gives them: the frame (in .01 millimetres) through the device's pixels per
 * millimetre (szlDevice over szlMillimeters); where the header gives no device size, its bounds
 * (rclBounds, device units) as they stand.
 */
public final class HeaderConverter {
    private HeaderConverter() {
    }

    public static RectangleF convert(EmfHeader header) {
        RasterInfo device = header.getDevice();
        RasterInfo millimeters = header.getMillimeters();
        Rectangle2 frame = header.getFrame();
        if (device == null || millimeters == null || frame == null || millimeters.getWidth() == 0 || millimeters.getHeight() == 0) {
            return RectangleF.fromRectangle(header.getBounds());
        }
        float scaleX = device.getWidth() / (millimeters.getWidth() * 100f);
        float scaleY = device.getHeight() / (millimeters.getHeight() * 100f);
        return new RectangleF(frame.getX() * scaleX, frame.getY() * scaleY, frame.getWidth() * scaleX, frame.getHeight() * scaleY);
    }
}
