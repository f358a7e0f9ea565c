package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

/**
 * The settings a channel codec of a Photoshop image works with.
 */
public class CodecContext {
}
