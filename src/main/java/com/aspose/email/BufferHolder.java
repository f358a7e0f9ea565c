/*
 * Abstract property that subclasses implement to store and return an Encoding.
 */
package com.aspose.email;

abstract class BufferHolder
{
    abstract com.belvovio.watermark.internal.encoding.Encoding getBuffer();

    abstract void setBuffer(com.belvovio.watermark.internal.encoding.Encoding value);
}
