/*
 * Converts a pen with a solid brush into an EMF LogPen holding style flags, an integer width and
 * an ARGB colour. getPenStyleFlags turns the dash style, end cap and line join into the flag word,
 * which toEmfPen stores along with the width and colour. A pen without a brush gives null, and any
 * non-solid brush throws.
 */
package com.belvovio.watermark.internal.c.a.i.t.gdi;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.EmfBasePen;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogPen;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.SolidBrush;

public class PenConverter {
    public static EmfBasePen toEmfPen(Pen pen) {
        if (pen.getBrush() == null) {
            return null;
        }
        int penStyleFlags = getPenStyleFlags(pen);

        if (com.belvovio.watermark.internal.util.TypeHelper.is(pen.getBrush(), SolidBrush.class)) {
            // The width passes through castToInt32 and an integer-valued PointF X before it
            // reaches the record, so the stored width is a whole number.
            PointF penWidth = new PointF(com.belvovio.watermark.internal.util.TypeHelper.castToInt32((pen.getWidth()), 13), 0);
            // The colour comes from the brush's delegate as an ARGB int.
            int argb32ColorRef = com.belvovio.watermark.internal.util.TypeHelper.as(pen.getBrush(), SolidBrush.class).getDelegate().toArgb();
            LogPen emfPen = new LogPen();
            emfPen.setPenStyle(penStyleFlags);
            emfPen.setWidth((int) penWidth.getX());
            emfPen.setArgb32ColorRef(argb32ColorRef);

            return emfPen;
        } else {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("pen", "Support only SolidBrush pen brushes.");
        }
    }

    /**
     * Only the solid dash style adds end cap and line join bits; dash, dot, dash-dot and
     * dash-dot-dot set just their style value, and unlisted codes give 0. Solid with end cap 1 and
     * join 2 gives 256 | 4096 = 4352, and solid with end cap 2 and join 0 gives 0 | 8192 = 8192.
     */
    private static int getPenStyleFlags(Pen pen) {
        int result = 0;
        switch (pen.getDashStyle()) {
            case 0: // DashStyle.Solid
            {
                // An end cap outside 0 to 2 adds no bits, the same as round.
                switch (pen.getEndCap()) {
                    case 0: {
                        result |= 512; // PS_ENDCAP_FLAT
                        break;
                    }
                    case 1: {
                        result |= 256; // PS_ENDCAP_SQUARE
                        break;
                    }
                    case 2: {
                        result |= 0; // PS_ENDCAP_ROUND
                        break;
                    }
                }
                // Joins 0 and 3 map to miter and 1 and 2 to bevel; other codes add nothing.
                switch (pen.getLineJoin()) {
                    case 0:
                    case 3: {
                        result |= 8192; // PS_JOIN_MITER
                        break;
                    }
                    case 1:
                    case 2: {
                        result |= 4096; // PS_JOIN_BEVEL
                        break;
                    }
                }
                break;
            }
            case 1: //DashStyle.Dash
            {
                result |= 1; // PS_DASH
                break;
            }
            case 2: // DashStyle.Dot
            {
                result |= 2; // PS_DOT
                break;
            }
            case 3: // DashStyle.DashDot
            {
                result |= 3; // PS_DASHDOT
                break;
            }
            case 4: // DashStyle.DashDotDot
            {
                result |= 4; // PS_DASHDOTDOT
                break;
            }
        }
        return result;
    }
}
