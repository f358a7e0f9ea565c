package com.belvovio.watermark.internal.c.a.s.internal.storage;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import java.io.ByteArrayInputStream;

/**
 * The stored bytes of a media item of a presentation (a video, a sound, an embedded file), kept
 * once and read as a whole or through a stream from its start.
 */
public class Blob
{
    private final byte[] data;

    public Blob(byte[] data)
    {
        this.data = data != null ? data : new byte[0];
    }

    /** The stored bytes. */
    public final byte[] getBytes()
    {
        return data;
    }

    /** A new stream over the stored bytes, at their start; the caller disposes of it. */
    public final Stream openStream()
    {
        return Stream.fromInputStream(new ByteArrayInputStream(data));
    }
}
