package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The layout of a Word document: its runs made into spans, the spans of each paragraph broken
 * into lines by the line breaker, and the lines stacked into pages of their section's page size
 * and margins (ECMA-376 17.6.13 pgSz, 17.6.11 pgMar), each section from a new page. The main flow
 * holds the body text, the secondary flow the footnotes and endnotes, the tertiary flow the other
 * stories (comments, text boxes); a header's or footer's story is laid out in a flow of its own.
 */
final class DocumentLayout2 {
    /**
     * A paragraph laid out: its node, the section whose page setup it is laid out by, its flow.
     */
    private static final class Block {
        final BlockNode node;
        final Section section;
        final LayoutFlow flow;
        /** Whether the paragraph starts on a new page (17.3.1.23 pageBreakBefore). */
        boolean pageBreakBefore;
        /** The room above and below the paragraph (17.3.1.33 spacing before, after). */
        int spaceBefore;
        int spaceAfter;
        /** The spacing between the paragraph's lines (17.3.1.33 spacing line, lineRule). */
        LineSpacing lineSpacing;
        /** The table cell the paragraph is in, null outside a table; its left and width. */
        CellContent cell;
        int cellX;
        int cellWidth;

        /** The paragraph the block lays out; none for a paragraph laid out without runs. */
        ParaHost host;

        Block(BlockNode node, Section section, LayoutFlow flow) {
            this.node = node;
            this.section = section;
            this.flow = flow;
        }
    }

