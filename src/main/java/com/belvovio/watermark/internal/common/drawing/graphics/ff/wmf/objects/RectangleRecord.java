package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_RECTANGLE (MS-WMF) record (function 0x041B); its parameters, kept as read: the rectangle.
 */
public class RectangleRecord extends Pen {
}
