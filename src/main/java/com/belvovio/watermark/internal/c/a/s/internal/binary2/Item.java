/*
 * Base for the entries of an ItemGroup, adding an abstract writeBody to Record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

abstract class Item extends Record {
    public abstract void writeBody(BinaryWriter writer);
}
