package com.belvovio.watermark.internal.io;

/** A stream of image data: the stream members, for the image readers and writers. */
public abstract class ImageStream extends ReadableStream {
}
