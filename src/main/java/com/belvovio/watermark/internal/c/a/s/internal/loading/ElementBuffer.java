package com.belvovio.watermark.internal.c.a.s.internal.loading;

import com.belvovio.watermark.internal.system.xml.NameTable;

/** The table of names an XML reader shares its atomized element and attribute names through (.NET NameTable). */
public class ElementBuffer extends NameTable {
}
