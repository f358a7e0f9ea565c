package com.belvovio.watermark.internal.core.api.imaging.impl.raster;

/**
 * A place on a row of a pixmap, moved along the row.
 */
public class PixelPointer {
    private final Pixmap pixmap;
    private final int row;
    private int position;

    PixelPointer(Pixmap pixmap, int row) {
        this.pixmap = pixmap;
        this.row = row;
    }

    public void setPosition(int value) {
        position = value;
    }

    public int getPosition() {
        return position;
    }

    public void increment() {
        position++;
    }

    /** The pixel at the place, as 0xRRGGBB. */
    public int get() {
        return pixmap.getPixel(row, position);
    }

    public void set(PixelColors color) {
        pixmap.setPixel(row, position, color.getRed(), color.getGreen(), color.getBlue());
    }
}
