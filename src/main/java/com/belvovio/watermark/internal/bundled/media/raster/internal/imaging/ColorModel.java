package com.belvovio.watermark.internal.bundled.media.raster.internal.imaging;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * The integer rectangle of the region a raster converter writes, as the TIFF converters name it:
 * the built integer rectangle, whose copy stays of this class. An empty rectangle stands for the
 * whole image: it is the full region, contains every position and ends past every row and column.
 */
public class ColorModel extends ColorModel2 {
    public ColorModel() {
        super();
    }

    public ColorModel(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    /** Whether the region is the whole image (an empty rectangle). */
    public boolean isFullRegion() {
        return isEmpty();
    }

    public int getStartRow() {
        return getY();
    }

    public int getStartColumn() {
        return getX();
    }

    /** The row after the region's last one. */
    public int getEndRow() {
        return isFullRegion() ? Integer.MAX_VALUE : getY() + getHeight();
    }

    /** The column after the region's last one. */
    public int getEndColumn() {
        return isFullRegion() ? Integer.MAX_VALUE : getX() + getWidth();
    }

    /** Whether the pixel at that column and row lies in the region. */
    public boolean containsPosition(int column, int row) {
        return isFullRegion() || column >= getStartColumn() && column < getEndColumn() && row >= getStartRow()
                && row < getEndRow();
    }

    @Override
    public ColorModel copy() {
        return new ColorModel(getX(), getY(), getWidth(), getHeight());
    }
}
