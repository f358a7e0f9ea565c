/*
 * Turns the points of a PathData, read through the inherited point iterator, into one string with
 * an entry per point, separated by ';'. Each coordinate is written as a percentage of a scale,
 * formatted with a fixed en-us culture.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pagesizes;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.PathData;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.NumericHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public class PolylineDataWriter extends PathData.PointIterator {

    public PolylineDataWriter(PathData path) {
        super(path);
    }

    private static CultureInfo culture = new CultureInfo("en-us");

    /**
     * Computes 100 * value / max, rounded to four digits; for example, value 25 with max 200 gives
     * 12.5.
     */
    private static String formatPercent(float value, float max) {
        return NumericHelper.formatNumber(MathUtils.roundDigits(100 * value / max, 4), "R", culture);
    }

    public final String toPathData(float scale) {
        TextBuilder builder = new TextBuilder();
        for (int i = 0; i < getPointCount(); i++) {
            selectPoint(i);
            float x = getX(i);
            float y = getY(i);
            float z = getZ(i);
            // An x of -1 and a y or z of 0 count as absent. An absent x or y still emits a ','
            // placeholder when a later coordinate follows, so positions stay aligned.
            if (x != -1) {
                builder.append(StringHelper.concatObjects(',', formatPercent(x, scale)));
            } else if (y != 0 || z != 0) {
                builder.appendChar(',');
            }

            if (y != 0) {
                builder.append(StringHelper.concatObjects(',', formatPercent(y, scale)));
            } else if (z != 0) {
                builder.appendChar(',');
            }

            if (z != 0) {
                builder.append(StringHelper.concatObjects(',', formatPercent(z, scale)));
            }

            // A point that wrote nothing adds no second ';', and the trailing ';' is trimmed on
            // return.
            if (builder.length() == 0 || builder.charAt(builder.length() - 1) != ';') {
                builder.appendChar(';');
            }
        }

        return StringHelper.trimEnd(builder.toString(), ';');
    }
}
