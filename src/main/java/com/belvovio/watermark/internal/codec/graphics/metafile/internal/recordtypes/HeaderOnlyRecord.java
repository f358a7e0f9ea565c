package com.belvovio.watermark.internal.codec.graphics.metafile.internal.recordtypes;

import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.ControlRecord;

/**
 * An EMF+ record that carries nothing after its header (MS-EMFPLUS 2.3): its type, flags and
 * sizes are those of the record it is made from.
 */
public class HeaderOnlyRecord extends ControlRecord
{
    public HeaderOnlyRecord(BaseRecord source)
    {
        super(source);
    }
}
