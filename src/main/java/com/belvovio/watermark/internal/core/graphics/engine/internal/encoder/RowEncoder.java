package com.belvovio.watermark.internal.core.graphics.engine.internal.encoder;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.core.graphics.engine.internal.writer.ImageWriter;

/**
 * Filters the rows of a PNG image (ISO/IEC 15948, 9.2: None, Sub, Up, Average, Paeth) and hands
 * each, after its filter type byte, to the image writer. A filter mode from 0 to 4 filters every
 * row with that type; any other mode picks for each row the type with the least sum of absolute
 * differences (12.8). The row above is kept from one call to the next.
 */
public class RowEncoder {
    private final ImageWriter writer;
    private final int rowBytes;
    private final long rowCount;
    private final int componentCount;
    private final int filterMode;
    private byte[] previous;
    private int rowsWritten;

    public RowEncoder(ImageWriter writer, int rowBytes, long rowCount, int componentCount, int filterMode) {
        this.writer = writer;
        this.rowBytes = rowBytes;
        this.rowCount = rowCount;
        this.componentCount = componentCount;
        this.filterMode = filterMode;
        this.previous = new byte[rowBytes];
    }

    /**
     * Encodes the rows the data holds, rowBytes bytes each. The bytes of a complete pixel (at
     * least one) are the row bytes over the area's width.
     */
    public void encode(ColorModel2 area, byte[] data, Point2 start, Point2 end) {
        if (rowBytes == 0) {
            return;
        }
        int bytesPerPixel = Math.max(1, rowBytes / Math.max(1, area.getWidth()));
        byte[] filtered = new byte[rowBytes + 1];
        for (int offset = 0; offset + rowBytes <= data.length && rowsWritten < rowCount; offset += rowBytes) {
            byte[] row = new byte[rowBytes];
            System.arraycopy(data, offset, row, 0, rowBytes);
            int type = filterMode;
            if (type < 0 || type > 4) {
                type = chooseFilter(row, bytesPerPixel, filtered);
            }
            filter(type, row, bytesPerPixel, filtered);
            writer.write(filtered, 0, filtered.length);
            previous = row;
            rowsWritten++;
        }
    }

    private int chooseFilter(byte[] row, int bytesPerPixel, byte[] filtered) {
        int best = 0;
        long bestSum = Long.MAX_VALUE;
        for (int type = 0; type <= 4; type++) {
            filter(type, row, bytesPerPixel, filtered);
            long sum = 0;
            for (int i = 1; i < filtered.length; i++) {
                sum += Math.abs((int) filtered[i]);
            }
            if (sum < bestSum) {
                bestSum = sum;
                best = type;
            }
        }
        return best;
    }

    private void filter(int type, byte[] row, int bytesPerPixel, byte[] filtered) {
        filtered[0] = (byte) type;
        for (int i = 0; i < row.length; i++) {
            int x = row[i] & 0xff;
            int a = i >= bytesPerPixel ? row[i - bytesPerPixel] & 0xff : 0;
            int b = previous[i] & 0xff;
            int c = i >= bytesPerPixel ? previous[i - bytesPerPixel] & 0xff : 0;
            int predictor;
            switch (type) {
                case 1:
                    predictor = a;
                    break;
                case 2:
                    predictor = b;
                    break;
                case 3:
                    predictor = (a + b) >> 1;
                    break;
                case 4:
                    predictor = paeth(a, b, c);
                    break;
                default:
                    predictor = 0;
                    break;
            }
            filtered[i + 1] = (byte) (x - predictor);
        }
    }

    private static int paeth(int a, int b, int c) {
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
