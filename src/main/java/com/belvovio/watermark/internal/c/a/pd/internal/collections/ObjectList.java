package com.belvovio.watermark.internal.c.a.pd.internal.collections;

/**
 * A list of objects by position, as a .NET IList: its size, the removal of an item by position,
 * and whether its size is fixed.
 */
public interface ObjectList {
    int size();

    void removeAt(int index);

    boolean isFixedSize();
}
