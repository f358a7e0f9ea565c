package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_RESTOREDC (MS-WMF) record (function 0x0127); its parameters, kept as read: the saved state to restore.
 */
public class RestoreDcRecord extends Pen {
}
