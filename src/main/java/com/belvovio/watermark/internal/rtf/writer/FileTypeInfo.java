package com.belvovio.watermark.internal.rtf.writer;

/**
 * The file type information of a document's settings. The settings copy it with the rest of
 * their values.
 */
final class FileTypeInfo implements Cloneable
{
    final FileTypeInfo deepClone()
    {
        try
        {
            return (FileTypeInfo)this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
