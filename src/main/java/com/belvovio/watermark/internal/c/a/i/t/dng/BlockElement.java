package com.belvovio.watermark.internal.c.a.i.t.dng;

/** How the raw samples of an image are laid out: packed bits or one word a sample. */
public enum BlockElement {
    PACKED,
    UNPACKED
}
