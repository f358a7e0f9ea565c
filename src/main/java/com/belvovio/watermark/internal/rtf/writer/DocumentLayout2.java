package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The layout of a Word document: its runs made into spans, the spans of each paragraph broken
 * into lines by the line breaker, and the lines stacked into pages of their section's page size
 * and margins (ECMA-376 17.6.13 pgSz, 17.6.11 pgMar), each section from a new page. The main flow
 * holds the body text, the secondary flow the footnotes and endnotes, the tertiary flow the other
 * stories (comments, text boxes); a header's or footer's story is laid out in a flow of its own on
 * the pages of its section.
 */
final class DocumentLayout2 {
    /**
     * A paragraph laid out: its node, the section whose page setup it is laid out by, its flow.
     */
    private static final class Block {
        final BlockNode node;
        final Section section;
        final LayoutFlow flow;

        Block(BlockNode node, Section section, LayoutFlow flow) {
            this.node = node;
            this.section = section;
            this.flow = flow;
        }
    }

    private final LayoutChangeTracker changeTracker;
    private RenderContext context;
    private WordDocument document;
    private final HashMap namedLayouts = new HashMap();
    private final HashMap fieldElements = new HashMap();
    private LayoutFlow mainFlow;
    private LayoutFlow secondaryFlow;
    private LayoutFlow tertiaryFlow;
    private final HashMap<HeaderFooter, HeaderFooterLayout> headersFooters = new HashMap<HeaderFooter, HeaderFooterLayout>();

    DocumentLayout2(LayoutChangeTracker changeTracker) {
        this.changeTracker = changeTracker;
    }

    LayoutChangeTracker getChangeTracker() {
        return changeTracker;
    }

    /**
     * Takes the rendering context the document is laid out for.
     */
    void configure(RenderContext context) {
        this.context = context;
    }

    /**
     * The rendering context the document is laid out for: what it shows of revisions, hidden
     * text and marks.
     */
    RenderContext getOptions() {
        return context;
    }

    /**
     * Starts the layout of a document afresh: empty flows, no named parts, no fields.
     */
    void prepare(WordDocument document) {
        this.document = document;
        DocumentLayout owner = new DocumentLayout(this, document);
        mainFlow = new LayoutFlow(owner, 0);
        secondaryFlow = new LayoutFlow(owner, 1);
        tertiaryFlow = new LayoutFlow(owner, 2);
        namedLayouts.clear();
        fieldElements.clear();
        headersFooters.clear();
    }

    /**
     * The number of the first run laid out: the document's first.
     */
    int getRunStart() {
        return 0;
    }

    /**
     * The number of the run the layout ends before: the layout runs to the document's end.
     */
    int getRunEnd() {
        return Integer.MAX_VALUE;
    }

    /**
     * The named parts (bookmarks) of the document by name.
     */
    HashMap getNamedLayouts() {
        return namedLayouts;
    }

    /**
     * The span of each field start of the document.
     */
    HashMap getFieldElements() {
        return fieldElements;
    }

    LayoutFlow getMainFlow() {
        return mainFlow;
    }

    LayoutFlow getSecondaryFlow() {
        return secondaryFlow;
    }

    LayoutFlow getTertiaryFlow() {
        return tertiaryFlow;
    }

    /**
     * Lays the tracked runs out: each run becomes a span of its story's flow, the runs of one
     * paragraph one paragraph node, whose spans the line breaker puts on lines; the lines then go
     * on the pages of their sections.
     */
    void apply(WordDocument document, LayoutChangeTracker tracker) throws Exception {
        ArrayList<Block> blocks = new ArrayList<Block>();
        Block block = null;
        ParaHost paragraph = null;
        for (LayoutChangeTracker.TrackedRun tracked : tracker.getTrackedRuns()) {
            TextElement run = tracked.run;
            Section section = (Section) run.getAncestor(2);
            LayoutFlow flow = findFlow(run, section);
            ParaHost host = run.getParentParagraph();
            if (block == null || host != paragraph || block.flow != flow) {
                block = new Block(new BlockNode(), section, flow);
                blocks.add(block);
                paragraph = host;
            }
            Span span = createSpan(run);
            SpanWalker walker = flow.getStory().getNodeList();
            walker.moveTo(lastOf(walker));
            walker.insert(span);
            span.setContainer(flow.getStory());
            if (block.node.getFirstSpan() == null) {
                block.node.setFirstSpan(span);
            }
            block.node.setLastSpan(span);
        }
        LineLayouter breaker = new LineLayouter();
        for (Block laid : blocks) {
            breakLines(breaker, laid.node);
        }
        paginate(blocks);
    }

