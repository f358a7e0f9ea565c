package com.belvovio.watermark.internal.drawing.graphics.core.filter;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.Renderer;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;

/**
 * Filters the rows of an image (ISO/IEC 15948, 9.2: None, Sub, Up, Average, Paeth; filter type 5
 * picks for each row the filter with the least sum of absolute values, 12.8) and hands each
 * filtered row, its filter type byte first, to the next renderer. The row above the first is
 * taken as zeros.
 */
public class RowTransformer implements Renderer {
    private final Renderer next;
    private final int stride;
    private final int height;
    private final int bytesPerPixel;
    private final int filter;
    private byte[] previous;
    private int row;

    public RowTransformer(Renderer next, int stride, int height, int bytesPerPixel, int filter) {
        this.next = next;
        this.stride = stride;
        this.height = height;
        this.bytesPerPixel = bytesPerPixel;
        this.filter = filter;
        this.previous = new byte[stride];
    }

    /** The row of stride bytes at the offset, filtered, with its filter type byte first. */
    public byte[] transform(byte[] data, int offset) {
        byte[] current = new byte[stride];
        System.arraycopy(data, offset, current, 0, Math.min(stride, data.length - offset));
        byte[] result;
        if (filter >= 0 && filter <= 4) {
            result = apply(filter, current);
        } else {
            result = null;
            long best = Long.MAX_VALUE;
            for (int type = 0; type <= 4; type++) {
                byte[] candidate = apply(type, current);
                long sum = 0;
                for (int i = 1; i < candidate.length; i++) {
                    sum += Math.abs((int) candidate[i]);
                }
                if (sum < best) {
                    best = sum;
                    result = candidate;
                }
            }
        }
        previous = current;
        row++;
        return result;
    }

    private byte[] apply(int type, byte[] current) {
        byte[] out = new byte[stride + 1];
        out[0] = (byte) type;
        for (int i = 0; i < stride; i++) {
            int x = current[i] & 0xFF;
            int a = i >= bytesPerPixel ? current[i - bytesPerPixel] & 0xFF : 0;
            int b = previous[i] & 0xFF;
            int c = i >= bytesPerPixel ? previous[i - bytesPerPixel] & 0xFF : 0;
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
            out[i + 1] = (byte) (x - predictor);
        }
        return out;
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

    /** Filters the rows of the block (stride bytes each, up to the image's height) in turn. */
    @Override
    public void render(Rectangle2 area, byte[] data, Point2 offset, Point2 size) {
        int rows = Math.min(area.getHeight(), height - row);
        for (int i = 0; i < rows; i++) {
            int y = row;
            byte[] filtered = transform(data, i * stride);
            Rectangle2 rect = new Rectangle2(0, y, area.getWidth(), 1);
            next.render(rect, filtered, rect.getLocation(), new Point2(rect.getRight(), rect.getBottom()));
        }
    }

    @Override
    public void renderWithOptions(Rectangle2 area, byte[] data, Point2 offset, Point2 size, LoadOptions options) {
        throw new NotSupportedException();
    }
}
