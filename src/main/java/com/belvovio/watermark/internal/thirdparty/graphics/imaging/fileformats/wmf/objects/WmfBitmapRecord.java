package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * A record whose 16-bit pair, read as a point, sets the window extent.
 */
public class WmfBitmapRecord extends WmfRecord {
    private Point parameter;

    public Point getParameter() {
        return parameter;
    }

    public void setParameter(Point value) {
        parameter = value;
    }
}
