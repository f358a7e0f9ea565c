package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_CREATEREGION (MS-WMF) record (function 0x06FF); its parameters, kept as read: a Region object.
 */
public class CreateRegionRecord extends Pen {
}
