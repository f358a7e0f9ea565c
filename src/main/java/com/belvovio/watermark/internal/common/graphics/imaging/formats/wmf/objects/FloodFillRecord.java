package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * META_FLOODFILL (MS-WMF 2.3.3.7): a flood fill.
 */
public class FloodFillRecord extends Pen {
}
