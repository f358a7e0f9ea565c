package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.c.a.s.internal.errors.FontError;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;

/**
 * Checks that a paint can be written: a plain colour, or a paint the pattern resources make
 * (image, stream, linear and path gradient). Hatch and texture paints have no pattern here.
 */
public class FontValidator {

    public final boolean tryValidate(Paint2 paint, FontError[] errors) {
        int type = paint.getType();
        if (type >= 0 && type <= 4) {
            return true;
        }

        errors[0] = new FontError("The paint of type " + type + " cannot be written.");
        return false;
    }
}
