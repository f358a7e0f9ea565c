package com.belvovio.watermark.internal.lib.core.imaging.port.painting;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.TransformablePaint;

/**
 * Painting defaults.
 */
public final class FilterUtils {
    /** The brush of a pen that names none: solid black. */
    public static final TransformablePaint defaultBrush = new SolidBrush(Color2.fromArgb(0xFF000000));

    private FilterUtils() {
    }
}
