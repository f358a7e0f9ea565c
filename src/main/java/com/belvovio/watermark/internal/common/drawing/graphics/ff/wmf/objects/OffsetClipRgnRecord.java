package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_OFFSETCLIPRGN (MS-WMF) record (function 0x0220); its parameters, kept as read: the offsets of the clipping region.
 */
public class OffsetClipRgnRecord extends Pen {
}
