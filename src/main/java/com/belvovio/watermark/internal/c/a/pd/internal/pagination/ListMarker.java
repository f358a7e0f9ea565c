package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The resolving of the spaces in a sequence of layout elements (XSL-FO 1.1 4.3.1).
 */
public final class ListMarker {
    private ListMarker() {
    }

    /**
     * A position that stands at a break between the blocks whose spaces meet there: it goes to
     * the block that follows, which adds the resolved space.
     */
    public static class Item extends com.belvovio.watermark.internal.c.a.pd.internal.pagination.Item {
        private final com.belvovio.watermark.internal.c.a.pd.internal.pagination.Item original;

        public Item(Block block, com.belvovio.watermark.internal.c.a.pd.internal.pagination.Item original) {
            super(block);
            this.original = original;
        }

        /** The position the break stood at before the spaces were resolved. */
        public com.belvovio.watermark.internal.c.a.pd.internal.pagination.Item getOriginal() {
            return original;
        }
    }

    /**
     * Resolves the spaces of a sequence of elements: a space at the start or the end of the
     * sequence (the start or end of the reference area the sequence fills) is discarded, as
     * conditional space is there (4.3.1); so are runs of space at its ends.
     */
    @SuppressWarnings({"rawtypes"})
    public static void finalizeItems(GenericList items) {
        while (!items.isEmpty() && isSpace(items.get(0))) {
            items.removeAt(0);
        }
        while (!items.isEmpty() && isSpace(items.get(items.size() - 1))) {
            items.removeAt(items.size() - 1);
        }
    }

    private static boolean isSpace(Object item) {
        return item instanceof LayoutNode && ((LayoutNode) item).isBlank();
    }
}
