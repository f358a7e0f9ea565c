package com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects;

import com.belvovio.watermark.internal.c.a.s.internal.layout.Source;
import com.belvovio.watermark.internal.c.a.s.internal.layout.TableHeader;

/**
 * The boundary path of a path gradient brush (MS-EMFPLUS 2.2.2.6 EmfPlusBoundaryPathData): the
 * size of the path in bytes and the path.
 */
public class PathRecord extends Source {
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

    public final TableHeader getTableHeader() {
        return getPath();
    }
}
