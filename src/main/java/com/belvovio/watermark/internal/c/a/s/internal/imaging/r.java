package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/** The row buffer a decoder is handed for its output; its callers only make it. */
public class r {
}
