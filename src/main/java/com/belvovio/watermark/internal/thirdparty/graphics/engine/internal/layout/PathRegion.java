package com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.layout.TableHeader;

/**
 * A path region node (MS-EMFPLUS 2.2.2.42 EmfPlusRegionNodePath): the path object it holds.
 */
public class PathRegion extends RegionData {
    private TableHeader tableHeader;

    public final TableHeader getTableHeader() {
        return tableHeader;
    }

    public final void setTableHeader(TableHeader value) {
        tableHeader = value;
    }
}
