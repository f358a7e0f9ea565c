package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/**
 * A media part of a presentation package being saved (an image, sound or video under /ppt/media;
 * a part of the package, ECMA-376 Part 2, 9.1): its bytes where the package holds them, or, for a
 * linked file, the mark that its relationship points outside the package (TargetMode
 * "External", 9.3.2).
 */
public class ImagePart
{
    private byte[] data;
    private boolean external;

    /** The bytes the package holds for the part. */
    public final void setData(byte[] value)
    {
        data = value;
        external = false;
    }

    /** The bytes the package holds for the part, from the media item's stored data. */
    public final void setDataStream(com.belvovio.watermark.internal.c.a.s.internal.storage.Blob value)
    {
        setData(value.getBytes());
    }

    /** Whether the part is a file outside the package that its relationship links to. */
    public final void setExternal(boolean value)
    {
        external = value;
        if (value)
            data = null;
    }
}
