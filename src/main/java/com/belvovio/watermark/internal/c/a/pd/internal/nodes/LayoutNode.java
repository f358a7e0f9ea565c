package com.belvovio.watermark.internal.c.a.pd.internal.nodes;

import com.belvovio.watermark.internal.c.a.pd.internal.pagination.Item;

/**
 * An element of a sequence that is broken into lines or pages (a box, glue or penalty of the
 * Knuth-Plass model that XSL-FO layout follows).
 */
public abstract class LayoutNode {
    /**
     * Whether the element is space that a break may stand at (glue), rather than content.
     */
    public abstract boolean isBlank();

    /**
     * The width the node takes along its line or column; none by default (a penalty).
     */
    public int getWidth() {
        return 0;
    }

    private Item position;

    /**
     * The position of the block that made the element, handed back to it with the areas of the
     * element's part; none for an element no block placed.
     */
    public Item getPosition() {
        return position;
    }

    public void setPosition(Item value) {
        position = value;
    }
}
