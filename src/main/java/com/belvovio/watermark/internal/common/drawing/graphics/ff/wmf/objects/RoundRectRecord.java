package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_ROUNDRECT (MS-WMF) record (function 0x061C); its parameters, kept as read: the corner ellipse, then the rectangle.
 */
public class RoundRectRecord extends Pen {
}
