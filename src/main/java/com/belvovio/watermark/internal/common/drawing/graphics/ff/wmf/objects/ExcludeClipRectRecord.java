package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_EXCLUDECLIPRECT (MS-WMF) record (function 0x0415); its parameters, kept as read: the rectangle taken out of the clipping region.
 */
public class ExcludeClipRectRecord extends Pen {
}
