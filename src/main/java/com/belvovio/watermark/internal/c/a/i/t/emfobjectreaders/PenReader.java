/*
 * Reads an EMF pen in a fixed field order and then, if the trailing count is positive, that many
 * 32-bit style entries.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfobjectreaders;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.components.api.imaging.core.writer.ColorReader;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogPen;

import java.util.Arrays;

public class PenReader {
    public static LogPen readPen(AppearanceContext context) {
        LogPen pen = new LogPen();
        int value;

        pen.setPenStyle(context.readInt32());
        pen.setWidth(context.readInt32());
        pen.setBrushStyle(context.readInt32());
        pen.setArgb32ColorRef(ColorReader.readColorRef(context));
        pen.setBrushHatch(context.readInt32());

        value = context.readInt32();
        // A zero or negative count reads nothing more and leaves the style entry unset.
        if (value > 0) {
            // The array starts at no more than 16 slots and doubles, capped at the count, only as
            // entries are actually read, so a large count in the data is not allocated all at
            // once; for example a count of 40 grows 16, 32, 40.
            int[] entries = new int[Math.min(value, 16)];
            for (int i = 0; i < value; i++) {
                if (i == entries.length) {
                    entries = Arrays.copyOf(entries, (int) Math.min((long) value, 2L * entries.length));
                }
                entries[i] = context.readInt32();
            }

            pen.setStyleEntry(entries);
        }

        return pen;
    }
}
