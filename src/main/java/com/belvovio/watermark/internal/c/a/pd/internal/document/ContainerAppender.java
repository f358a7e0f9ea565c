/*
 * Collects table cells into a single row and passes the finished row to the enclosing container
 * when flushed. Cells arrive only through appendTo, and elements or text given to addElement and
 * addText are dropped. flush casts the parent container to ContainerElement, so the parent must be
 * of that type.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.document;

import com.belvovio.watermark.internal.pdf.StructureElement;
import com.belvovio.watermark.internal.pdf.TableCell;
import com.belvovio.watermark.internal.pdf.TableRow;
import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering.LayoutContext;

public class ContainerAppender extends ContentNode {

    private TableRow container;

    public ContainerAppender(TableRow container, LayoutContext context) {
        super(context);
        this.container = container;
    }

    @Override
    public void addElement(StructureElement element) {
        // just do nothing
    }

    public void appendTo(TableCell cell) {
        this.container.getCells().add(cell);
    }

    @Override
    public void addText(String textContent) {
        // just do nothing
    }

    @Override
    public void flush() {
        ((ContainerElement) getContainer()).appendRow(this.container);
    }

    @Override
    protected void release(boolean disposing) {
        if (disposing) {
            // Once the row reference is cleared here, appendTo or flush on this node would hit a
            // null row.
            this.container = null;
        }
        super.release(disposing);
    }

}
