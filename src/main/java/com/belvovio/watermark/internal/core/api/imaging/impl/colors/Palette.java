package com.belvovio.watermark.internal.core.api.imaging.impl.colors;

import com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.BzzDecoder;
import com.belvovio.watermark.internal.core.api.imaging.impl.raster.PixelColors;
import com.belvovio.watermark.internal.core.api.imaging.impl.raster.PixelPointer;
import com.belvovio.watermark.internal.drawing.graphics.codecs.Exceptions.DecodeException;

/**
 * The foreground colours of a DjVu page (DjVu 3 specification, the FGbz chunk): a palette and, for
 * each mark of the page's mask in order, the index of its colour.
 */
public class Palette {
    private final PixelColors[] colors;
    private final int[] colorIndices;

    /** Reads an FGbz chunk: version, colour count, the colours (blue, green, red), then the BZZ-coded indices. */
    public Palette(byte[] data) {
        if (data.length < 3 || (data[0] & 0x7f) != 0) {
            throw new DecodeException("Palette version not supported");
        }
        int count = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
        if (data.length < 3 + 3 * count) {
            throw new DecodeException("Palette is short");
        }
        colors = new PixelColors[count];
        for (int c = 0; c < count; c++) {
            int at = 3 + 3 * c;
            colors[c] = new PixelColors(data[at + 2] & 0xFF, data[at + 1] & 0xFF, data[at] & 0xFF);
        }
        int at = 3 + 3 * count;
        if ((data[0] & 0x80) != 0 && data.length >= at + 3) {
            int size = ((data[at] & 0xFF) << 16) | ((data[at + 1] & 0xFF) << 8) | (data[at + 2] & 0xFF);
            byte[] indices = BzzDecoder.decode(java.util.Arrays.copyOfRange(data, at + 3, data.length));
            if (indices.length < 2 * size) {
                throw new DecodeException("Palette indices are short");
            }
            colorIndices = new int[size];
            for (int d = 0; d < size; d++) {
                int index = (short) (((indices[2 * d] & 0xFF) << 8) | (indices[2 * d + 1] & 0xFF));
                if (index < 0 || index >= count) {
                    throw new DecodeException("Palette index out of range");
                }
                colorIndices[d] = index;
            }
        } else {
            colorIndices = null;
        }
    }

    public PixelColors[] getColors() {
        return colors;
    }

    /** The colour index of each mark, or null when the chunk gives none. */
    public int[] getColorIndices() {
        return colorIndices;
    }

    /** Writes the colour of the index at the pointer. */
    public void readColor(int index, PixelPointer pointer) {
        pointer.set(colors[index]);
    }
}
