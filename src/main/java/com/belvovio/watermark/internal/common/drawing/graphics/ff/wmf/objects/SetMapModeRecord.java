package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SETMAPMODE (MS-WMF) record (function 0x0103); its parameters, kept as read: the mapping mode.
 */
public class SetMapModeRecord extends Pen {
}
