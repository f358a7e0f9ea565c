package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.system.xml.NameTable;

/** A table of names switched on by index ({@link NameTable}) under the name this code calls it by. */
public class StringSwitchMap extends NameTable {
    /**
     * The case number of a name: its position in the list, or -1.
     */
    public final int of(String name) {
        return indexOf(name);
    }

    public StringSwitchMap(String... names) {
        super(names);
    }
}
