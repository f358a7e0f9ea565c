package com.belvovio.watermark.internal.c.a.i.t.fonts;

import com.belvovio.watermark.internal.util2.StreamWriter;

/**
 * One table of an OpenType font (cmap, CFF) that can write itself out in the font's byte layout.
 */
public abstract class FontTable
{
    abstract void write( StreamWriter writer );
}
