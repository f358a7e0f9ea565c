package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;

/**
 * A place in a sequence where a break may be made, and of which kind (BreakType): 0 lets the
 * breaker choose, FORCED makes the break.
 */
public class Penalty extends LayoutNode {
    private int breakType;

    public int getBreakType() {
        return breakType;
    }

    public void setBreakType(int value) {
        breakType = value;
    }

    @Override
    public boolean isBlank() {
        return false;
    }
}
