package com.belvovio.watermark.internal.pdf.internal.contents;

import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * Operators drawn on a page's canvas, held until they are written into the page's content
 * (ISO 32000-1 7.8.2): at its end for layer 0 and above, before what the page holds for a layer
 * below 0 (so they are painted under it).
 */
public class ContentStream {
    private final Page page;
    private final GenericList<ContentOperator> pending = new GenericList<ContentOperator>();
    private OperatorBuilder builder;
    private int layer;

    public ContentStream(Page page) {
        this.page = page;
    }

    public Page getPage() {
        return page;
    }

    /** The writer of this stream's operators. */
    public OperatorBuilder operators() {
        if (builder == null) {
            builder = new OperatorBuilder(this);
        }
        return builder;
    }

    private int index = -1;

    /**
     * Where the operators are written in the page's content: before the operator at that 1-based
     * position; -1, the start value, where the layer says.
     */
    public void setIndex(int value) {
        index = value;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int value) {
        layer = value;
    }

    void append(ContentOperator operator) {
        pending.addItem(operator);
    }

    /** The operators drawn and not yet written. */
    public GenericList<ContentOperator> getPending() {
        return pending;
    }

    /**
     * Writes the operators drawn into the page's content, as the layer says, and starts afresh;
     * a save left open is closed first, so the graphics state of the page's content after them
     * is the one before them (8.4.2).
     */
    public void writeTo() {
        operators().closeAll();
        if (pending.size() == 0) {
            return;
        }
        if (layer < 0) {
            page.getContents().insert(1, new GenericList<ContentOperator>(pending));
        } else if (index > 0 && index <= page.getContents().size()) {
            page.getContents().insert(index, new GenericList<ContentOperator>(pending));
            index += pending.size();
        } else {
            for (ContentOperator operator : pending) {
                page.getContents().addItem(operator);
            }
        }
        pending.clear();
    }
}
