package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Takes the fix-ups of the Indic output reordering: the output position reached and the
 * position at which the pre-base matra was written, so that the matra can be moved before the
 * whole cluster once the base glyph is known.
 */
public interface OutputSink
{
    void write(int index, int preBaseIndex);
}
