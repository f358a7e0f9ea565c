/*
 * Fills one table cell with content and attaches that cell to its row when flushed. Elements go
 * straight into the cell's content list, and text is first wrapped in a new Paragraph. flush casts
 * the parent container to ContainerAppender and calls appendTo, so the parent must be that type.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.document;

import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.pdf.StructureElement;
import com.belvovio.watermark.internal.pdf.TableCell;
import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering.LayoutContext;

public class DocumentOwnerAdapter extends ContentNode {

    private TableCell owner;

    public DocumentOwnerAdapter(TableCell owner, LayoutContext context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void addElement(StructureElement element) {
        this.owner.getContent().add(element);
    }

    @Override
    public void addText(String textContent) {
        addElement(new Paragraph(textContent));
    }

    @Override
    public void flush() {
        ((ContainerAppender) getContainer()).appendTo(this.owner);
    }

    @Override
    protected void release(boolean disposing) {
        if (disposing) {
            this.owner = null;
        }
        super.release(disposing);
    }
}
