package com.belvovio.watermark.internal.c.a.pd.internal.content;

import com.belvovio.watermark.internal.c.a.pd.internal.rendering.LayoutContext;
import com.belvovio.watermark.internal.pdf.StructureElement;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * A builder of the content an HTML element becomes (paragraphs, tables, rows, cells). What it
 * makes goes to its container, the node the line builder set below or before it; flush hands over
 * what it still holds once the element is done.
 */
public abstract class ContentNode implements Disposable {
    private LayoutContext layoutContext;
    private ContentNode container;

    protected ContentNode(LayoutContext layoutContext) {
        this.layoutContext = layoutContext;
    }

    public LayoutContext getLayoutContext() {
        return layoutContext;
    }

    /** The node that takes what this one makes; null for the first node of a layout. */
    public ContentNode getContainer() {
        return container;
    }

    /** Set by the line builder when the node is added. */
    public void setContainer(ContentNode value) {
        this.container = value;
    }

    public abstract void addElement(StructureElement element);

    public abstract void addText(String textContent);

    /** Hands over what the node still holds; nothing by default. */
    public void flush() {
    }

    protected void release(boolean disposing) {
        if (disposing) {
            layoutContext = null;
            container = null;
        }
    }

    @Override
    public void dispose() {
        release(true);
    }
}
