package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SETWINDOWEXT (MS-WMF) record (function 0x020C); its parameters, kept as read: the window extent.
 */
public class SetWindowExtRecord extends Pen {
}
