package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SETBKMODE (MS-WMF) record (function 0x0102); its parameters, kept as read: the background mix mode.
 */
public class SetBkModeRecord extends Pen {
}
