package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SELECTCLIPREGION (MS-WMF) record (function 0x012C); its parameters, kept as read: the index of the region object.
 */
public class SelectClipRegionRecord extends Pen {
}
