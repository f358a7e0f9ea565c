package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtentSize;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresentationDataNode;
import com.belvovio.watermark.internal.drawing.FloatSize;

/**
 * Moves the size of the presentation's notes pages between the model ({@link MasterSlide}, in
 * points) and p:notesSz (ECMA-376 Part 1, 19.2.1.23, cx and cy in EMUs, which the element gives in
 * points).
 */
final class NotesWriter {
    private NotesWriter() {
    }

    /** Takes the size read from the presentation part; without a p:notesSz the size stays as it is. */
    static void read(FormatType20 target, ExtentSize source) {
        if (source == null || Double.isNaN(source.getExtentX()) || Double.isNaN(source.getExtentY())) {
            return;
        }
        ((MasterSlide) target).setSize(new FloatSize((float) source.getExtentX(), (float) source.getExtentY()));
    }

    /** Writes the size into the presentation part; nothing while the size is not a positive one. */
    static void write(FormatType20 source, PresentationDataNode target) {
        FloatSize size = ((MasterSlide) source).getSizeF();
        if (size == null || !(size.getWidth() > 0) || !(size.getHeight() > 0)) {
            return;
        }
        ExtentSize element = new ExtentSize();
        element.setCx(size.getWidth());
        element.setCy(size.getHeight());
        target.setNotesSize(element);
    }
}
