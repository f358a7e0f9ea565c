package com.belvovio.watermark.internal.font.tables;

import com.belvovio.watermark.internal.util2.StreamWriter;

/**
 * A table of a TrueType font that its subtables are read from and that writes itself back.
 */
public abstract class FontSource
{
    public abstract void write(StreamWriter writer);
}