    private final LayoutChangeTracker changeTracker;
    private RenderContext context;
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
        DocumentLayout owner = new DocumentLayout(this, document);
        this.document = document;
        mainFlow = new LayoutFlow(owner, 0);
        secondaryFlow = new LayoutFlow(owner, 1);
        tertiaryFlow = new LayoutFlow(owner, 3);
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
        HashMap<LayoutFlow, SectionBlock> sectionBlocks = new HashMap<LayoutFlow, SectionBlock>();
        HashMap<LayoutFlow, Section> sectionsOf = new HashMap<LayoutFlow, Section>();
        HashMap<LayoutFlow, Span> lastSpans = new HashMap<LayoutFlow, Span>();
        CharacterContext.DocumentCache cache = new CharacterContext.DocumentCache();
        EmptyParagraphs empties = collectEmptyParagraphs(document, tracker);
        document.updateListLabels();
        Block block = null;
        ParaHost paragraph = null;
        for (LayoutChangeTracker.TrackedRun tracked : tracker.getTrackedRuns()) {
            TextElement run = tracked.run;
            Section section = (Section) run.getAncestor(2);
            LayoutFlow flow = findFlow(run);
            ParaHost host = run.getParentParagraph();
            if (block == null || host != paragraph || block.flow != flow) {
                if (block != null) {
                    appendMark(block, paragraph, cache, lastSpans);
                }
                layOutEmptyParagraphs(empties.before.remove(host), flow, blocks, sectionBlocks, sectionsOf, lastSpans, cache);
                // A paragraph goes into the section block of its section in its flow's story.
                SectionBlock sectionBlock = sectionBlocks.get(flow);
                if (sectionBlock == null || sectionsOf.get(flow) != section) {
                    sectionBlock = SectionBlock.create(flow.getStory().getStoryType());
                    flow.getStory().addChild(null, null, sectionBlock);
                    sectionBlocks.put(flow, sectionBlock);
                    sectionsOf.put(flow, section);
                }
                block = new Block(new BlockNode(), section, flow);
                block.host = host;
                block.node.setParagraphFormat(createParagraphFormat(host));
                block.pageBreakBefore = host != null && host.getParagraphFormat().getPageBreakBefore();
                block.cell = host == null ? null : host.getParentCell();
                if (block.cell != null) {
                    placeInCell(block, getTextWidth(section));
                }
                if (host != null) {
                    block.spaceBefore = toThousandths(host.getParagraphFormat().getSpaceBefore());
                    block.spaceAfter = toThousandths(host.getParagraphFormat().getSpaceAfter());
                    Object spacing = host.getParagraphProperties() == null ? null : host.getParagraphProperties().getAttr(1650);
                    block.lineSpacing = spacing instanceof LineSpacing ? (LineSpacing) spacing : null;
                }
                sectionBlock.addChild(null, null, block.node);
                blocks.add(block);
                paragraph = host;
                appendListLabel(block, host, cache, lastSpans);
            }
            CharacterContext context = createContext(cache, run);
            for (Span span : createSpans(run)) {
                span.setContext(context);
                // The span goes after the last one put into the flow's story.
                SpanWalker walker = flow.getStory().getNodeList();
                walker.moveTo(lastSpans.get(flow));
                walker.insert(span);
                lastSpans.put(flow, span);
                span.setContainer(block.node);
                linkInParagraph(block.node, span);
            }
        }
        if (block != null) {
            appendMark(block, paragraph, cache, lastSpans);
        }
        for (java.util.Map.Entry<LayoutFlow, ArrayList<ParaHost>> after : empties.after.entrySet()) {
            layOutEmptyParagraphs(after.getValue(), after.getKey(), blocks, sectionBlocks, sectionsOf, lastSpans, cache);
        }
        LineLayouter breaker = new LineLayouter();
        for (Block laid : blocks) {
            breakLines(breaker, laid.node, laid.cell != null ? laid.cellWidth : getTextWidth(laid.section), laid.lineSpacing);
        }
        paginate(blocks);
    }

    /**
     * The paragraphs that hold no run, which the tracked runs do not lead to (17.3.1: an empty
     * paragraph is still a line, of its mark's height): each before the next paragraph of its flow
     * that holds a run, or after the flow's last one (a document or a header of empty paragraphs
     * alone has only these).
     */
    private static final class EmptyParagraphs {
        final HashMap<ParaHost, ArrayList<ParaHost>> before = new HashMap<ParaHost, ArrayList<ParaHost>>();
        final java.util.LinkedHashMap<LayoutFlow, ArrayList<ParaHost>> after = new java.util.LinkedHashMap<LayoutFlow, ArrayList<ParaHost>>();
    }

    private EmptyParagraphs collectEmptyParagraphs(WordDocument document, LayoutChangeTracker tracker) {
        EmptyParagraphs empties = new EmptyParagraphs();
        java.util.HashSet<ParaHost> withRuns = new java.util.HashSet<ParaHost>();
        for (LayoutChangeTracker.TrackedRun tracked : tracker.getTrackedRuns()) {
            withRuns.add(tracked.run.getParentParagraph());
        }
        for (RtfNode node = document.nextPreOrder(document); node != null; node = node.nextPreOrder(document)) {
            if (!(node instanceof ParaHost)) {
                continue;
            }
            LayoutFlow flow = findFlow(node);
            if (withRuns.contains(node)) {
                ArrayList<ParaHost> waiting = empties.after.remove(flow);
                if (waiting != null) {
                    empties.before.put((ParaHost) node, waiting);
                }
            } else {
                if (!empties.after.containsKey(flow)) {
                    empties.after.put(flow, new ArrayList<ParaHost>());
                }
                empties.after.get(flow).add((ParaHost) node);
            }
        }
        return empties;
    }

    /**
     * The flow of the story a node lies in (see findFlow(TextElement)).
     */
    private LayoutFlow findFlow(RtfNode start) {
        RtfNode node = start;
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
                layout = new HeaderFooterLayout(new LayoutFlow(mainFlow.getStory().getDocumentLayout(), 2));
                headersFooters.put((HeaderFooter) node, layout);
            }
            return layout.getFlow();
        }
        return tertiaryFlow;
    }

    /**
     * Lays out paragraphs that hold no run in a flow, each a block of its mark alone, as the
     * driver lays out a paragraph of runs.
     */
    private void layOutEmptyParagraphs(ArrayList<ParaHost> paragraphs, LayoutFlow flow, ArrayList<Block> blocks,
            HashMap<LayoutFlow, SectionBlock> sectionBlocks, HashMap<LayoutFlow, Section> sectionsOf,
            HashMap<LayoutFlow, Span> lastSpans, CharacterContext.DocumentCache cache) throws Exception {
        if (paragraphs == null) {
            return;
        }
        for (ParaHost host : paragraphs) {
            Section section = (Section) host.getAncestor(2);
            SectionBlock sectionBlock = sectionBlocks.get(flow);
            if (sectionBlock == null || sectionsOf.get(flow) != section) {
                sectionBlock = SectionBlock.create(flow.getStory().getStoryType());
                flow.getStory().addChild(null, null, sectionBlock);
                sectionBlocks.put(flow, sectionBlock);
                sectionsOf.put(flow, section);
            }
            Block block = new Block(new BlockNode(), section, flow);
            block.node.setParagraphFormat(createParagraphFormat(host));
            block.pageBreakBefore = host.getParagraphFormat().getPageBreakBefore();
            block.cell = host.getParentCell();
            if (block.cell != null) {
                placeInCell(block, getTextWidth(section));
            }
            block.spaceBefore = toThousandths(host.getParagraphFormat().getSpaceBefore());
            block.spaceAfter = toThousandths(host.getParagraphFormat().getSpaceAfter());
            Object spacing = host.getParagraphProperties() == null ? null : host.getParagraphProperties().getAttr(1650);
            block.lineSpacing = spacing instanceof LineSpacing ? (LineSpacing) spacing : null;
            sectionBlock.addChild(null, null, block.node);
            blocks.add(block);
            appendListLabel(block, host, cache, lastSpans);
            appendMark(block, host, cache, lastSpans);
        }
    }

    /**
     * The paragraphs whose list label is laid out (a paragraph whose runs a note's runs split is
     * laid out in two blocks; its label goes in the first).
     */
    private final java.util.HashSet<ParaHost> labelledParagraphs = new java.util.HashSet<ParaHost>();

    /**
     * A list item's label (17.9: its number or bullet as last worked out, in its level's run
     * formatting) as the first spans of its paragraph, with the tab or space that follows it
     * (17.9.28 suff).
     */
    private void appendListLabel(Block block, ParaHost host, CharacterContext.DocumentCache cache,
            HashMap<LayoutFlow, Span> lastSpans) throws Exception {
        if (host == null || !host.isListItem() || !labelledParagraphs.add(host)) {
            return;
        }
        ListLabel label = host.getListLabel();
        String text = label.getLabelString();
        if (text.length() == 0) {
            return;
        }
        ArrayList<Span> spans = new ArrayList<Span>();
        spans.add(new TextRun(text));
        if (label.getTrailingCharacter() == 0) {
            spans.add(new TabRun());
        } else if (label.getTrailingCharacter() == 1) {
            Span space = new TabCharsRun(1);
            space.setDataType(5121);
            spans.add(space);
        }
        // The level's run formatting goes over the paragraph style's; a document read without a
        // style sheet gives the label the mark's formatting.
        CharacterContext context = createContext(cache, host.getStyleProps() != null ? label.getLabelRunFormat() : host.getMarkFormat());
        for (Span span : spans) {
            span.setContext(context);
            SpanWalker walker = block.flow.getStory().getNodeList();
            walker.moveTo(lastSpans.get(block.flow));
            walker.insert(span);
            lastSpans.put(block.flow, span);
            span.setContainer(block.node);
            linkInParagraph(block.node, span);
        }
    }

    /**
     * Carries out the changes the line breaker left pending.
     */
    void complete() throws Exception {
        changeTracker.commit();
    }

    private LayoutFlow findFlow(TextElement run) {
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
                layout = new HeaderFooterLayout(new LayoutFlow(mainFlow.getStory().getDocumentLayout(), 2));
                headersFooters.put((HeaderFooter) node, layout);
            }
            return layout.getFlow();
        }
        return tertiaryFlow;
    }

    /**
     * A field start becomes the span of its field (kept by its start); any other run a text span
     * of its text.
     */
    /**
     * The spans of a run as the line breaker takes them: a field start as its field character;
     * the text of any other run cut into its words, its runs of spaces (where a line may break)
     * and its tabs (each a tab of its own, 17.3.3.32 tab).
     */
    private ArrayList<Span> createSpans(TextElement run) throws Exception {
        ArrayList<Span> spans = new ArrayList<Span>();
        String text = run instanceof FieldStart ? null : run.getText();
        if (text == null || text.length() == 0) {
            spans.add(createSpan(run));
            return spans;
        }
        int start = 0;
        while (start < text.length()) {
            char c = text.charAt(start);
            int end = start + 1;
            if (c == '\t') {
                spans.add(new TabRun());
            } else if (c == '\u000b' || c == '\n' || c == '\f' || c == '\u000e') {
                // A break in the text (17.3.3.1 br): a text wrapping break ends the line (kind
                // 21513), a page break (21788) and a column break (21779) the page as well.
                spans.add(new FieldElement(c == '\f' ? 21788 : c == '\u000e' ? 21779 : 21513, null));
            } else if (c == ' ') {
                while (end < text.length() && text.charAt(end) == ' ') {
                    end++;
                }
                // Spaces between words are white space: they hang past the line's end, and the
                // line breaks after them.
                Span spaces = new TabCharsRun(end - start);
                spaces.setDataType(5121);
                spans.add(spaces);
            } else {
                while (end < text.length() && " \t\u000b\n\f\u000e".indexOf(text.charAt(end)) < 0) {
                    end++;
                }
                spans.add(new TextRun(text.substring(start, end)));
            }
            start = end;
        }
        return spans;
    }

    private Span createSpan(TextElement run) {
        if (run instanceof FieldStart) {
            FieldStart start = (FieldStart) run;
            FieldCharElement element = new FieldCharElement(run.getNodeType(), start.getFieldType());
            element.setField(createField(start));
            fieldElements.put(start, element);
            return element;
        }
        return new TextRun(run.getText());
    }

    /**
     * The field as its span's link is read from it: a HYPERLINK field (MS-DOC type 88, ECMA-376
     * 17.16.5.25) its link (the address, \l the location in it, \t the target frame, \o the tip);
     * a REF, PAGEREF or NOTEREF field (3, 37, 72) the field of the bookmark it refers to; any
     * other the field with its code and result.
     */
    private static Object createField(FieldStart start) {
        FieldResult field = start.getField();
        switch (start.getFieldType()) {
            case 88: {
                FieldCodeInfo code = new FieldCodeInfo(field.getFieldCode());
                HyperlinkInfo link = new HyperlinkInfo();
                link.setAddress(code.getArgument(0));
                link.setSubAddress(code.getSwitchArgument("\\l"));
                link.setTarget(code.getSwitchArgument("\\t"));
                link.setScreenTip(code.getSwitchArgument("\\o"));
                return link;
            }
            case 3:
            case 37:
            case 72:
                return new HyperlinkField(start, field.getSeparator(), null);
            default:
                return field;
        }
    }

    /**
     * The character formatting a run's span is laid out with: its font, size, bold and italic,
     * and whether it is hidden (w:vanish).
     */
    /**
     * Ends a paragraph's spans with the span of its mark (the paragraph's end, kind 21537), in the
     * mark's formatting: a line breaks after it, and the paragraph's last line ends with it.
     */
    private static void appendMark(Block block, ParaHost host, CharacterContext.DocumentCache cache,
            HashMap<LayoutFlow, Span> lastSpans) throws Exception {
        FieldElement mark = new FieldElement(21537, host);
        mark.setContext(host == null
                ? new CharacterContext(cache, new FontMetrics("Times New Roman", java.awt.Font.PLAIN, 10.0F))
                : createContext(cache, host.getMarkFormat()));
        mark.setParagraphFormat(block.node.getParagraphFormat());
        SpanWalker walker = block.flow.getStory().getNodeList();
        walker.moveTo(lastSpans.get(block.flow));
        walker.insert(mark);
        lastSpans.put(block.flow, mark);
        mark.setContainer(block.node);
        linkInParagraph(block.node, mark);
    }

    /**
     * Puts a span last among its paragraph's spans: after the paragraph's last span in the
     * paragraph's list of elements (the line breaker's cursor goes along it) and as its last.
     */
    private static void linkInParagraph(BlockNode node, Span span) {
        Span last = node.getLastSpan();
        if (last == null) {
            node.setFirstSpan(span);
        } else {
            last.nextElement = span;
            span.prevElement = last;
        }
        node.setLastSpan(span);
    }

    private static CharacterContext createContext(CharacterContext.DocumentCache cache, TextElement run) {
        return createContext(cache, run.getFont());
    }

    /**
     * The character formatting of a font format: its font, size, bold and italic, whether it is
     * hidden (w:vanish) and whether it runs right to left (w:rtl).
     */
    private static CharacterContext createContext(CharacterContext.DocumentCache cache, FontFormat font) {
        int style = (font.getBold() ? java.awt.Font.BOLD : 0) | (font.getItalic() ? java.awt.Font.ITALIC : 0);
        CharacterContext context = new CharacterContext(cache, new FontMetrics(font.getName(), style, (float) font.getSize()));
        context.setHidden(font.getHidden());
        // Right-to-left text (17.3.2.30 rtl) is laid out in the visual order of its line.
        context.setBidi(font.getBidi());
        context.baseFormat = font;
        return context;
    }

    /**
     * Puts a paragraph's spans on lines, one line after the other from its first span, each
     * filled by the line breaker, until its last span is on a line.
     */
    private static void breakLines(LineLayouter breaker, BlockNode node, int textWidth, LineSpacing spacing) throws Exception {
        Span first = node.getFirstSpan();
        CellBorder previous = null;
        ParagraphFormat format = node.getParagraphFormat();
        int left = format == null ? 0 : toThousandths(format.getLeftIndent());
        int right = format == null ? 0 : toThousandths(format.getRightIndent());
        int firstLine = format == null ? 0 : toThousandths(format.getFirstLineIndent());
        while (first != null) {
            LineFrame line = new LineFrame();
            line.setParent(node);
            // The line starts with all the paragraph's spans left; the line breaker moves those
            // that do not fit on to the next line.
            for (Span span = first; span != null; span = span == node.getLastSpan() ? null : (Span) span.nextElement) {
                span.setLine(line);
            }
            line.setFirstSpan(first);
            line.setLastSpan(node.getLastSpan());
            line.setLineStart(previous == null);
            // The line takes the text width between the paragraph's indents (17.3.1.12 ind), the
            // first line moved by its first-line indent (a negative one hangs).
            int x = left + (previous == null ? firstLine : 0);
            line.setX(x);
            line.setWidth(Math.max(0, textWidth - x - right));
            if (previous == null) {
                node.setFirstLine(line);
            } else {
                previous.next = line;
            }
            node.setLastLine(line);
            breaker.layoutLine(line, Integer.MIN_VALUE);
            line.setHeight(applyLineSpacing(measureLineHeight(line), spacing));
            placeSpans(line, format, line.getLastSpan() == node.getLastSpan());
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
     * does a new section. A header's or footer's lines stack on their own, from its top.
     */
    private void paginate(ArrayList<Block> blocks) throws Exception {
        pageNumber = 0;
        paragraphPages.clear();
        sectionPage = 0;
        HashMap<LayoutFlow, CellPart> pages = new HashMap<LayoutFlow, CellPart>();
        HashMap<LayoutFlow, Section> sections = new HashMap<LayoutFlow, Section>();
        HashMap<LayoutFlow, Integer> tops = new HashMap<LayoutFlow, Integer>();
        HashMap<LayoutFlow, Integer> headerTops = new HashMap<LayoutFlow, Integer>();
        for (HeaderFooterLayout layout : headersFooters.values()) {
            headerTops.put(layout.getFlow(), Integer.valueOf(0));
        }
        // The table row being stacked in each flow: its top, its bottom so far, and how far down
        // each of its cells has come (17.4: a row is as tall as its tallest cell).
        HashMap<LayoutFlow, Row> rows = new HashMap<LayoutFlow, Row>();
        HashMap<LayoutFlow, Integer> rowTops = new HashMap<LayoutFlow, Integer>();
        HashMap<LayoutFlow, Integer> rowBottoms = new HashMap<LayoutFlow, Integer>();
        HashMap<CellContent, Integer> cellTops = new HashMap<CellContent, Integer>();
        HashMap<LayoutFlow, CellBorder> lastLines = new HashMap<LayoutFlow, CellBorder>();
        for (Block block : blocks) {
            for (CellBorder line = block.node.getCells(); line != null; line = (CellBorder) line.next) {
                if (headerTops.containsKey(block.flow)) {
                    // A header's or footer's lines stack from its top on every page that shows it,
                    // from the left margin of its section.
                    int top = headerTops.get(block.flow).intValue();
                    PageSetup headerSetup = block.section == null ? null : block.section.getPageSetup();
                    line.placeX((headerSetup == null ? 0 : toThousandths(headerSetup.getLeftMargin())) + line.getX());
                    line.placeY(top);
                    headerTops.put(block.flow, Integer.valueOf(top + line.getHeight()));
                    for (HeaderFooterLayout layout : headersFooters.values()) {
                        if (layout.getFlow() == block.flow) {
                            layout.addLine(line);
                        }
                    }
                    continue;
                }
                CellPart page = pages.get(block.flow);
                int top = page == null ? 0 : tops.get(block.flow).intValue();
                Row row = block.cell == null ? null : block.cell.getParentRow();
                if (page != null && rows.get(block.flow) != null && rows.get(block.flow) != row) {
                    // The row before ends: what follows starts below its tallest cell.
                    top = rowBottoms.get(block.flow).intValue();
                    rows.remove(block.flow);
                }
                if (page != null && row != null) {
                    if (rows.get(block.flow) != row) {
                        rows.put(block.flow, row);
                        rowTops.put(block.flow, Integer.valueOf(top));
                        rowBottoms.put(block.flow, Integer.valueOf(top));
                    }
                    Integer cellTop = cellTops.get(block.cell);
                    top = cellTop != null ? cellTop.intValue() : rowTops.get(block.flow).intValue();
                }
                PageSetup setup = block.section == null ? null : block.section.getPageSetup();
                int bottom = setup == null ? Integer.MAX_VALUE : toThousandths(setup.getPageHeight() - setup.getBottomMargin());
                boolean sectionStart = page != null && sections.get(block.flow) != block.section;
                // A continuous section (17.6.22 type continuous) goes on on the page the section
                // before it ends on; any other starts a new page, and a paragraph with a page
                // break before it starts one too.
                CellBorder before = lastLines.get(block.flow);
                boolean breakBefore = before != null && before.getLastSpan() instanceof FieldElement
                        && (((Span) before.getLastSpan()).getKind() == 21788 || ((Span) before.getLastSpan()).getKind() == 21779);
                boolean newPage = page == null || breakBefore
                        || sectionStart && (setup == null || setup.getSectionStart() != 0)
                        || block.pageBreakBefore && line == block.node.getCells() && top > toThousandths(setup == null ? 0 : setup.getTopMargin())
                        || top + line.getHeight() > bottom && top > toThousandths(setup.getTopMargin());
                if (sectionStart && !newPage) {
                    sections.put(block.flow, block.section);
                }
                if (newPage) {
                    sectionStart = sectionStart || page == null;
                    if (block.flow == mainFlow && sectionStart && setup != null && page != null
                            && (setup.getSectionStart() == 3 && pageNumber % 2 == 0 || setup.getSectionStart() == 4 && pageNumber % 2 == 1)) {
                        // A section that starts on an even (3) or odd (4) page leaves the page
                        // between blank.
                        PagePart blank = new PagePart();
                        blank.setPageSetup(setup);
                        blank.setWidth(toThousandths(setup.getPageWidth()));
                        blank.setHeight(toThousandths(setup.getPageHeight()));
                        CellFrame blankFrame = new CellFrame();
                        blankFrame.setFormat(setup);
                        block.flow.addPage(blankFrame, blank);
                        pageNumber++;
                        sectionPage++;
                        setHeaderFooter(blank, sections.get(block.flow), sectionPage, pageNumber);
                    }
                    page = new PagePart();
                    ((PagePart) page).setPageSetup(setup);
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
                    if (block.flow == mainFlow) {
                        pageNumber++;
                        sectionPage = sectionStart ? 1 : sectionPage + 1;
                        setHeaderFooter((PagePart) page, block.section, sectionPage, pageNumber);
                    }
                    pages.put(block.flow, page);
                    sections.put(block.flow, block.section);
                }
                if (line == block.node.getCells() && block.host != null && block.flow == mainFlow) {
                    paragraphPages.put(block.host, Integer.valueOf(pageNumber));
                }
                if (line == block.node.getCells() && !newPage) {
                    // The room above the paragraph; none at the top of a page.
                    top += block.spaceBefore;
                }
                if (line instanceof LineFrame) {
                    ((LineFrame) line).setTop(top);
                    ((LineFrame) line).setPage(page);
                }
                ((PagePart) page).addLine(line);
                line.placeX((setup == null ? 0 : toThousandths(setup.getLeftMargin())) + block.cellX + line.getX());
                line.placeY(top);
                top += line.getHeight();
                if (line.next == null) {
                    // The room below the paragraph.
                    top += block.spaceAfter;
                }
                if (row != null) {
                    if (newPage) {
                        // A row that goes on on the next page starts there at the top.
                        rows.put(block.flow, row);
                        rowTops.put(block.flow, Integer.valueOf(top - line.getHeight()));
                        rowBottoms.put(block.flow, Integer.valueOf(top));
                    }
                    cellTops.put(block.cell, Integer.valueOf(top));
                    rowBottoms.put(block.flow, Integer.valueOf(Math.max(rowBottoms.get(block.flow).intValue(), top)));
                }
                tops.put(block.flow, Integer.valueOf(top));
                lastLines.put(block.flow, line);
            }
        }
    }

    private WordDocument document;
    private int pageNumber;

    /** The page (counted from 1) each paragraph of the main text begins on. */
    private final HashMap<ParaHost, Integer> paragraphPages = new HashMap<ParaHost, Integer>();

    /** The page (counted from 1) the paragraph of the main text begins on; 0 where it is laid out on none. */
    int getPageNumberOf(ParaHost paragraph) {
        Integer page = paragraphPages.get(paragraph);
        return page == null ? 0 : page.intValue();
    }
    private int sectionPage;

    /**
     * Gives a page of the main text the header and footer of its section (ECMA-376 17.10.5): of
     * the first page where the section has a title page (titlePg), of even pages on an even page
     * where the document has different even and odd headers (evenAndOddHeaders), else the
     * default ones. HeaderFooter types: 0 even header, 1 default header, 2 even footer, 3 default
     * footer, 4 first header, 5 first footer.
     */
    private void setHeaderFooter(PagePart page, Section section, int sectionPage, int number) {
        if (section == null) {
            return;
        }
        int header = 1;
        int footer = 3;
        PageSetup setup = section.getPageSetup();
        DocumentSettings settings = document == null ? null : document.getDocumentSettings();
        if (sectionPage == 1 && setup != null && setup.getDifferentFirstPageHeaderFooter()) {
            header = 4;
            footer = 5;
        } else if (number % 2 == 0 && settings != null && settings.evenAndOddHeaders) {
            header = 0;
            footer = 2;
        }
        HeaderFooterCollection parts = section.getHeadersFooters();
        if (parts != null) {
            HeaderFooter headerNode = parts.getByType(header);
            HeaderFooter footerNode = parts.getByType(footer);
            page.setHeader(headerNode == null ? null : headersFooters.get(headerNode));
            page.setFooter(footerNode == null ? null : headersFooters.get(footerNode));
        }
    }

    /**
     * The room of a table cell's paragraph (17.4): the cell's left within its row, from the widths
     * of the cells before it (17.4.72 tcW, twips), and its width less the cell margins (17.4.42
     * tcMar, 0.08 inch a side, as Word sets them by default); cells whose rows give no widths share
     * the text width equally.
     */
    private static void placeInCell(Block block, int textWidth) {
        CellContent cell = block.cell;
        Row row = cell.getParentRow();
        int count = 0;
        int known = 0;
        for (CellContent other = row == null ? cell : row.getFirstCell(); other != null; other = other.getNextCell()) {
            count++;
            if (other.getCellFormat() != null && other.getCellFormat().getWidth() > 0) {
                known++;
            }
        }
        boolean widths = count > 0 && known == count;
        int left = 0;
        int width = 0;
        for (CellContent other = row == null ? cell : row.getFirstCell(); other != null; other = other.getNextCell()) {
            int w = widths ? other.getCellFormat().getWidth() * 50 : textWidth / Math.max(1, count);
            if (other == cell) {
                width = w;
                break;
            }
            left += w;
        }
        int margin = 5760;
        block.cellX = left + margin;
        block.cellWidth = Math.max(0, width - 2 * margin);
    }

    /**
     * Places the spans of a line from its left, in the order they show (the visual order the run
     * layout linked where the line holds right-to-left text), by the paragraph's alignment
     * (17.3.1.13 jc, as MS-DOC numbers it: 0 left, 1 centred, 2 right, 3 justified): the white
     * space at the line's end hangs past it, and a justified line other than the paragraph's last
     * spreads the room left over among the spaces between its words.
     */
    private static void placeSpans(LineFrame line, ParagraphFormat format, boolean lastLine) throws Exception {
        ArrayList<Span> spans = new ArrayList<Span>();
        if (line.hasLinkedSpans() && line.getFirstRun() instanceof Span) {
            for (Span span = (Span) line.getFirstRun(); span != null && !spans.contains(span); span = span.getPrevLinked()) {
                spans.add(span);
            }
        } else {
            for (Span span = line.getFirstSpan(); span != null; span = span == line.getLastSpan() ? null : (Span) span.nextElement) {
                spans.add(span);
            }
        }
        int end = spans.size();
        while (end > 0 && (spans.get(end - 1).isTrailingSpace() || spans.get(end - 1) instanceof FieldElement)) {
            end--;
        }
        int used = 0;
        int inner = 0;
        for (int i = 0; i < end; i++) {
            used += spans.get(i).getWidth();
            if (i > 0 && spans.get(i).isTrailingSpace()) {
                inner++;
            }
        }
        int room = line.getWidth() - used;
        int alignment = format == null ? 0 : format.getAlignment();
        int x = 0;
        int extra = 0;
        if (alignment == 1) {
            x = Math.max(0, room / 2);
        } else if (alignment == 2) {
            x = Math.max(0, room);
        } else if (alignment == 3 && !lastLine && room > 0 && inner > 0) {
            extra = room / inner;
        }
        for (int i = 0; i < spans.size(); i++) {
            Span span = spans.get(i);
            span.setX(x);
            x += span.getWidth();
            if (extra > 0 && i > 0 && i < end && span.isTrailingSpace()) {
                x += extra;
            }
        }
    }

    /**
     * The height of a line by its paragraph's line spacing (17.3.1.33, as MS-DOC LSPD keeps it):
     * at least the value (rule 0, twips), exactly the value (rule 1), or a multiple of single
     * spacing (rule 2, 240ths of a line); single spacing where the paragraph gives none.
     */
    private static int applyLineSpacing(int single, LineSpacing spacing) {
        if (spacing == null) {
            return single;
        }
        switch (spacing.getRule()) {
            case 0:
                return Math.max(single, spacing.getValue() * 50);
            case 1:
                return spacing.getValue() * 50;
            default:
                return spacing.getValue() <= 0 ? single : (int) ((long) single * spacing.getValue() / 240);
        }
    }

    /**
     * The height of a line at single line spacing (17.3.1.33 spacing lineRule auto): the largest
     * line spacing (ascent, descent and line gap) of the fonts of its visible spans, or of its
     * paragraph mark where it shows nothing else.
     */
    private static int measureLineHeight(CellBorder line) throws Exception {
        int height = 0;
        int markHeight = 0;
        for (Span span = (Span) line.getFirstSpan(); span != null; span = span == line.getLastSpan() ? null : (Span) span.nextElement) {
            CharacterContext context = span.getContext();
            if (context == null || context.isHidden()) {
                continue;
            }
            int spacing = context.getMetrics().getLineSpacing();
            if (span instanceof FieldElement) {
                markHeight = Math.max(markHeight, spacing);
            } else {
                height = Math.max(height, spacing);
            }
        }
        return height > 0 ? height : markHeight;
    }

    /**
     * The width of the text between a section's margins (17.6.11 pgMar, 17.6.13 pgSz), in
     * thousandths of a point; 6.5 inches (a Letter page with inch margins) for text outside a
     * section.
     */
    private static int getTextWidth(Section section) {
        PageSetup setup = section == null ? null : section.getPageSetup();
        return setup == null ? 468000 : toThousandths(setup.getTextWidth());
    }

    /**
     * The layout's paragraph format of a document paragraph: its alignment (17.3.1.13 jc), its
     * indents (17.3.1.12 ind, points) and its tab stops (17.3.1.38 tabs).
     */
    private static ParagraphFormat createParagraphFormat(ParaHost host) {
        ParagraphFormat format = new ParagraphFormat();
        if (host == null) {
            return format;
        }
        ParaShapeInfo info = host.getParagraphFormat();
        format.setAlignment(info.getAlignment());
        format.setLeftIndent(info.getLeftIndent());
        format.setRightIndent(info.getRightIndent());
        format.setFirstLineIndent(info.getFirstLineIndent());
        if (info.getTabStops() != null && info.getTabStops().getCount() > 0) {
            format.setTabStops(info.getTabStops());
        }
        applyListIndents(format, host);
        return format;
    }

    /**
     * A list item's indents as its list level gives them (17.9.6 lvl pPr ind), where the
     * paragraph sets none of its own (17.3.1.12: the paragraph's go over the level's, which go
     * over the style's).
     */
    private static void applyListIndents(ParagraphFormat format, ParaHost host) {
        if (!host.isListItem() || host.getDocument() == null) {
            return;
        }
        ListLevel3 level = host.getListFormat().getListLevel();
        if (level == null) {
            return;
        }
        ParagraphProperties2 own = host.getParagraphProperties();
        ParagraphProperties2 given = level.getParagraphProperties();
        if (own.get(1160) == null && given.get(1160) instanceof Number) {
            format.setLeftIndent(((Number) given.get(1160)).intValue() / 20.0);
        }
        if (own.get(1150) == null && given.get(1150) instanceof Number) {
            format.setRightIndent(((Number) given.get(1150)).intValue() / 20.0);
        }
        if (own.get(1170) == null && given.get(1170) instanceof Number) {
            format.setFirstLineIndent(((Number) given.get(1170)).intValue() / 20.0);
        }
    }

    private static int toThousandths(double points) {
        return (int) Math.round(points * 1000.0);
    }

    /**
     * The defaults of the laid-out document's VML shapes; empty ones before a document is laid
     * out.
     */
    ShapeDefaults getShapeDefaults() {
        return document != null ? document.getShapeDefaults() : new ShapeDefaults();
    }
}
