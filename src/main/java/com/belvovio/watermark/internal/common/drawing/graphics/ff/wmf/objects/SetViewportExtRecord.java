package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SETVIEWPORTEXT (MS-WMF) record (function 0x020E); its parameters, kept as read: the viewport extent.
 */
public class SetViewportExtRecord extends Pen {
}
