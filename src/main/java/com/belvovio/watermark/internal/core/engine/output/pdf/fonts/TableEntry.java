package com.belvovio.watermark.internal.core.engine.output.pdf.fonts;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * Base of the font tables of this package that write themselves back (MaximumProfile: the maxp
 * table).
 */
abstract class TableEntry {
    abstract void write(BinaryWriter writer);
}
