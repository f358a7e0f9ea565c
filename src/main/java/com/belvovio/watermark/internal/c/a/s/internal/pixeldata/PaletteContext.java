package com.belvovio.watermark.internal.c.a.s.internal.pixeldata;

/**
 * The palette state of an encoding pass, handed to a block source's encode.
 */
public class PaletteContext {
}
