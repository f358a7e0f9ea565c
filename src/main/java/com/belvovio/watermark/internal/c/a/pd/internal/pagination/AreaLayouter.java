/*
 * Lays out the items a cursor yields as child blocks, with optional bookkeeping on a container.
 * One pass over the cursor skips nulls and records the first and last items whose level is
 * non-negative. It collects each column marker's marker, noting its block, and each list-marker
 * item. If no item has a non-negative level, it returns after only preparing the container.
 * Otherwise it marks the container range from the first item's start to the last item's end, lays
 * out every block from a fresh cursor over the collected list, then unmarks the range and finishes
 * the last item.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ListSource;
import com.belvovio.watermark.internal.util.TypeConverter;

public class AreaLayouter {

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <T> void layoutAll(LayoutContainer container, Cursor<T> cursor, Color2 color) {
        // One Color2 is reused for every block, and each of its fields below is set again on each
        // pass.
        Color2 childColor = new Color2(0, color);
        Block firstBlock = null, lastBlock = null;
        Item firstItem = null, lastItem = null;
        if (container != null) {
            container.prepare();
        }
        GenericList items = new GenericList();
        while (cursor.hasNext()) {
            Item item = cursor.next();
            if (item != null) {
                // Items with a negative level can still be collected, but they do not widen the
                // marked range.
                if (item.getLevel() >= 0) {
                    if (firstItem == null) {
                    	firstItem = item;
                    }
                    lastItem = item;
                }
                if (TypeConverter.isOfType(item, ColumnMarker.class)) {
                    items.addItem(item.getMarker());
                    lastBlock = item.getMarker().getBlock();
                    if (firstBlock == null) {
                    	firstBlock = lastBlock;
                    }
                } else if (TypeConverter.isOfType(item, com.belvovio.watermark.internal.c.a.pd.internal.pagination.ListMarker.Item.class)) {
                    items.addItem(item);
                }
            }
        }
        if (firstItem == null) {
            return;
        }
        if (container != null) {
            // The range is marked before child layout and unmarked afterwards with the same
            // bounds, so the two calls always bracket the block loop.
            container.markRange(true, container.getStart(firstItem), container.getEnd(lastItem));
        }
        Cursor childCursor = new Cursor<T>(new ListSource(items));
        Block block;
        while ((block = childCursor.nextBlock()) != null) {
            childColor.setFlag(32, block == firstBlock);
            childColor.setFlag(128, block == lastBlock);
            childColor.setFlags(color.getFlags());
            // Only the first block keeps the incoming indent; every later block starts at zero.
            childColor.setIndent(block == firstBlock ? color.getIndent() : 0);
            childColor.setSpacing(color.getSpacing());
            childColor.setStyle(color.getStyle());
            if (container != null) {
                childColor.setLevel(container.getWidth());
            }
            block.layout(childCursor, childColor);
        }
        if (container != null) {
            container.markRange(false, container.getStart(firstItem), container.getEnd(lastItem));
            container.finishItem(lastItem);
        }
    }
	
}
