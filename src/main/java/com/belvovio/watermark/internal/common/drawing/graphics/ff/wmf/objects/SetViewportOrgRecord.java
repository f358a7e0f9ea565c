package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SETVIEWPORTORG (MS-WMF) record (function 0x020D); its parameters, kept as read: the viewport origin.
 */
public class SetViewportOrgRecord extends Pen {
}
