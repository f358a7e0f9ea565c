package com.aspose.email;

abstract class BufferHolder
{
    abstract com.belvovio.watermark.internal.c.a.e.i.ac.l getBuffer();

    abstract void setBuffer(com.belvovio.watermark.internal.c.a.e.i.ac.l value);
}
