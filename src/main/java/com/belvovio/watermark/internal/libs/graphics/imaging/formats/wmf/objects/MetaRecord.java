package com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects;

/**
 * Base of the WMF records (MS-WMF 2.3) that the record handlers read and write by their own fields.
 */
public abstract class MetaRecord {
}
