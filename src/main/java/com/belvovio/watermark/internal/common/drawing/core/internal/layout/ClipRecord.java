/*
 * Holds a custom line cap's outline path and the byte size that precedes it, both set by the
 * reader through the setters.
 */
package com.belvovio.watermark.internal.common.drawing.core.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.layout.TableHeader;

/**
 * A size-prefixed EMF+ path (MS-EMFPLUS 2.2.2.14 EmfPlusLinePath): a custom line cap's outline path.
 */
public class ClipRecord {
    private int size;
    private TableHeader path;

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }

    public final TableHeader getPath() {
        return path;
    }

    public final void setPath(TableHeader value) {
        path = value;
    }

    /**
     * Returns the same path as getPath, under a second name.
     */
    public final TableHeader getHeader() {
        return getPath();
    }
}
