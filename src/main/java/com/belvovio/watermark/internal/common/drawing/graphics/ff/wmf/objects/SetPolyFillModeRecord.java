package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SETPOLYFILLMODE (MS-WMF) record (function 0x0106); its parameters, kept as read: the polygon fill mode.
 */
public class SetPolyFillModeRecord extends Pen {
}
