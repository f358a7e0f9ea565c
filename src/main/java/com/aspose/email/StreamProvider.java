/*
 * Supplies a Stream on request through its single getter.
 */
package com.aspose.email;

interface StreamProvider
{
    com.belvovio.watermark.internal.c.a.s.internal.io.Stream getStream();
}
