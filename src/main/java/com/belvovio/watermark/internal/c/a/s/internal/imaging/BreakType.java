package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.loading.RowVisitor;
import com.belvovio.watermark.internal.c.a.s.internal.pipeline.Task;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.pixels.RowHandler;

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

    /** Hands an area to a task, as process with a task: an empty area gives none. */
    public static void process(ColorModel2 area, com.belvovio.watermark.internal.c.a.s.internal.raster.Border2 task) {
        if (!area.isEmpty()) {
            task.renderFrame(area);
        }
    }

    /**
     * Hands the rows of the area to a task one at a time, in the order of an interlaced GIF image
     * of that width and height (GIF89a, appendix E): every 8th row from 0, every 8th from 4, every
     * 4th from 2, every 2nd from 1.
     */
    public static void process(ColorModel2 area, int width, int height, com.belvovio.watermark.internal.c.a.s.internal.raster.Border2 task) {
        if (area.isEmpty()) {
            return;
        }
        int bottom = Math.min(area.getBottom(), height);
        int[][] passes = {{0, 8}, {4, 8}, {2, 4}, {1, 2}};
        for (int[] pass : passes) {
            for (int y = pass[0]; y < bottom; y += pass[1]) {
                if (y >= area.getTop()) {
                    task.renderFrame(new ColorModel2(area.getLeft(), y, area.getWidth(), 1));
                }
            }
        }
    }

    /** Hands the rows of an area to a handler one at a time, top to bottom. */
    public static void iterateRows(ColorModel2 area, RowHandler handler) {
        for (int y = area.getTop(); y < area.getBottom(); y++) {
            handler.write(new ColorModel2(area.getLeft(), y, area.getWidth(), 1));
        }
    }

    /**
     * Hands the rows of an interlaced GIF image (GIF89a, appendix E) to a handler in the order
     * they are stored: every 8th row from 0, every 8th from 4, every 4th from 2, every 2nd from 1.
     * Rows are visited until every row above the bottom of the area has been, so the rows stored
     * before them are read as well.
     */
    public static void iterateInterlacedRows(ColorModel2 area, int width, int height, RowHandler handler) {
        int needed = Math.min(area.getBottom(), height);
        int seen = 0;
        int[][] passes = {{0, 8}, {4, 8}, {2, 4}, {1, 2}};
        for (int[] pass : passes) {
            for (int y = pass[0]; y < height && seen < needed; y += pass[1]) {
                handler.write(new ColorModel2(0, y, width, 1));
                if (y < needed) {
                    seen++;
                }
            }
        }
    }

    /** Hands the regions of an area to a visitor, as process: an empty area gives none. */
    public static void visitRegion(ColorModel2 area, RowVisitor visitor) {
        if (!area.isEmpty()) {
            visitor.visit(area);
        }
    }
}
