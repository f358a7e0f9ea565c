package com.belvovio.watermark.internal.c.a.s.internal.loading;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * Takes the regions of an area handed on by BreakType.visitRegion, one at a time.
 */
public interface RowVisitor {
    void visit(ColorModel2 region);
}
