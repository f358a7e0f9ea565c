package com.belvovio.watermark.internal.drawing.graphics.ff.wmf.objects.escaperecords;

/**
 * Base of the payloads of the WMF escape records (MS-WMF 2.3.6: META_ESCAPE with its escape
 * function and byte count).
 */
public abstract class EscapeRecord {
}
