package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_INTERSECTCLIPRECT (MS-WMF) record (function 0x0416); its parameters, kept as read: the rectangle the clipping region is cut to.
 */
public class IntersectClipRectRecord extends Pen {
}
