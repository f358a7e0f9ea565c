package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_CHORD (MS-WMF) record (function 0x0830); its parameters, kept as read: the end and start radial points, then the bounding rectangle.
 */
public class ChordRecord extends Pen {
}
