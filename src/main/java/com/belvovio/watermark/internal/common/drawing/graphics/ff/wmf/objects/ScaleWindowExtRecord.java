package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SCALEWINDOWEXT (MS-WMF) record (function 0x0410); its parameters, kept as read: the factors of the window extent.
 */
public class ScaleWindowExtRecord extends Pen {
}
