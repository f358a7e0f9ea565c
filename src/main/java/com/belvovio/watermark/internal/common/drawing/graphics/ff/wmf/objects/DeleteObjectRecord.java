package com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * The META_DELETEOBJECT (MS-WMF) record (function 0x01F0); its parameters, kept as read: the index of the object.
 */
public class DeleteObjectRecord extends Pen {
}
