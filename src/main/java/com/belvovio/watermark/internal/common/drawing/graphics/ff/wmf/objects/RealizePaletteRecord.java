package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_REALIZEPALETTE (MS-WMF) record (function 0x0035); its parameters, kept as read: none.
 */
public class RealizePaletteRecord extends Pen {
}
