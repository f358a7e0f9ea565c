package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SELECTPALETTE (MS-WMF) record (function 0x0234); its parameters, kept as read: the index of the palette object.
 */
public class SelectPaletteRecord extends Pen {
}
