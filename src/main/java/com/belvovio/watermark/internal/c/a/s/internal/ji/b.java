package com.belvovio.watermark.internal.c.a.s.internal.ji;

/** The colour converter of a decoder's output; its callers name it by type only. */
public class b {
}
