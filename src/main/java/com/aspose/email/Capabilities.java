package com.aspose.email;

abstract class Capabilities
{
    public boolean isSupported()
    {
        throw new com.belvovio.watermark.internal.c.a.e.s.exceptions.B();
    }

    public void reset()
    {
        throw new com.belvovio.watermark.internal.c.a.e.s.exceptions.B();
    }
}
