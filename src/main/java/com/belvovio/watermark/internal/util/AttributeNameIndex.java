package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.system.xml.NameTable;

/** A table of names switched on by index ({@link NameTable}) under the name this code calls it by. */
public class AttributeNameIndex extends NameTable {
    public AttributeNameIndex(String... names) {
        super(names);
    }
}
