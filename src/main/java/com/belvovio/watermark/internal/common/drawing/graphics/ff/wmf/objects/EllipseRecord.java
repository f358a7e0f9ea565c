package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_ELLIPSE (MS-WMF) record (function 0x0418); its parameters, kept as read: the bounding rectangle.
 */
public class EllipseRecord extends Pen {
}
