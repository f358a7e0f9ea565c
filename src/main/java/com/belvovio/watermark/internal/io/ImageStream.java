package com.belvovio.watermark.internal.io;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/** A stream of image data: the {@link Stream} members, for the image readers and writers. */
public abstract class ImageStream extends Stream {
}
