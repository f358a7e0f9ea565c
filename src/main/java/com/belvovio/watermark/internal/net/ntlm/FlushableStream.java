package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * The stream of a response body that is still being received over its connection; flushing it
 * reads the rest of the body.
 */
public abstract class FlushableStream extends Stream
{
}
