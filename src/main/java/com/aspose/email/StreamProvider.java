package com.aspose.email;

interface StreamProvider
{
    com.belvovio.watermark.internal.c.a.e.s.io.e getStream();
}
