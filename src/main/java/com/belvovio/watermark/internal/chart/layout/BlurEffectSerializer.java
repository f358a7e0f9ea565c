/*
 * Holds two blur-effect serialization hooks: writeEmpty does nothing, and serializeBlurEffect
 * returns at once for a null effect and otherwise writes nothing to the writer, only logging a
 * fixed message at level 3 through the geometry writer context.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.ModelContext;
import com.belvovio.watermark.internal.chart.layout.core.internal.serialization.ModelWriter;

class BlurEffectSerializer {
    static void writeEmpty(TextElement ninfo, ModelContext ctx, ChartElementBase context) {
    }

    static void serializeBlurEffect(TextElement eff, ModelContext ctx, ModelWriter writer,
                                    ShapeGeometryWriter context) {

        if (eff == null) {
            return;
        }

        context.logShapeMessage("Serialization of the Blur effect is not imlemented yet.", 3);
    }
}
