package com.belvovio.watermark.internal.io;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/** The stream ({@link Stream}) under the name this code calls it by. */
public abstract class ReadableStream extends Stream {
}
