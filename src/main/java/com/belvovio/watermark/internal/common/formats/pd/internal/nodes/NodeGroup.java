package com.belvovio.watermark.internal.common.formats.pd.internal.nodes;

import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;
import com.belvovio.watermark.internal.lookup.Collections.SortedList;

/**
 * An element whose children are kept by key, and walked in key order.
 */
public class NodeGroup extends Element2 {
    private final SortedList childMap = new SortedList();

    public SortedList getChildMap() {
        return childMap;
    }
}
