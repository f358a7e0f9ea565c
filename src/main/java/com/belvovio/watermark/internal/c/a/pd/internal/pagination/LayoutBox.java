package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * A block laid out as a box of the area tree: it adds the areas of its positions through
 * layoutChildren, which a cursor of any kind reaches.
 */
public abstract class LayoutBox extends Block {
    /**
     * Adds the areas of the positions the cursor walks (the box's own); a box with no content
     * has none to add and passes them over.
     */
    public <T> void layoutChildren(LayoutCursor<T> cursor, Color2 state) {
        super.layout(cursor, state);
    }

    @Override
    public <T> void layout(Cursor<T> cursor, Color2 color) {
        layoutChildren(LayoutCursor.of(cursor), color);
    }
}
