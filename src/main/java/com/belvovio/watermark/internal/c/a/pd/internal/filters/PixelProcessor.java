package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsDecodedImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Hands an image's pixels inside an area on to the writer of that area, placed from the area's
 * top-left corner; process() hands on the rest of the area, where the image is not, as
 * transparent pixels (where the writer is to take the whole area), so the writer has every pixel.
 */
public class PixelProcessor implements BlockElement {
    private final Rectangle2 imageBounds;
    private final Rectangle2 area;
    private final BitsDecodedImage writer;
    private final boolean fillOutside;

    public PixelProcessor(Rectangle2 imageBounds, Rectangle2 area, BitsDecodedImage writer, boolean fillOutside) {
        this.imageBounds = imageBounds;
        this.area = area;
        this.writer = writer;
        this.fillOutside = fillOutside;
    }

    @Override
    public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        Rectangle2 placed = new Rectangle2(rectangle.getX() - this.area.getX(), rectangle.getY() - this.area.getY(),
                rectangle.getWidth(), rectangle.getHeight());
        this.writer.process(placed, pixels, new Point2(placed.getX(), placed.getY()),
                new Point2(placed.getRight(), placed.getBottom()));
    }

    /**
     * Hands on the parts of the area outside the image: the rows above and below it, and the
     * columns left and right of it.
     */
    public void process() {
        if (!this.fillOutside) {
            return;
        }
        Rectangle2 inside = Rectangle2.intersect(this.imageBounds.copy(), this.area.copy());
        int left = this.area.getX();
        int top = this.area.getY();
        int right = this.area.getRight();
        int bottom = this.area.getBottom();
        if (inside.getWidth() <= 0 || inside.getHeight() <= 0) {
            fill(left, top, right, bottom);
            return;
        }
        fill(left, top, right, inside.getY());
        fill(left, inside.getBottom(), right, bottom);
        fill(left, inside.getY(), inside.getX(), inside.getBottom());
        fill(inside.getRight(), inside.getY(), right, inside.getBottom());
    }

    private void fill(int left, int top, int right, int bottom) {
        if (right <= left || bottom <= top) {
            return;
        }
        Rectangle2 part = new Rectangle2(left, top, right - left, bottom - top);
        process(part, new int[part.getWidth() * part.getHeight()], null, null);
    }
}
