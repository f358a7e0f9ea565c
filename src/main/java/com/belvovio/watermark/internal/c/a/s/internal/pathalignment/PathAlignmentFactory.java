package com.belvovio.watermark.internal.c.a.s.internal.pathalignment;

import com.belvovio.watermark.internal.c.a.s.internal.path.StrokeParams;

/**
 * The alignment of a whole stroke: both sides half the pen width from the path, on its normal.
 */
public final class PathAlignmentFactory {
    private PathAlignmentFactory() {
    }

    public static PathAlignment create(StrokeParams args) {
        return new PerpendicularPathAlignment(args.getPen().getWidth() / 2.0f);
    }
}
