package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

/**
 * Base of the WMF records (MS-WMF 2.3) that the record handlers read and write and the record
 * renderers play.
 */
public abstract class Pen implements com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.M {
}
