package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SAVEDC (MS-WMF) record (function 0x001E); its parameters, kept as read: none.
 */
public class SaveDcRecord extends Pen {
}
