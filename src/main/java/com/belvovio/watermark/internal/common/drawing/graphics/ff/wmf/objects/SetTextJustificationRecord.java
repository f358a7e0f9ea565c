package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SETTEXTJUSTIFICATION (MS-WMF) record (function 0x020A); its parameters, kept as read: the break count and the extra space.
 */
public class SetTextJustificationRecord extends Pen {
}
