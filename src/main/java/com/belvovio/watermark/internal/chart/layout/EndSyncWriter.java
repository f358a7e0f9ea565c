package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TimeCondition;
import com.belvovio.watermark.internal.c.a.s.internal.path.FormatType29;

/**
 * Reads the end sync of a time node (p:endSync, ECMA-376 Part 1, 19.5.29) from its
 * TimeConditionContainer of instance 3 (MS-PPT, type 61733): a time condition as the start and end
 * conditions are.
 */
final class EndSyncWriter {
    private EndSyncWriter() {
    }

    static void write(TimeCondition endSync, FormatType29 container, Slide2 slide) {
        if (endSync == null || container == null) {
            return;
        }
        TimeConditionWriter.writeCondition(endSync, container, slide);
    }
}
