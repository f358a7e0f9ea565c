/*
 * Each block is copied, every pixel whose value equals the transparent value is set to the
 * background value, and the copy goes on to the target with the same rectangle, start and end
 * points.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.colornames;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Passes pixel blocks on with the image's transparent colour replaced by its background colour.
 */
public class CellFormatter implements BlockElement {
    private final int background;
    private final int transparent;
    private final BlockElement target;

    public CellFormatter(int background, int transparent, BlockElement target) {
        this.background = background;
        this.transparent = transparent;
        this.target = target;
    }

    @Override
    public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        // Working on a copy leaves the caller's array as it was.
        int[] values = pixels.clone();
        for (int i = 0; i < values.length; i++) {
            // The test is exact on the whole int, so a pixel that differs in any bit, alpha
            // included, is passed on unchanged.
            if (values[i] == this.transparent) {
                values[i] = this.background;
            }
        }
        this.target.process(rectangle, values, start, end);
    }
}
