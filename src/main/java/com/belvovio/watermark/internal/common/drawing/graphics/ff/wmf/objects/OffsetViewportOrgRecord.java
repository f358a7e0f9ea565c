package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_OFFSETVIEWPORTORG (MS-WMF) record (function 0x0211); its parameters, kept as read: the offsets of the viewport origin.
 */
public class OffsetViewportOrgRecord extends Pen {
}
