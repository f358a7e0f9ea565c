package com.belvovio.watermark.internal.imaging.engine.core.impl.pngfilters;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.imaging.engine.core.PixelDataProcessor;

/**
 * Applies a PNG row filter (ISO/IEC 15948 9.2: 0 None, 1 Sub, 2 Up, 3 Average, 4 Paeth; any other
 * type picks per row the filter whose output has the least sum of absolute values, 12.8) to rows
 * of packed samples, the area's width being the bytes of a row, and hands the filtered rows, each
 * with its filter byte first, to the next step. The last row is kept as the row above the next
 * call's first.
 */
public class ScanlineFilterWriter implements PixelDataProcessor {
    private final int filterType;

    private final int bytesPerPixel;

    private final PixelDataProcessor target;

    private byte[] previousRow;

    public ScanlineFilterWriter(int filterType, int bytesPerPixel, PixelDataProcessor target) {
        this.filterType = filterType;
        this.bytesPerPixel = Math.max(1, bytesPerPixel);
        this.target = target;
    }

    @Override
    public void process(Rectangle2 area, byte[] data, Point location, Point size) {
        int stride = area.getWidth();
        int rows = area.getHeight();
        byte[] output = new byte[rows * (stride + 1)];
        for (int r = 0; r < rows; r++) {
            byte[] row = new byte[stride];
            System.arraycopy(data, r * stride, row, 0, stride);
            byte[] prior = this.previousRow != null && this.previousRow.length == stride ? this.previousRow : new byte[stride];
            int type = this.filterType;
            if (type < 0 || type > 4) {
                type = chooseFilter(row, prior);
            }
            int start = r * (stride + 1);
            output[start] = (byte) type;
            filter(type, row, prior, output, start + 1);
            this.previousRow = row;
        }
        this.target.process(new Rectangle2(area.getX(), area.getY(), stride + 1, rows), output, location, size);
    }

    @Override
    public void process(Rectangle2 area, byte[] data, Point location, Point size, RenderContext context) {
        throw new NotSupportedException();
    }

    private int chooseFilter(byte[] row, byte[] prior) {
        byte[] trial = new byte[row.length];
        int best = 0;
        long bestSum = Long.MAX_VALUE;
        for (int type = 0; type <= 4; type++) {
            filter(type, row, prior, trial, 0);
            long sum = 0;
            for (byte value : trial) {
                sum += Math.abs((int) value);
            }
            if (sum < bestSum) {
                bestSum = sum;
                best = type;
            }
        }
        return best;
    }

    private void filter(int type, byte[] row, byte[] prior, byte[] output, int offset) {
        int bpp = this.bytesPerPixel;
        for (int i = 0; i < row.length; i++) {
            int x = row[i] & 0xFF;
            int a = i >= bpp ? row[i - bpp] & 0xFF : 0;
            int b = prior[i] & 0xFF;
            int c = i >= bpp ? prior[i - bpp] & 0xFF : 0;
            switch (type) {
                case 1:
                    x -= a;
                    break;
                case 2:
                    x -= b;
                    break;
                case 3:
                    x -= (a + b) >> 1;
                    break;
                case 4:
                    x -= ScanlinePredictor.paeth(a, b, c);
                    break;
                default:
                    break;
            }
            output[offset + i] = (byte) x;
        }
    }
}