    /**
     * Carries out the changes the line breaker left pending.
     */
    void complete() throws Exception {
        changeTracker.commit();
    }

    private LayoutFlow findFlow(TextElement run, Section section) {
        RtfNode node = run;
        while (node != null && !(node instanceof StoryNode)) {
            node = node.getParentNode();
        }
        if (node instanceof Body) {
            return mainFlow;
        }
        if (node instanceof RtfFootnote) {
            return secondaryFlow;
        }
        if (node instanceof HeaderFooter) {
            HeaderFooterLayout layout = headersFooters.get(node);
            if (layout == null) {
                layout = new HeaderFooterLayout(new LayoutFlow(mainFlow.getStory().getDocumentLayout(), 3));
                headersFooters.put((HeaderFooter) node, layout);
            }
            return layout.getFlow();
        }
        return tertiaryFlow;
    }

    /**
     * A field character becomes the span of its field (kept by its start); any other run a text
     * span of its text.
     */
    private Span createSpan(TextElement run) {
        if (run instanceof FieldStart) {
            FieldStart start = (FieldStart) run;
            FieldCharElement element = new FieldCharElement(run.getNodeType(), start.getFieldType());
            element.setField(start.getField());
            fieldElements.put(start, element);
            return element;
        }
        return new TextRun(run.getText());
    }

    private static ListNode lastOf(SpanWalker walker) {
        SpanWalker cursor = walker.createCursor();
        ListNode last = null;
        while (cursor.moveNext()) {
            last = cursor.current();
        }
        return last;
    }

    /**
     * Puts a paragraph's spans on lines, one line after the other from its first span, each
     * filled by the line breaker, until its last span is on a line.
     */
    private static void breakLines(LineLayouter breaker, BlockNode node) throws Exception {
        Span first = node.getFirstSpan();
        CellBorder previous = null;
        while (first != null) {
            LineFrame line = new LineFrame();
            line.setParent(node);
            line.setFirstSpan(first);
            line.setLineStart(previous == null);
            if (previous == null) {
                node.setFirstLine(line);
            } else {
                previous.next = line;
            }
            node.setLastLine(line);
            breaker.layoutLine(line, Integer.MIN_VALUE);
            previous = line;
            Span last = (Span) line.getLastSpan();
            if (last == null || last == node.getLastSpan()) {
                break;
            }
            first = (Span) last.next;
        }
    }

    /**
     * Stacks the lines of each flow's paragraphs on pages: a page has its section's size and
     * takes lines down to its bottom margin; a line that does not fit starts the next page, as
     * does a new section.
     */
    private void paginate(ArrayList<Block> blocks) throws Exception {
        HashMap<LayoutFlow, CellPart> pages = new HashMap<LayoutFlow, CellPart>();
        HashMap<LayoutFlow, Section> sections = new HashMap<LayoutFlow, Section>();
        HashMap<LayoutFlow, Integer> tops = new HashMap<LayoutFlow, Integer>();
        for (Block block : blocks) {
            for (CellBorder line = block.node.getCells(); line != null; line = (CellBorder) line.next) {
                CellPart page = pages.get(block.flow);
                int top = page == null ? 0 : tops.get(block.flow).intValue();
                PageSetup setup = block.section == null ? null : block.section.getPageSetup();
                int bottom = setup == null ? Integer.MAX_VALUE : toThousandths(setup.getPageHeight() - setup.getBottomMargin());
                if (page == null || sections.get(block.flow) != block.section || (top + line.getHeight() > bottom && top > toThousandths(setup.getTopMargin()))) {
                    page = new CellPart();
                    CellFrame frame = new CellFrame();
                    frame.setFormat(setup);
                    if (setup != null) {
                        page.setWidth(toThousandths(setup.getPageWidth()));
                        page.setHeight(toThousandths(setup.getPageHeight()));
                        top = toThousandths(setup.getTopMargin());
                    } else {
                        top = 0;
                    }
                    block.flow.addPage(frame, page);
                    pages.put(block.flow, page);
                    sections.put(block.flow, block.section);
                }
                if (line instanceof LineFrame) {
                    ((LineFrame) line).setTop(top);
                }
                line.placeX(setup == null ? 0 : toThousandths(setup.getLeftMargin()));
                line.placeY(top);
                top += line.getHeight();
                tops.put(block.flow, Integer.valueOf(top));
            }
        }
    }

    private static int toThousandths(double points) {
        return (int) Math.round(points * 1000.0);
    }
}
