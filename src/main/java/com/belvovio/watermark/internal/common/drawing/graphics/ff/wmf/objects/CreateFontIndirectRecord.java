package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_CREATEFONTINDIRECT (MS-WMF) record (function 0x02FB); its parameters, kept as read: a Font object.
 */
public class CreateFontIndirectRecord extends Pen {
}
