package com.belvovio.watermark.internal.io;

/** A stream of image data: the stream members, for the image readers and writers. */
public abstract class ImageStream extends ReadableStream {
    /** .NET Seek(offset, SeekOrigin.Begin): moves to the position counted from the start. */
    public long seek(long position) {
        return seek(position, 0);
    }
}
