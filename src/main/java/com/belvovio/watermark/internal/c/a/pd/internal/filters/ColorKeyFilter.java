package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Makes transparent the pixels whose red, green and blue each lie between those of a low and a
 * high key colour (a colour key, as .NET ImageAttributes.SetColorKey), and hands the pixels on.
 */
public class ColorKeyFilter implements BlockElement {
    private final int low;
    private final int high;
    private final BlockElement next;

    public ColorKeyFilter(int lowArgb, int highArgb, BlockElement next) {
        this.low = lowArgb;
        this.high = highArgb;
        this.next = next;
    }

    @Override
    public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        int[] keyed = pixels.clone();
        for (int i = 0; i < keyed.length; i++) {
            if (inKey(keyed[i], 16) && inKey(keyed[i], 8) && inKey(keyed[i], 0)) {
                keyed[i] = 0;
            }
        }
        this.next.process(rectangle, keyed, start, end);
    }

    private boolean inKey(int argb, int shift) {
        int value = (argb >> shift) & 0xFF;
        return value >= ((this.low >> shift) & 0xFF) && value <= ((this.high >> shift) & 0xFF);
    }
}
