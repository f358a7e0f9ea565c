package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.FlaggedBody;

class FlaggedBodyReader {

    private final long flags;

    public FlaggedBodyReader(long flags) {
        this.flags = flags;
    }

    /**
     * The optional data of a custom line cap (MS-EMFPLUS 2.2.2.12): the fill path when
     * CustomLineCapDataFillPath (1) is set, then the line path when CustomLineCapDataLinePath (2)
     * is set.
     */
    public final FlaggedBody readBody(BinaryReader reader) {
        FlaggedBody body = new FlaggedBody();
        if ((flags & 1) != 0) {
            body.setFill(FillRecordReader.readFillRecord(reader));
        }
        if ((flags & 2) != 0) {
            body.setLine(ClipRecordReader.readClipRecord(reader));
        }
        return body;
    }
}
