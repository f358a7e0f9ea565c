package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SETWINDOWORG (MS-WMF) record (function 0x020B); its parameters, kept as read: the window origin.
 */
public class SetWindowOrgRecord extends Pen {
}
