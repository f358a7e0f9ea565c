/*
 * Root of the record hierarchy: each record reads itself from a BinaryReader and writes itself to
 * a BinaryWriter.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

public abstract class Record {

    abstract void read(BinaryReader reader);

    abstract void write(BinaryWriter writer);
}
