/*
 * Runs the full layout of a document and then serves lookups into the result: pages by index, the
 * page count, field char elements, named layouts and shape layouts. build works inside a
 * ScopedUpdate that is disposed in finally. An indexer attached to an ImageSource collects the
 * layout index, the render context is set from what the source found, and a change tracker records
 * each run the RunIterator yields. The model then applies those changes and completes before the
 * page count is written to the document's statistics. Shape lookups use a map built on the first
 * request and reused afterwards.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashMap;

import com.belvovio.watermark.internal.common.ArgumentGuard;
import com.belvovio.watermark.internal.util.PageNode;

public final class DocumentLayout extends LayoutEntity
{
    private WordDocument document;
    private DocumentLayout2 model;
    private HashMap shapeMap;
    private HashMap layoutIndex;

    static DocumentLayout build(WordDocument document, RenderContext context) throws Exception
    {
        // Disposed in the finally block, so the scope ends even when layout throws.
        ScopedUpdate scope = new ScopedUpdate(document);
        try
        {
            LayoutIndexer indexer = new LayoutIndexer();
            ImageSource source = new ImageSource(document, null, null, context.getSettings());
            indexer.attach(source);

            // The context is optimized only when the source found neither a primary nor a
            // secondary item; partial mode is always switched off here.
            context.setOptimized(!source.primaryFound && !source.secondaryFound);
            context.setPartial(false);

            LayoutChangeTracker changeTracker = new LayoutChangeTracker();

            DocumentLayout2 model = changeTracker.getLayout();
            model.configure(context);
            model.prepare(document);

            RunIterator iter = new RunIterator(document, model.getRunStart(), model.getRunEnd(), model.getNamedLayouts());
            while (iter.moveNext())
            {
                changeTracker.track(iter.getCurrentRun(), iter.getCurrentPosition());
                // Checked once per tracked run, so progress is checked throughout the run loop.
                TableLayout.checkProgress();
            }

            model.apply(document, changeTracker);
            model.complete();

            // Written only after complete, so the count reflects the finished main flow.
            document.getStatistics().setPages(model.getMainFlow().getPages().getCount());

            DocumentLayout layout = new DocumentLayout(document, model);
            // The index is taken from the indexer before it is released.
            layout.layoutIndex = indexer.getIndex();
            indexer.release();

            return layout;
        }
        finally
        {
            scope.dispose();
        }
    }

    /**
     * Index 0 is served from the main flow's first page directly; any other index is looked up in
     * the page list of the frame two parents above that page.
     */
    final PageElement getPage(int index)
    {
        CellPart element = this.getRootNode();
        if (index != 0)
        {
            CellFrame node = (CellFrame)element.getParent();
            DocumentFrame frame = (DocumentFrame)node.getParent();
            element = (CellPart)frame.getPages().get(index);
        }
        return new PageElement(this.document, element);
    }

    final int getCount()
    {
        return this.model.getMainFlow().getPages().getCount();
    }

    @Override
    final float getLeft()
    {
        // A whole document has no position of its own, so asking for it throws
        // IllegalStateException.
        throw new IllegalStateException();
    }

    @Override
    final float getTop()
    {
        throw new IllegalStateException();
    }

    final void finishLayout() throws Exception
    {
        this.model.complete();
    }

    final Renderer createRenderer(ResourceLoader resLoader)
    {
        return new DocumentRenderer(this.document, resLoader);
    }

    final FieldCharElement getElementLayout(FieldStart start)
    {
        return (FieldCharElement)this.model.getFieldElements().get(start);
    }

    final NamedLayout getLayoutByName(String name)
    {
        // The name is checked by ArgumentGuard before the map lookup.
        ArgumentGuard.requireNonEmpty(name);
        return (NamedLayout)this.model.getNamedLayouts().get(name);
    }

    public final PageNode getShapeRect(ShapeElement shape) throws Exception
    {
        // The checks run in order: a null shape, then a shape from another document. A shape with
        // no entry in the map gives null rather than an error.
        if (shape == null)
        {
            throw new NullPointerException("shape");
        }
        if (shape.getDocument() != this.document)
        {
            throw new IllegalArgumentException("Shape is not from the document used to build this layout.\r\nParameter name: shape");
        }
        BreakRun layout = this.findShapeLayout(shape);
        return layout != null ? layout.getLayoutNode() : null;
    }

    final BreakRun findShapeLayout(ShapeElement shape) throws Exception
    {
        // The map is filled once, on the first call, so later lookups see the spans as they were
        // at that moment.
        if (this.shapeMap == null)
        {
            this.shapeMap = new HashMap();
            indexShapes(this.model.getMainFlow().getSpans().createIterator(), this.shapeMap);
            indexShapes(this.model.getSecondaryFlow().getSpans().createIterator(), this.shapeMap);
            indexShapes(this.model.getTertiaryFlow().getSpans().createIterator(), this.shapeMap);

            // Page parts are followed through next from the first page; only PagePart roots can
            // add header and footer spans.
            for (CellPart root = this.getRootNode(); root != null; root = (CellPart)root.next)
            {
                if (root instanceof PagePart && ((PagePart)root).getHeader() != null)
                {
                    indexShapes(((PagePart)root).getHeader().getFlow().getSpans(), this.shapeMap);
                }
                if (root instanceof PagePart && ((PagePart)root).getFooter() != null)
                {
                    indexShapes(((PagePart)root).getFooter().getFlow().getSpans(), this.shapeMap);
                }
            }
        }
        return (BreakRun)this.shapeMap.get(shape);
    }

    final DocumentLayout2 getModel()
    {
        return this.model;
    }

    final HashMap getLayoutIndex()
    {
        return this.layoutIndex;
    }

    private CellPart getRootNode()
    {
        return this.model.getMainFlow().getFirstPage();
    }

    /**
     * A layout of the document that holds no pages yet.
     */
    DocumentLayout(WordDocument document)
    {
        super(null);
        this.document = document;
    }

    /**
     * The layout of the document that a model is laying out, before it has pages: what the
     * model's stories belong to.
     */
    DocumentLayout(DocumentLayout2 model, WordDocument document)
    {
        super(null);
        this.document = document;
        this.model = model;
    }

    /**
     * The element is the main flow's first page, the same node getRootNode returns.
     */
    private DocumentLayout(WordDocument document, DocumentLayout2 model)
    {
        super(model.getMainFlow().getFirstPage());
        this.document = document;
        this.model = model;
    }

    /**
     * The iterator is reset first, so one that was already read is scanned from its start. Only
     * active, non-skipped spans of this kind are taken as BreakRun. When a shape occurs in several
     * spans, the first one found keeps the entry, so flows indexed earlier win over later ones.
     */
    private static void indexShapes(SpanIterator it, HashMap map) throws Exception
    {
        it.reset();
        while (it.moveNext())
        {
            Span span = (Span)it.getCurrent();
            if (span.isActive() && !span.isSkipped() && span.getKind() == 25604)
            {
                ShapeElement shape = ((BreakRun)span).getShape();
                if (!map.containsKey(shape))
                {
                    map.put(shape, span);
                }
            }
        }
    }

    /**
     * The document laid out.
     */
    final WordDocument getDocument()
    {
        return this.document;
    }
}
