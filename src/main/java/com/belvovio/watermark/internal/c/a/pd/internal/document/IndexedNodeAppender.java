/*
 * Inserts content into an element container's content list at consecutive positions after a given
 * start index. New elements therefore land in the middle of the existing content, in the order
 * they were added.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.document;

import com.belvovio.watermark.internal.pdf.ElementContainer;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.pdf.StructureElement;
import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering.LayoutContext;

public class IndexedNodeAppender extends ContentNode {

    private ElementContainer sink;
    private int index;

    public IndexedNodeAppender(ElementContainer sink, int startIndex, LayoutContext context) {
        super(context);
        this.sink = sink;
        this.index = startIndex;
    }

    @Override
    public void addElement(StructureElement element) {
        // Pre-increment puts the first element just after the one at startIndex; with startIndex
        // 2, three calls insert at 3, 4 and 5.
        this.sink.getContent().add(++index, element);
    }

    @Override
    public void addText(String textContent) {
        addElement(new Paragraph(textContent));
    }

    @Override
    protected void release(boolean disposing) {
        if (disposing) {
            this.sink = null;
        }
        super.release(disposing);
    }
}
