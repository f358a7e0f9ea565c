package com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.EndOfFileRecord;

/**
 * META_EOF (MS-WMF 2.3.2.1) as read from a metafile, the last record; it has no parameters.
 */
public class EndOfMetafileRecord extends EndOfFileRecord
{
}
