package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * META_INVERTREGION (MS-WMF 2.3.3.9): an inverted region.
 */
public class InvertRegionRecord extends Pen {
}
