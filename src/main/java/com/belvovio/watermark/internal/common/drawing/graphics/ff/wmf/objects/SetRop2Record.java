package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SETROP2 (MS-WMF) record (function 0x0104); its parameters, kept as read: the foreground binary raster operation.
 */
public class SetRop2Record extends Pen {
}
