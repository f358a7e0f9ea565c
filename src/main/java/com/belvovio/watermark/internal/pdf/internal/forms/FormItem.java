package com.belvovio.watermark.internal.pdf.internal.forms;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.pdf.OperatorCollection;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.Slot;


/**
 * A block a layout rendered on a page of its own: the page (whose resources its operators use),
 * the block's size, its content operators (drawn from the block's top left corner, y down) and
 * the annotations on its page.
 */
public final class FormItem {
    private final Page page;
    private final double width;
    private final double height;

    public FormItem(Page page, double width, double height) {
        this.page = page;
        this.width = width;
        this.height = height;
    }

    public Page getPage() {
        return page;
    }

    /** The block's width and height. */
    public PaperSize getSize() {
        return new PaperSize((float) width, (float) height);
    }

    /** The content operators of the block: those of its page. */
    public OperatorCollection getOperators() {
        return page.getContents();
    }

    /** The annotations of the block's page, by 1-based position. */
    public Slot getAnnotations() {
        return page.getAnnotations();
    }
}
