package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_LINETO (MS-WMF) record (function 0x0213); its parameters, kept as read: the end point.
 */
public class LineToRecord extends Pen {
}
