package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * Base of the WMF records (MS-WMF 2.3) that the record renderers play.
 */
public abstract class WmfRecord {
}
