package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_FRAMEREGION (MS-WMF) record (function 0x0429); its parameters, kept as read: the border height and width, the brush and region indexes.
 */
public class FrameRegionRecord extends Pen {
}
