package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_OFFSETWINDOWORG (MS-WMF) record (function 0x020F); its parameters, kept as read: the offsets of the window origin.
 */
public class OffsetWindowOrgRecord extends Pen {
}
