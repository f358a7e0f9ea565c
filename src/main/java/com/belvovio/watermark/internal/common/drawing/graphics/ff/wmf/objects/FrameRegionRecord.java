package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_FRAMEREGION (MS-WMF 2.3.3.4) record (function 0x0429); its parameters, kept as read: the region and brush indexes and the border size.
 */
public class FrameRegionRecord extends Pen {
}
