package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SETSTRETCHBLTMODE (MS-WMF) record (function 0x0107); its parameters, kept as read: the bitmap stretching mode.
 */
public class SetStretchBltModeRecord extends Pen {
}
