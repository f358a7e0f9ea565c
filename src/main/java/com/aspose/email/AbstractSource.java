/*
 * Abstract base whose subclasses must supply a ContentReader; readByte and process throw
 * NotImplementedException unless a subclass overrides them.
 */
package com.aspose.email;

abstract class AbstractSource
{
    abstract ContentReader createReader();

    byte readByte()
    {
        throw new com.belvovio.watermark.internal.exceptions.NotImplementedException();
    }

    public void process(DataBlock data)
    {
        throw new com.belvovio.watermark.internal.exceptions.NotImplementedException();
    }
}
