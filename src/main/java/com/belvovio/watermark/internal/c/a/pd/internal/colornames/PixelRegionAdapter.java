/*
 * For each loaded block, the overlap with the region is found. A block outside the region is
 * dropped. The overlap's rows are cut out of the block when the block reaches past the region. The
 * result is moved into the region's own coordinates before going to the target.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.colornames;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Hands the pixel blocks an image loads to a writer of a region of it: the part of each block
 * inside the region, placed relative to the region's top-left corner.
 */
public class PixelRegionAdapter implements BlockElement {
    private final Rectangle2 imageBounds = new Rectangle2();
    private final Rectangle2 region = new Rectangle2();
    private final BlockElement target;

    public PixelRegionAdapter(Rectangle2 imageBounds, Rectangle2 region, BlockElement target) {
        imageBounds.copyTo(this.imageBounds);
        region.copyTo(this.region);
        this.target = target;
    }

    @Override
    public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        // Only this overlap of block and region is written.
        Rectangle2 part = Rectangle2.intersect(rectangle, this.region);
        // A block with no overlap with the region gives the target nothing.
        if (part.getWidth() <= 0 || part.getHeight() <= 0) {
            return;
        }
        int[] values = pixels;
        // A block lying wholly in the region is passed on with its own array, not copied.
        if (part.getWidth() != rectangle.getWidth() || part.getHeight() != rectangle.getHeight()) {
            values = new int[part.getWidth() * part.getHeight()];
            for (int y = 0; y < part.getHeight(); y++) {
                // Rows are read at the overlap's offset in the block: for a block at (0,10) 100
                // wide and a region at (20,12), row 0 of the overlap starts at (12-10+0)*100+20-0
                // = 220.
                System.arraycopy(pixels, (part.getY() - rectangle.getY() + y) * rectangle.getWidth() + part.getX() - rectangle.getX(),
                        values, y * part.getWidth(), part.getWidth());
            }
        }
        // The region's top-left corner becomes (0,0), so the overlap above is placed at (0,0).
        Rectangle2 placed = new Rectangle2(part.getX() - this.region.getX(), part.getY() - this.region.getY(), part.getWidth(), part.getHeight());
        // The start point is the placed corner, and the end point is its right and bottom edges.
        this.target.process(placed, values, placed.getLocation(), new Point2(placed.getRight(), placed.getBottom()));
    }
}
