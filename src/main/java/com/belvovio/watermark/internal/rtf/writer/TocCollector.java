/*
 * Walks the body of every section of a WordDocument as a visitor and gathers table-of-contents
 * entries into a list, following the given TocOptions. Each paragraph can become an entry through
 * a custom style level, its outline level or its style level, and otherwise through a scan of its
 * text runs. TocEntryField fields and matching sequence fields add entries through
 * onFieldEncountered. When a bookmark range is set, the inBookmarkRange flag turns on at the
 * bookmark start, and visitFieldEnd returns 2 at the bookmark end. A fieldDepth counter tracks
 * field nesting, so paragraphs inside a field are stored as bare level entries instead of split
 * spans.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class TocCollector extends FieldTrackingVisitor {
    private WordDocument document;
    private TocOptions options;
    /**
     * Raw list that holds TocEntryField, ParagraphLevelEntry and ParagraphTocEntry objects in the
     * order they are added. It is returned to the caller as it is.
     */
    private ArrayList entries = new ArrayList();
    private BookmarkRange bookmarkRange;
    /**
     * Starts true when no bookmark range is set, and otherwise becomes true once the bookmark
     * start is met. No code in this class ever sets it back to false.
     */
    private boolean inBookmarkRange;
    /**
     * The paragraph last passed to processParagraph, used to reject a repeat call for the same
     * paragraph.
     */
    private ParaHost lastParagraph;
    private Context levelResolver;
    /**
     * Goes up at each field start and down at a separator, or at a field code that closes its
     * field. decrementFieldDepth keeps it from going below zero.
     */
    private int fieldDepth;

    private TocCollector(WordDocument document, TocOptions tocOptions) throws Exception {
        this.document = document;
        this.options = tocOptions;
        if (this.options.isBookmarkRangeSpecified()) {
            this.bookmarkRange = this.options.getBookmarkRange();
        } else {
            this.inBookmarkRange = true;
        }
        this.levelResolver = new Context(this.options);
    }

    /**
     * Each call uses a new collector, so no bookmark, depth or duplicate state carries over
     * between calls.
     */
    static ArrayList collect(WordDocument document, TocOptions tocOptions) throws Exception {
        TocCollector tocCollector = new TocCollector(document, tocOptions);
        tocCollector.iterateDocument();
        return tocCollector.entries;
    }
    
    /**
     * Unlike collect, this calls updateListLabels on the document before the walk.
     */
    static ArrayList collectWithDefaults(WordDocument document) throws Exception {
        TocCollector tocCollector = new TocCollector(document, TocDefaults.defaultOptions);
        document.updateListLabels();
        tocCollector.iterateDocument();
        return tocCollector.entries;
    }

    private void iterateDocument() throws Exception {
        Iterator sectionEnumerator = document.getSections().iterator();
        while (sectionEnumerator.hasNext()) {
            Section section = (Section) sectionEnumerator.next();
            // A false result from accept stops the walk, so the remaining sections are not
            // visited.
            if (!section.getBody().accept(this)) {
                break;
            }
        }
    }

    @Override
    protected final void onFieldEncountered() throws Exception {
        TocEntryField range;
        switch (this.getCurrentFieldType()) {
        // A TocEntryField is kept only if it is inside the bookmark range, entry fields or an
        // entry level range are enabled, its level lies in the entry level range, and its type
        // passes the filter below.
        case 9:
            range = (TocEntryField) getCurrentField();
            TocCollector tocCollector1 = this;
            if (!this.options.isBookmarkRangeSpecified() || tocCollector1.inBookmarkRange) {
                if (tocCollector1.options.getIncludeTocEntryFields() || tocCollector1.options.isEntryLevelRangeSpecified()) {
                    if (tocCollector1.options.getEntryLevelRange().contains(range.getLevel())) {
                        // A negative entry type accepts any field. Otherwise the field's type
                        // identifier, mapped through TocEntryTypes, must equal it.
                        if (tocCollector1.options.getEntryTypeCore() < 0) {
                            ListHelpers.addAndGetIndex(tocCollector1.entries, range);
                            return;
                        }
                        if (tocCollector1.options.getEntryTypeCore() == TocEntryTypes.fromIdentifier(range.getTypeIdentifier())) {
                            ListHelpers.addAndGetIndex(tocCollector1.entries, range);
                            return;
                        }
                    }
                }
            }
            return;
        // Sequence fields count only for a table of figures. Their identifier is compared,
        // ignoring case, with both the label and the captionless label.
        case 12:
            TocCollector tocCollector2 = this;
            SequenceField sequenceField = (SequenceField) getCurrentField();
            if (!tocCollector2.options.isTableOfFigures()) {
                return;
            }
            if (StringUtil.equalsIgnoreCase(sequenceField.getSequenceIdentifier(), tocCollector2.options.getTableOfFiguresLabel()) || StringUtil.equalsIgnoreCase(sequenceField.getSequenceIdentifier(), tocCollector2.options.getCaptionlessTableOfFiguresLabel())) {
                TocCollector tocCollector3 = tocCollector2;
                ParaHost paraHost = sequenceField.getFieldStart().getParentParagraph();
                // With a captionless label, the entry covers the whole paragraph from its first
                // child. Otherwise it starts just after the field end, which leaves the sequence
                // field and anything before it out of the entry. In both cases the entry runs to
                // the last child, at level 1.
                RtfNode startNode = (!StringUtil.isNullOrEmpty(tocCollector3.options.getCaptionlessTableOfFiguresLabel())) ? paraHost.getFirstChild() : sequenceField.getFieldEnd().getNextSibling();
                RtfNode rtfNode = paraHost.getLastChild();
                tocCollector2.processParagraph(paraHost, new EntrySpan(1, startNode, rtfNode));
                return;
            }
            return;
        default:
            return;
        }
    }

    @Override
    public final int visitFieldBegin(FieldBeginNode node) {
        // Once set, the flag stays on, and the OR skips the check after that.
        this.inBookmarkRange = this.inBookmarkRange || this.isBookmarkStart(node);
        return 0;
    }

    private boolean isBookmarkStart(RtfNode node) {
        if (this.bookmarkRange != null && node == this.bookmarkRange.getBookmarkStart()) {
            return true;
        }
        return false;
    }

    @Override
    public final int visitFieldEnd(NamedNode node) throws Exception {
        // The bookmark end node gets 2, and every other node gets 0.
        if (this.isBookmarkEnd(node)) {
            return 2;
        }
        return 0;
    }

    @Override
    public final int visitFieldStart(FieldStart q) throws Exception {
        this.fieldDepth++;
        return super.visitFieldStart(q);
    }

    @Override
    public final int visitFieldSeparator(FieldSeparator l) throws Exception {
        this.decrementFieldDepth();
        return super.visitFieldSeparator(l);
    }

    @Override
    public final int visitFieldCode(FieldCode l) throws Exception {
        // Whether reaching this node closes the field that was opened by visitFieldStart.
        boolean endsField;
        // Category 0 always closes the field. Category 1 closes it only when there is no
        // separator, because a separator has already lowered the depth in visitFieldSeparator.
        // Category 2 never closes it here.
        switch (FieldTypeClassifier.classify(l.getFieldType())) {
        case 0:
            endsField = true;
            break;

        case 1:
            if (!l.getField().hasSeparator()) {
                endsField = true;
                break;
            }

            endsField = false;
            break;

        case 2:
            endsField = false;
            break;

        default:
            // A classification outside 0 to 2 throws.
            throw new IllegalArgumentException();
        }

        if (endsField) {
            this.decrementFieldDepth();
        }

        return super.visitFieldCode(l);
    }

    /**
     * Keeps the depth at zero or above when field ends outnumber field starts.
     */
    private void decrementFieldDepth() {
        if (this.fieldDepth > 0) {
            this.fieldDepth--;
        }
    }

    private boolean isInsideField() {
        if (this.fieldDepth > 0) {
            return true;
        }
        return false;
    }

    private boolean isBookmarkEnd(RtfNode node) throws Exception {
        if (this.bookmarkRange != null && node == this.bookmarkRange.getBookmarkEnd()) {
            return true;
        }
        return false;
    }

    @Override
    public final int visitParagraphStart(ParaHost p) throws Exception {
        ParaHost paraHost = p;
        TocCollector tocCollector = this;
        // Placeholder paragraphs with no runs are ignored.
        if (!paraHost.isPlaceholder() || paraHost.getRuns().getCount() != 0) {
            // Paragraphs inside a field are skipped unless they are list items.
            if (!tocCollector.isInsideField() || paraHost.isListItem()) {
                // Heading-based collection runs only when entry fields are not the sole source:
                // either they are off, or a heading level range or custom styles are given.
                if (!tocCollector.options.getIncludeTocEntryFields() || tocCollector.options.isHeadingLevelRangeSpecified() || tocCollector.options.getAreCustomStylesSpecified()) {
                    // Custom styles are tried first, then the outline level, then the built-in style levels.
                    ParaHost paraHost2 = paraHost;
                    TocCollector tocCollector2 = tocCollector;
                    // The paragraph is added if its custom style maps to a valid level. Otherwise
                    // its runs are scanned with the default range.
                    boolean bl2 = !tocCollector.options.getAreCustomStylesSpecified() ? false : (tocCollector2.addParagraphByLevel(paraHost2, tocCollector2.options.getCustomStyleLevel(paraHost2.getStyle())) ? true : tocCollector2.scanFieldsInParagraph(paraHost2, LevelRange.DEFAULT_RANGE));
                    if (!bl2) {
                        ParaHost paraHost3 = paraHost;
                        TocCollector tocCollector3 = tocCollector;
                        // The outline-level step is skipped when entry fields are included, or
                        // when this paragraph holds the options' field start or field end.
                        if (tocCollector.options.getIncludeTocEntryFields() || tocCollector3.options.getFieldStart() != null && paraHost3 == tocCollector3.options.getFieldStart().getParentParagraph() || tocCollector3.options.getFieldEnd() != null && paraHost3 == tocCollector3.options.getFieldEnd().getParentParagraph()) {
                            bl2 = false;
                        } else if (tocCollector3.options.getUseParagraphOutlineLevelNoCustomStyle()) {
                            // The normalized outline level must fall in the heading level range
                            // before the paragraph is added.
                            int outlineLevel = Context.normalizeOutlineLevel(paraHost3.getParagraphFormat().getOutlineLevel());
                            if (tocCollector3.options.getHeadingLevelRange().contains(outlineLevel)) {
                                bl2 = tocCollector3.addParagraphByLevel(paraHost3, outlineLevel);
                            }
                        }
                    }
                    if (!bl2) {
                        // The style-level step is skipped for a table of figures or custom styles
                        // unless a heading range is also given. If the style level adds nothing,
                        // the runs are scanned with the heading range.
                        if ((!tocCollector.options.isTableOfFigures() || tocCollector.options.isHeadingLevelRangeSpecified()) && (!tocCollector.options.getAreCustomStylesSpecified() || tocCollector.options.isHeadingLevelRangeSpecified()) && !tocCollector.addParagraphByLevel(paraHost, tocCollector.levelResolver.getStyleLevel(paraHost.getStyle()))) {
                            tocCollector.scanFieldsInParagraph(paraHost, tocCollector.options.getHeadingLevelRange());
                        }
                    }
                }
                return 0;
            }
        }
        return 0;
    }

    private void processParagraph(ParaHost p, EntrySpan pv) {
        // When SkipTables is on, paragraphs that have an ancestor of node type 5 are dropped.
        if (this.options.getSkipTables() && p.getAncestor(5) != null) {
            return;
        }
        // A second call for the same paragraph, such as a later run group found by
        // scanFieldsInParagraph, adds nothing.
        if (this.lastParagraph == p) {
            return;
        }
        this.lastParagraph = p;
        // Inside a field only the paragraph and its level are stored, with no node span.
        if (this.isInsideField()) {
            int lv2 = pv.getLevel();
            ParaHost paraHost = p;
            TocCollector tocCollector = this;
            ListHelpers.addAndGetIndex(this.entries, new ParagraphLevelEntry(paraHost, lv2));
            return;
        }
        boolean bl2 = false;
        EntrySpan span = pv;
        ParaHost paraHost = p;
        TocCollector tocCollector = this;
        // A null start or end in the span falls back to the first or last content node that
        // TableLayout finds from the paragraph edges.
        RtfNode startNode2 = span.getStartNode() != null ? span.getStartNode() : TableLayout.findFirstContentFromStart(paraHost.getFirstChild());
        RtfNode startNode3 = startNode2;
        RtfNode endNode = span.getEndNode() != null ? span.getEndNode() : TableLayout.findFirstContentFromEnd(paraHost.getLastChild());
        RtfNode endNode2 = endNode;
        boolean within = false;
        boolean after = false;
        // If the options' field sits inside the span, the text on each side becomes its own entry.
        // For example, "Intro [field] Outro" yields one entry ending before the field start and
        // another starting after the field end.
        if (startNode3 != null && endNode2 != null) {
            RtfNodeEnumerator nodeRange = new RtfNodeEnumerator(startNode3, endNode2);
            Iterator iterator = nodeRange.iterator();
            while (iterator.hasNext()) {
                RtfNode node;
                if ((node = (RtfNode) iterator.next()) == startNode3) {
                    within = true;
                }
                if (node == tocCollector.options.getFieldEnd()) {
                    after = true;
                }
                // Split the paragraph around the field so the field itself is not part of the entry.
                if (node == tocCollector.options.getFieldStart() && node != startNode3 && within) {
                    bl2 = true;
                    tocCollector.addRangeEntry(paraHost, span.getLevel(), startNode3, tocCollector.options.getFieldStart().getPreviousSibling());
                    continue;
                }
                if (node == endNode2 && node != tocCollector.options.getFieldEnd() && after) {
                    bl2 = true;
                    tocCollector.addRangeEntry(paraHost, span.getLevel(), tocCollector.options.getFieldEnd().getNextSibling(), endNode2);
                }
            }
        }
        // When no split happened, the whole span becomes one entry.
        if (!bl2) {
            tocCollector.addEntry(paraHost, span);
        }
    }

    private void addEntry(ParaHost p, EntrySpan pv) {
        ListHelpers.addAndGetIndex(this.entries, new ParagraphTocEntry(p, pv));
    }

    private void addRangeEntry(ParaHost p, int lv, RtfNode m, RtfNode m2) {
        this.addEntry(p, new EntrySpan(lv, m, m2));
    }

    /**
     * Returns true whenever a span was built, even if processParagraph then drops it. An invalid
     * level gives false.
     */
    private boolean addParagraphByLevel(ParaHost p, int lv) {
        EntrySpan pv = null;
        if (LevelRange.isValidLevel(lv)) {
            if (this.inBookmarkRange) {
                pv = new EntrySpan(lv);
            } else {
                // Outside the bookmark range, only the paragraph that holds the bookmark start
                // qualifies. Its span starts at that start node and has a null end, which
                // processParagraph fills with the last content node.
                boolean bl2 = this.bookmarkRange != null && this.bookmarkRange.getBookmarkStart().getParentNode() == p;
                if (bl2) {
                    pv = new EntrySpan(lv, this.bookmarkRange.getBookmarkStart(), null);
                }
            }
        }
        boolean result = false;
        if (result = pv != null) {
            this.processParagraph(p, pv);
        }
        return result;
    }
    
    /**
     * Scans only the paragraph's direct children. It returns true if any run group was added, and
     * stops at the bookmark end.
     */
    private boolean scanFieldsInParagraph(ParaHost p, LevelRange levelRange) throws Exception {
        ChartStyle chartStyle = new ChartStyle(this, levelRange);
        boolean inTocField = false;
        boolean result = false;

        Iterator nodeEnum = p.getChildNodes().iterator();

        while (nodeEnum.hasNext()) {
            RtfNode node = (RtfNode) nodeEnum.next();
            int nodeType = node.getNodeType();

            // Nodes from a type-22 field start of field type 13 up to a type-24 field code of
            // field type 13 are skipped.
            if (nodeType == 22) {
                if (((FieldStart) node).getFieldType() == 13) {
                    inTocField = true;
                }
            } else if (nodeType == 24 && ((FieldCode) node).getFieldType() == 13) {
                inTocField = false;
            }

            if (inTocField) {
                continue;
            }

            // Composite children are skipped unless the bookmark end lies inside them, which ends
            // the scan.
            if (node.isComposite()) {
                if (!this.containsBookmarkEnd((BlockElement) node)) {
                    continue;
                }
            } else {
                if (nodeType == 21) {
                    RtfTextRun textRun = (RtfTextRun) node;
                    ChartStyle style1 = chartStyle;
                    TocCollector collector1 = this;
                    int level;
                    boolean added;
                    // A run starts an entry only inside the bookmark range and when ChartStyle
                    // gives it a valid level.
                    if (collector1.inBookmarkRange && LevelRange.isValidLevel(level = style1.getLevel(textRun))) {
                        RtfTextRun run = textRun;
                        RtfTextRun lastRun;
                        if (run != null) {
                            // Extend the entry over the following runs that have the same level.
                            RtfTextRun textRun2 = run;

                            for (RtfNode nextNode1 = run.getNextSibling(); nextNode1 != null; nextNode1 = nextNode1.getNextSibling()) {
                                int nextType = nextNode1.getNodeType();
                                if (nextType == 21) {
                                    RtfTextRun nextRun = (RtfTextRun) nextNode1;
                                    // The span grows over following runs while the level resolver
                                    // gives the same level, and stops at the first different run
                                    // or a type-32 node. Other node types are passed over.
                                    if (level != collector1.levelResolver.getRunLevel(nextRun)) {
                                        break;
                                    }
                                    textRun2 = nextRun;
                                } else if (nextType == 32) {
                                    break;
                                }
                            }

                            lastRun = textRun2;
                        } else {
                            lastRun = null;
                        }

                        EntrySpan pv = new EntrySpan(level, run, lastRun);
                        // The entry uses the run's own parent paragraph.
                        collector1.processParagraph(run.getParentParagraph(), pv);
                        added = true;
                    } else {
                        added = false;
                    }

                    if (added) {
                        result = true;
                    }
                    continue;
                }

                if (nodeType == 9) {
                    // A matching type-9 node opens the bookmark range for the runs that follow.
                    if (this.isBookmarkStart(node)) {
                        this.inBookmarkRange = true;
                    }
                    continue;
                }

                // Only the type-10 node that is the bookmark end falls through to the break.
                if (nodeType != 10 || !this.isBookmarkEnd(node)) {
                    continue;
                }
            }
            break;
        }

        return result;
    }

    /**
     * Searches nested composites depth-first and also opens the range on the bookmark start. It
     * returns false when no bookmark range is set.
     */
    private boolean containsBookmarkEnd(BlockElement element) throws Exception {
        if (this.bookmarkRange == null) {
            return false;
        }
        boolean result = false;
        Iterator enumerator = element.getChildNodes().iterator();

        while (enumerator.hasNext()) {
            RtfNode node = (RtfNode) enumerator.next();
            if (node.isComposite()) {
                result = this.containsBookmarkEnd((BlockElement) node);
            } else if (node.getNodeType() == 9) {
                this.inBookmarkRange = this.inBookmarkRange || node == this.bookmarkRange.getBookmarkStart();
            } else if (node.getNodeType() == 10) {
                result = node == this.bookmarkRange.getBookmarkEnd();
            }

            if (result) {
                break;
            }
        }

        return result;
    }

    /**
     * Exposes the resolver built from the options in the constructor.
     */
    final Context getLevelResolver() {
        return this.levelResolver;
    }
}
