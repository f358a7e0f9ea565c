package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * A brush: its style (0 solid, 1 null, 2 hatched, 3 pattern, 5 and 6 DIB pattern...), a ColorRef
 * and the hatch style, read from an EMF record as a LogBrush32 (MS-EMF: three 32-bit values, 12
 * bytes) or from a WMF record as a LogBrush (MS-WMF: 16-bit style and hatch, 8 bytes); it is
 * written back in the form it was read.
 */
final class Brush {
    int style;
    Color color = Color.BLACK;
    int hatch;
    // read as the EMF LogBrush32
    private boolean wide;

    /**
     * Reads a LogBrush32 at index and returns the number of bytes it takes.
     */
    int read(byte[] data, int index) {
        style = BinaryIO.readInt(data, index);
        color = BinaryIO.readColor(data, index + 4);
        hatch = BinaryIO.readInt(data, index + 8);
        wide = true;
        return 12;
    }

    /**
     * Reads a WMF LogBrush at index and returns the number of bytes it takes.
     */
    int readShort(byte[] data, int index) {
        style = BinaryIO.readUnsignedShort(data, index);
        color = BinaryIO.readColor(data, index + 2);
        hatch = BinaryIO.readUnsignedShort(data, index + 6);
        wide = false;
        return 8;
    }

    int size() {
        return wide ? 12 : 8;
    }

    /**
     * Writes the object at index, in the form it was read, and returns the index after it.
     */
    int write(byte[] data, int index) {
        if (wide) {
            BinaryIO.writeInt(data, index, style);
            BinaryIO.writeColor(data, index + 4, color);
            BinaryIO.writeInt(data, index + 8, hatch);
            return index + 12;
        }
        BinaryIO.writeShort(data, index, style);
        BinaryIO.writeColor(data, index + 2, color);
        BinaryIO.writeShort(data, index + 6, hatch);
        return index + 8;
    }

    /**
     * The brush object that META_CREATEBRUSHINDIRECT creates (MS-WMF).
     */
    PaintSource createBrush() {
        return createPaintSource();
    }

    /**
     * The paint of this brush: its colour for a solid brush (and for the pattern styles, whose
     * bitmap a LogBrush does not hold), nothing for a null brush, the hatch in the brush colour
     * over the background colour for a hatched one.
     */
    PaintSource createPaintSource() {
        switch (style) {
            case 1:
                return new ColorSource(null);
            case 2:
                return new HatchSource(hatch, color);
            default:
                return new ColorSource(color);
        }
    }

    /**
     * A solid brush, or the null brush (no colour), which paints nothing.
     */
    private static final class ColorSource implements PaintSource {
        private final Color color;

        ColorSource(Color color) {
            this.color = color;
        }

        public void apply(EmfRenderContext context) {
            context.getGraphics().setPaint(color != null ? context.convertColor(color) : PenStyleBuilder.transparentColor);
        }
    }

    /**
     * A hatched brush: an 8 by 8 tile of the hatch lines (HS_HORIZONTAL 0, HS_VERTICAL 1,
     * HS_FDIAGONAL 2, HS_BDIAGONAL 3, HS_CROSS 4, HS_DIAGCROSS 5).
     */
    private static final class HatchSource implements PaintSource {
        private final int hatch;
        private final Color color;

        HatchSource(int hatch, Color color) {
            this.hatch = hatch;
            this.color = color;
        }

        public void apply(EmfRenderContext context) {
            int fore = context.convertColor(color).getRGB();
            int back = context.convertColor(context.state.backgroundColor).getRGB();
            BufferedImage tile = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < 8; y++) {
                for (int x = 0; x < 8; x++) {
                    boolean on;
                    switch (hatch) {
                        case 0:
                            on = y == 0;
                            break;
                        case 1:
                            on = x == 0;
                            break;
                        case 2:
                            on = x == y;
                            break;
                        case 3:
                            on = x == 7 - y;
                            break;
                        case 4:
                            on = x == 0 || y == 0;
                            break;
                        case 5:
                            on = x == y || x == 7 - y;
                            break;
                        default:
                            on = false;
                            break;
                    }
                    tile.setRGB(x, y, on ? fore : back);
                }
            }
            context.getGraphics().setPaint(new TexturePaint(tile, new Rectangle(0, 0, 8, 8)));
        }
    }
}
