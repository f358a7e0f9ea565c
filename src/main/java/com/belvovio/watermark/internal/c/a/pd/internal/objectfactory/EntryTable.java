package com.belvovio.watermark.internal.c.a.pd.internal.objectfactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The extended entity data of an object (Open Design Specification for .dwg files, 19.4.1): the
 * entries in file order, each the handle of its application and its bytes.
 */
public class EntryTable {
    private final List<Long> handles = new ArrayList<Long>();
    private final List<byte[]> entries = new ArrayList<byte[]>();

    public void add(long handle, byte[] data) {
        this.handles.add(handle);
        this.entries.add(data);
    }

    public int getCount() {
        return this.entries.size();
    }

    public long getHandle(int index) {
        return this.handles.get(index);
    }

    public byte[] getData(int index) {
        return this.entries.get(index);
    }
}
