/*
 * StyleRecord that, when built without arguments, sets its type to 0x21.
 */
package com.belvovio.watermark.internal.metafile.records;

public class DefaultRatio extends StyleRecord
{
    public DefaultRatio()
    {
        setType(0x21L);
    }

    public DefaultRatio(EmfRecord copy)
    {
        super(copy);
    }
}
