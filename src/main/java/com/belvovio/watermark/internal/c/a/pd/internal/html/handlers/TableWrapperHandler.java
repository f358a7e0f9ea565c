package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * The table wrapper box of a table (CSS 2.1 17.4): an fo:table-and-caption (XSL-FO 1.1, 6.7.2)
 * that holds the table and its caption, around the strategy of the table or table part.
 */
public class TableWrapperHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.ElementHandler {
    private final LayoutStrategy inner;

    public TableWrapperHandler(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy of the table or table part in the wrapper. */
    public LayoutStrategy getInner() {
        return inner;
    }

    @Override
    public boolean matches(DocumentInfo element) {
        getContext().getRenderer().beginTableAndCaption(element);
        return true;
    }

    @Override
    public void visitEnd(DocumentInfo element) {
        getContext().getRenderer().endElement();
    }
}
