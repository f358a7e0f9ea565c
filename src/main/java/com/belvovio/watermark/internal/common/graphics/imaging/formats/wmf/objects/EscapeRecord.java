package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * META_ESCAPE (MS-WMF 2.3.6): a device escape.
 */
public class EscapeRecord extends Pen {
}
