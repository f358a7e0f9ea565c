package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.c.a.pd.internal.fo.FoNode;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A block of the layout whose content is broken into lines or columns (a layout manager of
 * XSL-FO 1.1 4: it gives the elements its content is broken by, then adds the areas of the parts
 * it is handed back). A block with no content gives no elements and adds no areas.
 */
public class Block {
    /**
     * The elements of the block's content (boxes, glue, penalties) not given yet, for a reference
     * area of the context's width and the given alignment (display-align, XSL-FO 1.1 7.14.4);
     * none for a block with no content.
     */
    public GenericList<LayoutNode> collectItems(Color2 color, int alignment) {
        return new GenericList<LayoutNode>();
    }

    /**
     * Adds the areas of the positions the cursor walks (the block's own); a block with no content
     * has none to add and passes them over.
     */
    public <T> void layout(Cursor<T> cursor, Color2 color) {
        while (cursor.hasNext()) {
            cursor.next();
        }
    }

    /** Whether all the block's content is given. */
    public boolean isComplete() {
        return true;
    }

    /** The formatting object the block lays out, where it is one. */
    public FoNode getNode() {
        return null;
    }
}
