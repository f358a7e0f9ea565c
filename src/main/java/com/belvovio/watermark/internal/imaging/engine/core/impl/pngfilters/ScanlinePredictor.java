package com.belvovio.watermark.internal.imaging.engine.core.impl.pngfilters;

/**
 * Reverses the row filters of PNG (ISO/IEC 15948 9.2: None, Sub, Up, Average, Paeth). Rows are
 * stored as a filter byte and stride bytes; a row whose filter byte is 0xFF is already decoded and
 * serves only as the row above the next. The row above the first row is zeros.
 */
public class ScanlinePredictor {
    private final int stride;

    private final int bitDepth;

    private final int bytesPerPixel;

    private byte[] previousRow;

    /**
     * @param stride        The bytes of a row, without its filter byte.
     * @param bitDepth      The bit depth of the samples.
     * @param bytesPerPixel The bytes of a pixel, at least 1.
     */
    public ScanlinePredictor(int stride, int bitDepth, int bytesPerPixel) {
        this.stride = stride;
        this.bitDepth = bitDepth;
        this.bytesPerPixel = Math.max(1, bytesPerPixel);
    }

    /** The last row decoded, or null before the first. */
    public byte[] getPreviousRow() {
        return this.previousRow;
    }

    /**
     * Decodes the rows that start at offset and returns them without their filter bytes, less the
     * first skipRows rows.
     */
    public byte[] decode(byte[] data, int skipRows, int offset) {
        int rowLength = this.stride + 1;
        int rows = (data.length - offset) / rowLength;
        byte[] prior = new byte[this.stride];
        int kept = Math.max(0, rows - skipRows);
        byte[] result = new byte[kept * this.stride];
        for (int r = 0; r < rows; r++) {
            int start = offset + r * rowLength;
            int filter = data[start] & 0xFF;
            byte[] row = new byte[this.stride];
            System.arraycopy(data, start + 1, row, 0, this.stride);
            if (filter != 0xFF) {
                unfilter(filter, row, prior);
            }
            if (r >= skipRows) {
                System.arraycopy(row, 0, result, (r - skipRows) * this.stride, this.stride);
            }
            prior = row;
        }
        if (rows > 0) {
            this.previousRow = prior;
        }
        return result;
    }

    private void unfilter(int filter, byte[] row, byte[] prior) {
        int bpp = this.bytesPerPixel;
        for (int i = 0; i < row.length; i++) {
            int x = row[i] & 0xFF;
            int a = i >= bpp ? row[i - bpp] & 0xFF : 0;
            int b = prior[i] & 0xFF;
            int c = i >= bpp ? prior[i - bpp] & 0xFF : 0;
            switch (filter) {
                case 1:
                    x += a;
                    break;
                case 2:
                    x += b;
                    break;
                case 3:
                    x += (a + b) >> 1;
                    break;
                case 4:
                    x += paeth(a, b, c);
                    break;
                default:
                    break;
            }
            row[i] = (byte) x;
        }
    }

    static int paeth(int a, int b, int c) {
        int p = a + b - c;
        int pa = Math.abs(p - a);
        int pb = Math.abs(p - b);
        int pc = Math.abs(p - c);
        if (pa <= pb && pa <= pc) {
            return a;
        }
        return pb <= pc ? b : c;
    }
}
