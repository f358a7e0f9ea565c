/*
 * Gives the inherited empty record the type code 0x1C and adds nothing else.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records3;

public final class EmptyRecord extends com.belvovio.watermark.internal.records.EmptyRecord
{
    @Override
    public int getRecordType()
    {
        return 0x1C;
    }
}
