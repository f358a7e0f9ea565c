package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_SETTEXTCHAREXTRA (MS-WMF) record (function 0x0108); its parameters, kept as read: the extra space of each character.
 */
public class SetTextCharExtraRecord extends Pen {
}
