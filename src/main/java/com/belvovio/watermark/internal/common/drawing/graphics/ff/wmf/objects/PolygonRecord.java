package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_POLYGON (MS-WMF) record (function 0x0324); its parameters, kept as read: the point count, then the points.
 */
public class PolygonRecord extends Pen {
}
