package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SCALEVIEWPORTEXT (MS-WMF) record (function 0x0412); its parameters, kept as read: the factors of the viewport extent.
 */
public class ScaleViewportExtRecord extends Pen {
}
