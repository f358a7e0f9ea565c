/*
 * Captures drawing for a form field on a scratch page and hands the result on as FieldBeginNode
 * entries. beginGroup resets the running maximum width and height, and each tryDraw widens them to
 * the transformed bounds of what it drew. endGroup then moves the collected operators, the scratch
 * page, its annotations and that maximum size into a new node, which it appends to the output
 * list. commitPending moves the operators written on the scratch page into this object's own
 * PageState.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.forms;

import com.belvovio.watermark.internal.pdf.ContentHelper;
import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.PageState;
import com.belvovio.watermark.internal.pdf.PdfDocument;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.pdf.internal.contents.PageCanvas;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

public class ElementBox extends FormFieldRenderer<FormField> {


    public PageState getContents() {
        return contents;
    }

    public void setContents(PageState contents) {
        this.contents = contents;
    }

    /**
     * Operators gathered for the current group; endGroup empties it by swapping in a new
     * PageState, so the next group starts clean.
     */
    private PageState contents;

    public ElementBox(PdfDocument document, FormField node) {
        super(document, node);
        contents = new PageState();
    }

    public ElementBox(Page sourceNode, FormField node, GenericList<FieldBeginNode> output) {
        this((PdfDocument)sourceNode.getDocument(), node);
        this.output = output;
        // A page is created through the document's collection and deleted again by its number. The
        // object stays in pageContext as a drawing target and is then attached to the source
        // page's number.
        this.pageContext = sourceNode.getDocument().getPages().createPage();
        sourceNode.getDocument().getPages().delete(pageContext.getNumber());
        ContentHelper.attachToPage(this.pageContext, sourceNode.getNumber());
        this.sourceNode = sourceNode;
    }

    @Override
    protected void setPageSize(PaperSize size) {
        // No resizing happens here; instead the scratch page's content is merged into the source
        // page.
        ContentHelper.mergeInto(this.sourceNode, this.pageContext);
    }

    @Override
    protected PageState createContentList() {
        return new PageState();
    }

    @Override
    protected void applyPageTransform(PaperSize size) {

    }

    @Override
    public void beginGroup(PaperSize size) {
        // A copy is passed so the base class does not share the caller's size object.
        super.beginGroup(size.copy());
        this.maxHeight = 0.0F;
        this.maxWidth = 0.0F;
    }

    @Override
    protected void commitPending() {
        PageCanvas pageFlow = TypeConverter.asType(this.pageContext.pageObject.getCanvas(), PageCanvas.class);
        // Nothing is transferred unless the canvas is a PageCanvas.
        if (pageFlow != null) {
            textWriter.getContext().getCache().reset();
            ContentHelper.getOperators(this.pageContext.getContents()).clear();
            GenericList<ContentOperator> content = new GenericList<ContentOperator>();
            Iterator enumerator = ContentHelper.getOperators(this.pageContext.getContents()).getEnumerator();
            try {
                while (enumerator.hasNext())
                    content.addItem((ContentOperator) enumerator.next());
            } finally {
                if (TypeConverter.isType(enumerator, Disposable.class))
                    ((Disposable)enumerator).dispose();
            }
            // The pending content list is added to the emptied page, and pending annotations are
            // applied against its canvas and page object. The page is finished before its
            // operators are read back.
            this.pageContext.getContents().add(this.contentList);
            this.pendingAnnotations.setFlow(pageFlow);
            this.pendingAnnotations.setSource(this.pageContext.pageObject);
            this.pendingAnnotations.apply();
            ContentHelper.finishPage(this.pageContext);
            // After the flow index is reset, every operator left on the page is copied into this
            // object's contents, and the page is cleared for the next commit.
            pageFlow.setCurrentIndex(-1);
            for (int i = 0; i < ContentHelper.getOperators(this.pageContext.getContents()).size(); i++)
                getContents().addOperator((ContentOperator) ContentHelper.getOperators(this.pageContext.getContents()).get_Item(i));
            this.pageContext.clearContents();
        }
    }


    @Override
    public boolean tryDraw(Element2 element, LayoutResult bounds) {
        try {
            // The base draws with a copy, so bounds changes only in the finally block, which also
            // runs if drawing throws. There the transformed box is copied into bounds and the
            // maxima grow. Boxes of 40 by 10 and then 30 by 25 leave a size of 40 by 25.
            return super.tryDraw(element, bounds.cloneBounds());
        } finally {
            applyTransform(bounds.cloneBounds()).copyTo(bounds);
            if (bounds.getWidth() > this.maxWidth)
                this.maxWidth = bounds.getWidth();
            if (bounds.getHeight() > this.maxHeight)
                this.maxHeight = bounds.getHeight();
        }
    }

    @Override
    public void endGroup() {
        super.endGroup();
        FieldBeginNode node = new FieldBeginNode();
        for (ContentOperator op : this.getContents())
            node.getContentList().addOperator(op);
        this.setContents(new PageState());
        node.setPage(this.pageContext);
        node.setAnnotations(this.pageContext.getAnnotations());
        node.setSize(new PageSize(maxWidth, maxHeight));
        output.addItem(node);
    }

    private float maxWidth = 0.0F;
    private float maxHeight = 0.0F;
    private GenericList<FieldBeginNode> output;
    private Page sourceNode;
}
