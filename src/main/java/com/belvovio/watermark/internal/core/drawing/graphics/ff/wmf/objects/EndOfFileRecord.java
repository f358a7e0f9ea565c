package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

/**
 * META_EOF (MS-WMF 2.3.2.1): the record that ends a metafile's record list. It has no body.
 */
public class EndOfFileRecord extends com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.MetafileRecord {
    public EndOfFileRecord() {
        super(0x0000);
    }
}
