package com.belvovio.watermark.internal.core.api.imaging.impl.raster;

import com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps.MimeMessage;

/**
 * A colour pixmap of a DjVu page or layer (red, green, blue a pixel), rows counted from the
 * bottom; the masks drawn on it are bitmaps of gray levels, the darkest level the mask's full
 * strength.
 */
public class Pixmap {
    private int rows;
    private int columns;
    private int[] pixels = new int[0];

    /** Gives the pixmap the size, every pixel the filler or black. */
    public Pixmap init(int rows, int columns, PixelColors filler) {
        this.rows = Math.max(0, rows);
        this.columns = Math.max(0, columns);
        this.pixels = new int[this.rows * this.columns];
        if (filler != null) {
            java.util.Arrays.fill(pixels, filler.toRgb());
        }
        return this;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    /** The pixel as 0xRRGGBB. */
    public int getPixel(int row, int column) {
        return pixels[row * columns + column];
    }

    public void setPixel(int row, int column, int red, int green, int blue) {
        pixels[row * columns + column] = (red << 16) | (green << 8) | blue;
    }

    private void setRgb(int row, int column, int rgb) {
        pixels[row * columns + column] = rgb;
    }

    /** A pointer at the start of the row. */
    public PixelPointer getRow(int row) {
        return new PixelPointer(this, row);
    }

    /**
     * Corrects the colours for the ratio of the display's gamma to the image's: each component x
     * (0 to 1) becomes x to the power 1 / ratio; a ratio of 1 changes nothing.
     */
    public void applyGamma(double ratio) {
        if (ratio == 1 || ratio <= 0) {
            return;
        }
        int[] table = gammaTable(ratio);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (table[(p >> 16) & 0xFF] << 16) | (table[(p >> 8) & 0xFF] << 8) | table[p & 0xFF];
        }
    }

    private static int[] gammaTable(double ratio) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            double x = Math.pow(i / 255.0, 1 / ratio);
            table[i] = Math.max(0, Math.min(255, (int) Math.floor(255.0 * x + 0.5)));
        }
        return table;
    }

    /** Darkens the pixels under the mask, placed at the column and row, by its gray levels (black at full strength). */
    public void applyMask(MimeMessage mask, int x, int y) {
        blend(mask, x, y, 0, null, 0, 0, 1, 1);
    }

    /** Paints the colour at the pointer through the mask placed at the column and row. */
    public void blitColor(MimeMessage mask, int x, int y, PixelPointer color) {
        blend(mask, x, y, color.get(), null, 0, 0, 1, 1);
    }

    /**
     * Paints the foreground through the mask: the mask and this pixmap cover the rectangle of the
     * page reduced by the subsample, the foreground the page reduced by its own reduction; its
     * colours are corrected by the gamma ratio.
     */
    public void applyForeground(MimeMessage mask, Pixmap foreground, int reduction, int subsample, Rect rect, double gamma) {
        Pixmap colours = foreground;
        if (gamma != 1 && gamma > 0) {
            colours = new Pixmap().init(foreground.rows, foreground.columns, null);
            System.arraycopy(foreground.pixels, 0, colours.pixels, 0, foreground.pixels.length);
            colours.applyGamma(gamma);
        }
        blend(mask, 0, 0, 0, colours, rect.getXMin() * subsample, rect.getYMin() * subsample, subsample, reduction);
    }

    /**
     * Mixes the paint into the pixels under the mask by its gray levels; with a foreground, the
     * paint of a pixel is the foreground's pixel over the same place of the page (the pixel's
     * column and row times the subsample from the page origin, over the foreground's reduction).
     */
    private void blend(MimeMessage mask, int x, int y, int color, Pixmap foreground, int pageX, int pageY, int subsample, int reduction) {
        int levels = Math.max(1, mask.getGrays() - 1);
        for (int row = 0; row < mask.getRows(); row++) {
            int ty = row + y;
            if (ty < 0 || ty >= rows) {
                continue;
            }
            for (int column = 0; column < mask.getColumns(); column++) {
                int tx = column + x;
                if (tx < 0 || tx >= columns) {
                    continue;
                }
                int level = Math.min(levels, mask.get(row, column));
                if (level == 0) {
                    continue;
                }
                int paint = color;
                if (foreground != null) {
                    int fx = clampIndex((pageX + tx * subsample) / reduction, foreground.columns);
                    int fy = clampIndex((pageY + ty * subsample) / reduction, foreground.rows);
                    paint = foreground.getPixel(fy, fx);
                }
                setRgb(ty, tx, mix(getPixel(ty, tx), paint, level, levels));
            }
        }
    }

    /**
     * Reduces the pixmap by four thirds into this one, of the rectangle's size: each pixel is the
     * mean of the source pixels its area covers.
     */
    public void paste(Pixmap source, Rect rect) {
        init(rect.getHeight(), rect.getWidth(), null);
        for (int row = 0; row < rows; row++) {
            int y0 = row * 4 / 3;
            int y1 = Math.max(y0 + 1, (row + 1) * 4 / 3);
            for (int column = 0; column < columns; column++) {
                int x0 = column * 4 / 3;
                int x1 = Math.max(x0 + 1, (column + 1) * 4 / 3);
                int r = 0;
                int g = 0;
                int b = 0;
                int n = 0;
                for (int sy = y0; sy < y1 && sy < source.rows; sy++) {
                    for (int sx = x0; sx < x1 && sx < source.columns; sx++) {
                        int p = source.getPixel(sy, sx);
                        r += (p >> 16) & 0xFF;
                        g += (p >> 8) & 0xFF;
                        b += p & 0xFF;
                        n++;
                    }
                }
                if (n > 0) {
                    setPixel(row, column, (r + n / 2) / n, (g + n / 2) / n, (b + n / 2) / n);
                }
            }
        }
    }

    private static int clampIndex(int value, int size) {
        return Math.max(0, Math.min(size - 1, value));
    }

    private static int mix(int under, int paint, int level, int levels) {
        if (level >= levels) {
            return paint;
        }
        int r = mixComponent((under >> 16) & 0xFF, (paint >> 16) & 0xFF, level, levels);
        int g = mixComponent((under >> 8) & 0xFF, (paint >> 8) & 0xFF, level, levels);
        int b = mixComponent(under & 0xFF, paint & 0xFF, level, levels);
        return (r << 16) | (g << 8) | b;
    }

    private static int mixComponent(int under, int paint, int level, int levels) {
        return under - ((under - paint) * level) / levels;
    }
}
