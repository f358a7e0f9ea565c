package com.aspose.email;

abstract class AbstractSource
{
    abstract ContentReader createReader();

    byte readByte()
    {
        throw new com.belvovio.watermark.internal.c.a.e.s.exceptions.B();
    }

    public void process(DataBlock data)
    {
        throw new com.belvovio.watermark.internal.c.a.e.s.exceptions.B();
    }
}
