package com.belvovio.watermark.internal.c.a.pd.internal.containers;

import com.belvovio.watermark.internal.c.a.pd.internal.nodes.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.LayoutContainer;

/**
 * What measures the boxes laid out in it: the width a box's content takes along the line.
 */
public class Container2 {
    /**
     * The width of the box's content as laid out: the widths of the areas its current area holds,
     * side by side along the line (0 where it has none).
     */
    public int measure(LayoutContainer box) {
        LayoutNode layout = box.getLayout();
        if (!(layout instanceof BlockElement) || ((BlockElement) layout).getChildren() == null) {
            return 0;
        }
        int width = 0;
        for (LayoutNode child : ((BlockElement) layout).getChildren()) {
            width += child.getWidth();
        }
        return width;
    }
}
