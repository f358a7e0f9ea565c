package com.belvovio.watermark.internal.rtf.writer;

/**
 * The default types of a document's settings. The settings copy them with the rest of their
 * values.
 */
final class DefaultTypes implements Cloneable
{
    final DefaultTypes deepClone()
    {
        try
        {
            return (DefaultTypes)this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
