package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;
import java.util.List;

/**
 * The measuring of layout items.
 */
public final class Measure {
    private Measure() {
    }

    /**
     * The sum of the widths of the items from index from to index to, both included (indexes
     * outside the list are left out).
     */
    public static int sumWidths(List<? extends LayoutNode> items, int from, int to) {
        int sum = 0;
        for (int i = Math.max(from, 0); i <= to && i < items.size(); i++) {
            sum += items.get(i).getWidth();
        }
        return sum;
    }
}
