package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.loading.RowVisitor;
import com.belvovio.watermark.internal.c.a.s.internal.pipeline.Task;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * Hands the regions of an area to a task: an empty area gives none, any other area is handed on
 * whole.
 */
public final class BreakType {
    private BreakType() {
    }

    public static void process(ColorModel2 area, Task task) {
        if (!area.isEmpty()) {
            task.run(area);
        }
    }

    /** Hands the regions of an area to a visitor, as process: an empty area gives none. */
    public static void visitRegion(ColorModel2 area, RowVisitor visitor) {
        if (!area.isEmpty()) {
            visitor.visit(area);
        }
    }
}
