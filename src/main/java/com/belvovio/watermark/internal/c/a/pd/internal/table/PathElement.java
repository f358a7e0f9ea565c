/*
 * Rebuilds an LWPOLYLINE's vertex list from the group values stored on the entity, and reads its
 * flags from group 70.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.table;

import java.util.ArrayList;
import java.util.List;

/**
 * An LWPOLYLINE entity of a drawing (DXF reference): its vertices (10/20, in order) and flags
 * (70: bit 0 closed).
 */
public class PathElement extends CadGraphicalEntity {
    /** The vertices (Vector2), in order. */
    @SuppressWarnings("rawtypes")
    public List getPoints() {
        List<Vector2> points = new ArrayList<Vector2>();
        List<Double> xs = new ArrayList<Double>();
        List<Double> ys = new ArrayList<Double>();
        // Scans every subclass marker's values in order, collecting code 10 as x and code 20 as y
        // separately, so the nth x pairs with the nth y.
        for (String marker : getSubclassMarkers()) {
            for (com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue value : getValues(marker)) {
                if (value.getGroupCode() == 10 || value.getGroupCode() == 20) {
                    double number;
                    try {
                        // Text that isn't a number counts as 0 instead of being skipped, which
                        // keeps the x and y lists aligned.
                        number = Double.parseDouble(value.toDxfText().trim());
                    } catch (RuntimeException e) {
                        number = 0;
                    }
                    (value.getGroupCode() == 10 ? xs : ys).add(number);
                }
            }
        }
        // Unmatched trailing coordinates are dropped: 3 xs and 2 ys give 2 points.
        for (int i = 0; i < Math.min(xs.size(), ys.size()); i++) {
            Vector2 point = Vector2.fromCodes(10, 20);
            point.setValues(xs.get(i), ys.get(i));
            points.add(point);
        }
        return points;
    }

    /** The flags (bit 0: closed). */
    public int getFlags() {
        return getShort(70);
    }
}
