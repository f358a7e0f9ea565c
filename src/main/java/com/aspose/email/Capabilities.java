/*
 * Abstract base whose isSupported and reset both throw NotImplementedException unless a subclass
 * overrides them.
 */
package com.aspose.email;

abstract class Capabilities
{
    public boolean isSupported()
    {
        throw new com.belvovio.watermark.internal.exceptions.NotImplementedException();
    }

    public void reset()
    {
        throw new com.belvovio.watermark.internal.exceptions.NotImplementedException();
    }
}
