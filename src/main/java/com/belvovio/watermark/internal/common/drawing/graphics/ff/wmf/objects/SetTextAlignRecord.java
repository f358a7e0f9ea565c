package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SETTEXTALIGN (MS-WMF) record (function 0x012E); its parameters, kept as read: the text alignment flags.
 */
public class SetTextAlignRecord extends Pen {
}
