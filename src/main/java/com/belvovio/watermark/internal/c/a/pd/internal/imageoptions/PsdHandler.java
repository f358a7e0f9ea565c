package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

/**
 * The options of a Photoshop file (8 bits a channel, RGB) whose saved pages are its layers.
 */
public class PsdHandler extends ExportOptions {
}
