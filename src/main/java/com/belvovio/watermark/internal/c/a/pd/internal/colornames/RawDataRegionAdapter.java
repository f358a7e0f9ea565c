package com.belvovio.watermark.internal.c.a.pd.internal.colornames;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BreakType;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Hands the raw data blocks an image loads for a region of it to the region's writer, each block
 * placed relative to the region's top-left corner (the image loads only rows of the region).
 */
public class RawDataRegionAdapter implements BreakType {
    private final Rectangle2 imageBounds = new Rectangle2();
    private final Rectangle2 region = new Rectangle2();
    private final BreakType target;

    public RawDataRegionAdapter(Rectangle2 imageBounds, Rectangle2 region, BreakType target) {
        imageBounds.copyTo(this.imageBounds);
        region.copyTo(this.region);
        this.target = target;
    }

    @Override
    public void process(Rectangle2 rectangle, byte[] data, Point2 start, Point2 end) {
        Rectangle2 placed = new Rectangle2(rectangle.getX() - this.region.getX(), rectangle.getY() - this.region.getY(), rectangle.getWidth(), rectangle.getHeight());
        this.target.process(placed, data, placed.getLocation(), new Point2(placed.getRight(), placed.getBottom()));
    }
}
