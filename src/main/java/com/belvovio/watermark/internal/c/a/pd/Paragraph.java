/*
 * Holds a paragraph as a one-based collection of text segments plus one shared format, and keeps
 * the two in step through the collection's events. Appending a segment runs onLinesAdded, which
 * cuts text at the tab marker into separate segments, fills unset text-state values from the
 * format, and advances a running tab position kept in the format's tab stops; removing one unhooks
 * its handlers. Segment edits clear the cached bounding box or mark the joined text stale, and
 * both are rebuilt lazily on the next read. An unformatted paragraph is measured from segment
 * positions and font sizes, a formatted one (attached to a layout section) from its laid-out text
 * elements. It can render itself with underline and strike-out strokes, pick glyphs near a point,
 * and copy itself either as one segment or segment by segment.
 */
package com.belvovio.watermark.internal.c.a.pd;

import com.belvovio.watermark.internal.vendor.pdf.pd.FormatType40;
import com.belvovio.watermark.internal.pdf.TextOffset;
import com.belvovio.watermark.internal.pdf.PageItemRef;
import com.belvovio.watermark.internal.pdf.FileSpecificationCollection;
import com.belvovio.watermark.internal.pdf.LineJustifier;
import com.belvovio.watermark.internal.pdf.Margins;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.PdfFont;
import com.belvovio.watermark.internal.pdf.StructureElement;
import com.belvovio.watermark.internal.pdf.TabStop;
import com.belvovio.watermark.internal.pdf.TabStopCollection;
import com.belvovio.watermark.internal.pdf.TextFragmentCollection;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.EventArgs;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventHandler;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.codec.ByteStringCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.TextLayout;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;
import com.belvovio.watermark.internal.system.ChangeEvent;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;
import com.belvovio.watermark.internal.pdf.Rectangle2;

public class Paragraph extends StructureElement {
    /**
     * Values of renderState: unformatted paragraphs measure bounds from segment positions, while
     * formatted ones (after attachSection or the section constructor) use laid-out text elements
     * and also look up font resources for segments they take in.
     */
    static final int RenderStateUnformatted = 0;
    static final int RenderStateFormatted = 1;
    /**
     * Joined text of all segments; it is stale while textDirty is true, and getText rebuilds it
     * from the segments before returning it.
     */
    private String text;
    private int[] tabPositions;
    private FormatType40 format;
    private FileSpecificationCollection lines;
    private TextFragmentCollection frameSettings;
    private int renderState;
    private TextLayout section;
    private Rectangle2 boundingBox;
    private Rectangle2 segmentBounds;
    private Page ownerFrame;
    private Appearance documentSettings;
    private Spacing spacingBefore;
    private Spacing spacingAfter;
    /**
     * Set by each segment's textChanged event and by onLinesAdded; cleared only by rebuildText.
     */
    private boolean textDirty;
    private int wrapLinesCount;
    private ContentState contentState;
    /**
     * Fan-out handler assigned in propertyChanged's initializer; invalidateBounds and
     * recalculateBounds fire it with this paragraph as sender and empty args.
     */
    private EventHandler changeNotifier;
    /**
     * Built during field initialization, so changeNotifier already exists when a constructor body
     * reaches setLines and invalidateBounds.
     */
    ChangeEvent<EventHandler> propertyChanged = new ChangeEvent<EventHandler>() {
        {
            // Dispatches a change to every registered handler.
            Paragraph.this.changeNotifier = new EventHandler() {
                @Override
                public void handle(final Object sender, final EventArgs args) {
                    for (Iterator iterator = handlers.iterator(); iterator.hasNext(); ) {
                        EventHandler handler = (EventHandler) iterator.next();
                        handler.handle(sender, args);
                    }
                }
            };
        }
    };
    /**
     * Subscribed to each segment's propertyChanged by inheritFormat and removed in onLinesRemoved;
     * any segment change clears the cached bounds.
     */
    private EventHandler relayoutHandler = new EventHandler() {
        @Override
        public void handle(final Object sender, final EventArgs args) {
            onSegmentChanged(sender, args);
        }
    };
    /**
     * Subscribed to each segment's textChanged; an edit only marks the joined text stale instead
     * of rebuilding it at once.
     */
    private EventHandler dirtyHandler = new EventHandler() {
        @Override
        public void handle(final Object sender, final EventArgs args) {
            onTextDirty(sender, args);
        }
    };
    private TextElement.ItemLists glyphMetrics = new TextElement.ItemLists();
    /**
     * Attached to the current collection's insertedEvent by setLines and detached again when
     * another collection replaces it.
     */
    private FileSpecificationCollection.FileSpecificationHandler linesAddedHandler = new FileSpecificationCollection.FileSpecificationHandler() {
        @Override
        public void handle(final Object sender, final FileSpecificationCollection.FileSpecificationEventArgs args) {
            onLinesAdded(sender, args);
        }
    };
    private FileSpecificationCollection.FileSpecificationHandler linesRemovedHandler = new FileSpecificationCollection.FileSpecificationHandler() {
        @Override
        public void handle(final Object sender, final FileSpecificationCollection.FileSpecificationEventArgs args) {
            onLinesRemoved(sender, args);
        }
    };
    private static final NameTable nodeTypeNames = new NameTable("TextSegment",
            "TextState",
            "EndNote",
            "FootNote");

    private com.belvovio.watermark.internal.pdf.Padding textState;
    private com.belvovio.watermark.internal.pdf.Note footNote;
    private com.belvovio.watermark.internal.pdf.Note endNote;

    /** The text state (font, size, colours) the paragraph's text is set in; made on first use. */
    public com.belvovio.watermark.internal.pdf.Padding getTextState() {
        if (textState == null) {
            textState = new com.belvovio.watermark.internal.pdf.Padding();
        }
        return textState;
    }

    /** The note set at the foot of the page the paragraph is laid out on, or null. */
    public com.belvovio.watermark.internal.pdf.Note getFootNote() {
        return footNote;
    }

    public void setFootNote(final com.belvovio.watermark.internal.pdf.Note value) {
        footNote = value;
    }

    /** The note set after the document's last paragraph, or null. */
    public com.belvovio.watermark.internal.pdf.Note getEndNote() {
        return endNote;
    }

    public void setEndNote(final com.belvovio.watermark.internal.pdf.Note value) {
        endNote = value;
    }

    public int getRenderState() {

        return renderState;
    }

    void setRenderState(final int value) {

        renderState = value;
    }

    public ContentState getContentState() {

        return contentState;
    }

    void setContentState(final ContentState value) {

        contentState = value;
    }

    public ChangeEvent<EventHandler> getPropertyChanged() {

        return propertyChanged;
    }

    /**
     * Sets the font on the format and stores the text and tab positions, then forwards the same
     * values to the first segment only (index 1, since the collection is one-based); later
     * segments keep their own state.
     */
    void applyFormatting(final PdfFont font, final String text, final int[] tabPositions) {

        format.setFont(font);
        this.text = text;
        this.tabPositions = tabPositions;
        if (getLines().size() > 0) {
            getLines().get(1).applyFormatting(font, text, tabPositions);
        }
    }

    /**
     * Resets the paragraph to a single unformatted segment holding content, with a new format. The
     * new collection goes through setLines before the segment is added, so its add and remove
     * handlers are wired and the add runs onLinesAdded.
     */
    private void initText(final String content) {

        if (format != null && format.getTabStops() != null) {
            initWithFormat(content, format.getTabStops());
        }
        setRenderState(RenderStateUnformatted);
        format = new FormatType40(this);
        setLines(new FileSpecificationCollection());
        PageItemRef item = new PageItemRef();
        text = Strings.EMPTY;
        tabPositions = tabPositions;
        item.setText(content);
        getLines().add(item);
        // Font and size are set after the add, so they replace whatever inheritFormat copied from
        // the new format; FontDefaults picks the font from the content.
        item.getTextState()
                .setFont(FontDefaults.getFont(content));
        item.getTextState()
                .setFontSize(FontDefaults.getFontSize());
    }

    /**
     * Like initText, but the new format gets a deep clone of bw with its items locked, so the
     * segment added next is laid out against those stops in onLinesAdded. A null bw falls back to
     * initText.
     */
    private void initWithFormat(final String content, final TabStopCollection bw) {

        if (bw == null) {
            initText(content);
            return;
        }
        setRenderState(RenderStateUnformatted);
        format = new FormatType40(this);
        format.setTabStops((TabStopCollection) bw.deepClone());
        format.getTabStops()
                .lockItems(true);
        setLines(new FileSpecificationCollection());
        text = Strings.EMPTY;
        tabPositions = tabPositions;
        // Here font and size are set before the add, so they are already on the segment when
        // inheritFormat runs.
        PageItemRef item = new PageItemRef(content);
        item.getTextState().setFont(FontDefaults.getFont(content));
        item.getTextState().setFontSize(FontDefaults.getFontSize());
        getLines().add(item);
    }

    /**
     * Advances tab layout by one segment, keeping the running state in the format's tab stops:
     * left indent is the current x, right and hanging indents carry offsets, and column and row
     * counts hold the alignment and leader type of the last stop reached. Without tab stops
     * nothing happens; a segment with no font or a size under 0.1 first gets FontDefaults values
     * so its width can be measured.
     */
    private void layoutTabSegment(final PageItemRef line) {

        if (format.getTabStops() == null) {
            return;
        }
        if (line.getTextState()
                .getFont() == null) {
            line.getTextState().setFont(FontDefaults.getFont(line.getText()));
        }
        if (line.getTextState().getFontSize() < 0.1) {
            line.getTextState().setFontSize(FontDefaults.getFontSize());
        }
        double position = format.getTabStops()
                .getLeftIndent();
        double rightIndent = format.getTabStops().getRightIndent();
        double hangingIndent = format.getTabStops().getHangingIndent();
        // Default tab spacing is the measured width of a run of spaces in the format's font;
        // findTabStop falls back to a grid of this size when no explicit stop lies ahead.
        double tabDefaultPos = format.measureString(Strings.repeat(' ', TypeConverter.toInt32((float) 8, 13)));
        if (!Strings.areEqual(line.getText(),
                "#$TAB")) {
            // Plain segment: x moves past its width. With alignment type 2 the whole width is
            // taken back and with type 1 half of it, so the text sits against or around the stop
            // instead of after it. Example: x 72 after a tab, width 30, type 1 gives 72 + 30 - 15
            // = 87, and a hanging indent of 52 becomes 37.
            double lineWidth = line.getWidth();
            position += lineWidth;
            if (format.getTabStops()
                    .getColumnCount() == 2) {
                position -= lineWidth;
                rightIndent -= lineWidth;
                hangingIndent -= lineWidth;
            }
            if (format.getTabStops()
                    .getColumnCount() == 1) {
                position -= lineWidth / 2.0;
                rightIndent -= lineWidth / 2.0;
                hangingIndent -= lineWidth / 2.0;
            }
            if (MathHelper.abs(rightIndent) > 0.001) {
                line.getTextState().setRightIndent(rightIndent);
            }
            // A positive hanging indent left by the preceding tab is handed to this segment
            // together with the tab's leader type, then cleared in the tab stops so the next
            // segment does not take it again.
            if (hangingIndent > 0.001) {
                line.getTextState()
                        .setRowCount(format.getTabStops()
                                .getRowCount());
                line.getTextState().setHangingIndent(hangingIndent);
                format.getTabStops()
                        .setHangingIndent(0.0);
            }
        } else {
            // Tab marker: take the next stop past the current x (stops within 0.1 of x are
            // skipped), record its alignment and leader type, and store the gap to it as the
            // hanging indent. Example: x 20 and a stop at 72 give a gap of 52, and x jumps to 72.
            TabStop stop = findTabStop(position + 0.1, tabDefaultPos);
            format.getTabStops()
                    .setColumnCount(stop.getAlignmentType());
            format.getTabStops()
                    .setRowCount(stop.getLeaderType());
            double stopPos = stop.getPosition();
            format.getTabStops()
                    .setHangingIndent(stopPos - position);
            rightIndent = rightIndent + format.getTabStops()
                    .getHangingIndent();
            line.getTextState()
                    .setRightIndent(rightIndent);
            rightIndent -= line.getWidth();
            position = stopPos;
        }
        // Both indents are written back so the next added segment continues from here;
        // splitFirstSegment zeroes them to restart at the line start.
        format.getTabStops()
                .setRightIndent(rightIndent);
        format.getTabStops()
                .setLeftIndent(position);
    }

    // Splits a segment into plain-text and tab-marker segments; returns false if nothing was split.
    private boolean splitAtTabs(final PageItemRef line, final Object[] result) {

        // result[0] is an out parameter for the pieces; when nothing is split it holds the segment
        // itself. Example: "ab#$TABcd" gives "ab", the marker and "cd", each with a copy of the
        // segment's text state. A segment that is exactly the marker or has none, or a format
        // without tab stops, is not split.
        result[0] = new GenericList<PageItemRef>();
        final String tabMarker = "#$TAB";
        if (format.getTabStops() == null || Strings.areEqual(line.getText(), tabMarker) || !Strings.contains(line.getText(),
                tabMarker)) {
            ((GenericList<PageItemRef>) result[0]).addItem(line);
            return false;
        }
        String content = line.getText();
        GenericList<Integer> tabIndices = new GenericList<Integer>();
        int pos = 0;
        // First pass collects the start index of every marker, searching on from the end of each
        // match so occurrences never overlap.
        while (pos < content.length()) {
            int pTab = Strings.indexOf(content, tabMarker, pos, (short) 2);
            if (pTab < 0) {
                pos = content.length();
                continue;
            }
            tabIndices.addItem(pTab);
            pos = pTab + tabMarker.length();
        }
        // Second pass cuts the text between markers; plainStart steps past each plain piece and
        // each marker, so adjacent markers yield consecutive marker segments with nothing between
        // them.
        int plainStart = 0;
        for (int i = 0; i < tabIndices.size(); i++) {
            int pTab = tabIndices.get_Item(i);
            final String plain = Strings.substring(content,
                    plainStart,
                    pTab - plainStart);
            if (!Strings.isNullOrEmpty(plain)) {
                PageItemRef seg = new PageItemRef(plain);
                seg.getTextState().copyFrom(line.getTextState());
                ((GenericList<PageItemRef>) result[0]).addItem(seg);
                plainStart += plain.length();
            }
            PageItemRef tabSeg = new PageItemRef(Strings.substring(content, pTab, tabMarker.length()));
            tabSeg.getTextState().copyFrom(line.getTextState());
            ((GenericList<PageItemRef>) result[0]).addItem(tabSeg);
            plainStart += tabMarker.length();
        }
        // Any text after the last marker becomes a final segment.
        if (plainStart < content.length()) {
            PageItemRef tail = new PageItemRef(Strings.substring(content, plainStart));
            tail.getTextState().copyFrom(line.getTextState());
            ((GenericList<PageItemRef>) result[0]).addItem(tail);
        }
        return true;
    }

    /**
     * Returns the first stop, in collection order, at or past afterPos; with none, a new stop at
     * the next multiple of defaultSize strictly above afterPos. Example: afterPos 50.1,
     * defaultSize 24: floor(2.09) = 2, and (2 + 1) * 24 = 72.
     */
    private TabStop findTabStop(final double afterPos, final double defaultSize) {

        for (int i = 0; i < format.getTabStops().getCount(); i++) {
            TabStop entry = format.getTabStops()
                    .getTabStop(i);
            if (entry.getPosition() >= afterPos) {
                return entry;
            }
        }
        return new TabStop((float) TypeConverter.toDouble((Double) ((MathHelper.floor(
                afterPos / defaultSize) + 1.0) * defaultSize), 14));
    }

    /**
     * Switches to the formatted state for sec, taking its page and appearance, clears the cached
     * bounds (telling listeners), then passes the section on to the format.
     */
    void attachSection(final TextLayout sec) {

        setRenderState(RenderStateFormatted);
        section = sec;
        ownerFrame = section.getPage();
        documentSettings = section.getAppearance();
        invalidateBounds();
        getFormat().attachSection(sec);
    }

    /**
     * Leaves only the first segment: first and last are reset, then the last is deleted until one
     * remains; each delete fires onLinesRemoved, which unhooks that segment. Needs at least one
     * segment.
     */
    public void trimToFirstSegment() {

        getLines().get(1).reset();
        if (getLines().size() > 1) {
            getLines().get(getLines().size()).reset();
        }
        for (int k = getLines().size(); k >= 2; k--) {
            getLines().delete(getLines().size());
        }
    }

    /**
     * Runs after a segment is added. If it holds tab markers, the last segment is deleted (this
     * relies on it being the one just added) and the pieces appended, each add re-entering here;
     * pieces are plain or exactly a marker, so splitAtTabs returns false for them and recursion
     * stops after one level. Otherwise the segment takes format defaults, advances tab layout, and
     * bounds and text are invalidated.
     */
    private void onLinesAdded(final Object sender, final FileSpecificationCollection.FileSpecificationEventArgs e) {

        Object[] tabParts = new Object[]{null};
        final boolean hadTabs = splitAtTabs(e.specification, tabParts);
        GenericList<PageItemRef> replacements = (GenericList<PageItemRef>) tabParts[0];
        if (hadTabs) {
            getLines().delete(getLines().size());
            for (PageItemRef seg : replacements) {
                getLines().add(seg);
            }
            return;
        }
        inheritFormat(e.specification);
        layoutTabSegment(e.specification);
        invalidateBounds();
        textDirty = true;
    }

    /**
     * Hooks the segment's change and text events, then fills each text-state value the segment has
     * not set (font, size, style, line spacing) from the format, keeping values already set. In
     * the formatted state a segment with layout state 0 also gets a font resource from the
     * section, looked up by font and style.
     */
    private void inheritFormat(final PageItemRef seg) {

        seg.propertyChanged.add(relayoutHandler);
        seg.textChanged.add(dirtyHandler);
        if (!seg.getTextState().isFontSet()) {
            seg.getTextState().setFont(format.getFont());
            // A style the segment was given before it had a font takes effect on the font it
            // inherits now (its bold or italic face).
            if (seg.getTextState().isFontStyleSet() && seg.getTextState().getFontStyle() != 0) {
                seg.getTextState().setFontStyle(seg.getTextState().getFontStyle());
            }
        }
        if (!seg.getTextState().isFontSizeSet()) {
            seg.getTextState().setFontSize(format.getFontSize());
        }
        if (!seg.getTextState().isStyleSet()) {
            seg.getTextState().setStyle(format.getStyle());
        }
        if (!seg.getTextState().isLineSpacingSet()) {
            seg.getTextState().setLineSpacing(format.getLineSpacing());
        }
        if (getRenderState() == RenderStateFormatted && seg.getLayoutState() == 0) {
            seg.setFontResource(section.getFontResources()
                    .lookup(seg.getTextState()
                            .getFont(), seg.getTextState().getFontStyle()));
        }
    }

    /**
     * Undoes inheritFormat's subscriptions, so a removed segment no longer reaches this paragraph,
     * and clears the bounds.
     */
    private void onLinesRemoved(final Object sender, final FileSpecificationCollection.FileSpecificationEventArgs e) {

        e.specification.propertyChanged.remove(relayoutHandler);
        e.specification.textChanged.remove(dirtyHandler);
        invalidateBounds();
    }

    private void onSegmentChanged(final Object sender, final EventArgs e) {

        invalidateBounds();
    }

    private void onTextDirty(final Object sender, final EventArgs e) {

        textDirty = true;
    }

    /**
     * Joins segment texts in collection order with no separator; an empty collection gives an
     * empty string.
     */
    private void rebuildText() {

        StringBuilder path = new StringBuilder();
        for (PageItemRef seg : getLines()) {
            path.append(seg.getText());
        }
        text = path.toString();
        textDirty = false;
    }

    /**
     * Drops the cached box so the next getBoundingBox recomputes it, and tells listeners through
     * changeNotifier.
     */
    private void invalidateBounds() {

        boundingBox = null;
        if (getPropertyChanged() != null) {
            changeNotifier.handle(this, EventArgs.EMPTY);
        }
    }

    /**
     * Recomputes the cached box: zero with no segments, from laid-out text elements in the
     * formatted state, otherwise from segment positions and sizes through computeBounds. Listeners
     * are told only when some are registered.
     */
    private void recalculateBounds() {

        boundingBox = new Rectangle2(0.0, 0.0, 0.0, 0.0);
        if (getLines().size() > 0) {
            if (getRenderState() == RenderStateFormatted) {
                int sentinel = 0;
                int seekTab = 0;
                int[] lastIdx = new int[]{sentinel};
                int[] firstIdx = new int[]{seekTab};
                TextElement[] rects = getLineRects(lastIdx, firstIdx);
                double[] region = TextElement.getBoundingRegion(rects,
                        lastIdx[0],
                        firstIdx[0],
                        false);
                // Unless the format asks for full height, the height is divided by one plus the
                // shadow factor and rounded to four places, keeping the bottom edge. Example:
                // height 12 with a factor of 0.2 gives 12 / 1.2 = 10.
                if (!getFormat().isFullHeight()) {
                    final double capH = MathHelper.round(
                            (region[3] - region[1]) / (1.0 + TextElement.getShadowFactor()),
                            4);
                    region[3] = region[1] + capH;
                }
                boundingBox = new Rectangle2(region[0], region[1], region[2], region[3]);
            } else {
                boundingBox = computeBounds(getLines(),
                        0,
                        getLines().get(getLines().size())
                                .getText()
                                .length() - 1,
                        false);
            }
        }
        if (!getPropertyChanged().isEmpty()) {
            changeNotifier.handle(this, EventArgs.EMPTY);
        }
    }

    /**
     * Unions one box per segment, from its position across by its width and up by its font size;
     * visiting last to first does not change the union, and no segments gives a zero rectangle.
     * Example: (0,0) width 40 size 12 and (40,0) width 20 size 10 give (0,0)-(60,12).
     */
    static Rectangle2 computeBounds(final FileSpecificationCollection segs, final int startIdx, final int endIdx,
                                    final boolean includeValid) {

        Rectangle2 region = new Rectangle2(0.0, 0.0, 0.0, 0.0);
        if (segs.size() > 0) {
            // Minima start at the largest double and maxima at the most negative, so the first
            // segment sets all four.
            final double maxDouble = Double.MAX_VALUE;
            double minY = maxDouble;
            double minX = maxDouble;
            final double minDouble = -1.7976931348623157E308;
            double maxY = minDouble;
            double maxX = minDouble;
            double extLlx = 0.0;
            double extUry = 0.0;
            double extLly = 0.0;
            double extUrx = 0.0;
            for (int k = segs.size(); k >= 1; k--) {
                double segEntry = segs.get(k)
                        .getWidth();
                double height = segs.get(k)
                        .getTextState()
                        .getFontSize();
                double tempW = 0.0;
                double clearLlx = segs.get(k)
                        .getPosition()
                        .getXIndent();
                double clearLly = segs.get(k)
                        .getPosition()
                        .getYIndent();
                double clearUrx = clearLlx + segEntry;
                double clearUry = clearLly + height;
                if (clearLlx < minX) {
                    minX = clearLlx;
                }
                if (clearLly < minY) {
                    minY = clearLly;
                }
                if (clearUrx > maxX) {
                    maxX = clearUrx;
                }
                if (clearUry > maxY) {
                    maxY = clearUry;
                }
            }
            region.setLLX(minX);
            region.setLLY(Math.min(minY, maxY));
            region.setURX(maxX);
            region.setURY(Math.max(minY, maxY));
        }
        return region;
    }

    /**
     * Recomputed on every call and kept in segmentBounds; zero unless formatted with segments, in
     * which case the text elements' measured region is used instead of the bounding region that
     * getBoundingBox uses.
     */
    public Rectangle2 getMeasuredBounds() {

        segmentBounds = new Rectangle2(0.0, 0.0, 0.0, 0.0);
        if (getRenderState() == RenderStateFormatted && getLines().size() > 0) {
            int sentinel = 0;
            int seekTab = 0;
            int[] lastIdx = new int[]{sentinel};
            int[] firstIdx = new int[]{seekTab};
            TextElement[] rects = getLineRects(lastIdx, firstIdx);
            double[] region = TextElement.getMeasuredRegion(rects,
                    lastIdx[0],
                    firstIdx[0],
                    false);
            segmentBounds = new Rectangle2(region[0], region[1], region[2], region[3]);
        }
        return segmentBounds;
    }

    /**
     * Collects the text element of each segment whose layout state is 1, in order. startIdx[0] and
     * endIdx[0] are out parameters for the first such segment's start char index and the last
     * one's end index; Integer.MIN_VALUE marks none found and becomes 0, with an empty array
     * returned.
     */
    public TextElement[] getLineRects(final int[] startIdx, final int[] endIdx) {

        GenericList<TextElement> results = new GenericList<TextElement>();
        startIdx[0] = Integer.MIN_VALUE;
        endIdx[0] = Integer.MIN_VALUE;
        for (int k = 1; k <= getLines().size(); k++) {
            if (getLines().getInternal(k)
                    .getLayoutState() != 1) {
                continue;
            }
            if (startIdx[0] == Integer.MIN_VALUE) {
                startIdx[0] = getLines().getInternal(k)
                        .getStartCharIndex();
            }
            endIdx[0] = getLines().getInternal(k)
                    .getEndCharIndex();
            results.addItem(getLines().getInternal(k)
                    .getTextElement());
        }
        if (startIdx[0] == Integer.MIN_VALUE) {
            startIdx[0] = 0;
        }
        if (endIdx[0] == Integer.MIN_VALUE) {
            endIdx[0] = 0;
        }
        return results.toArray(new TextElement[0]);
    }

    public TextElement.ItemLists getGlyphMetrics() {

        return glyphMetrics;
    }

    /**
     * Re-cuts the first segment at tab markers and lays it out from the line start; a segment with
     * nonzero tab mode is left alone. It is removed, the running indents zeroed and the pieces
     * appended, and each append runs onLinesAdded, so layoutTabSegment places them one after
     * another. Needs tab stops in the format, which setText checks first.
     */
    public void splitFirstSegment() {

        PageItemRef firstSeg = getLines().get(1);
        if (firstSeg.getTextState()
                .getTabMode() != 0) {
            return;
        }
        getLines().delete(1);
        format.getTabStops()
                .setLeftIndent(0.0);
        format.getTabStops()
                .setRightIndent(0.0);
        Object[] result = new Object[]{null};
        splitAtTabs(firstSeg, result);
        for (PageItemRef cutseg : (GenericList<PageItemRef>) result[0]) {
            // Pieces take the original's whole text state; without a split the list holds the
            // original itself, which is added back.
            cutseg.getTextState().copyFrom(firstSeg.getTextState());
            getLines().add(cutseg);
        }
    }

    public String getText() {

        // The joined text is rebuilt only when a segment edit or add has marked it stale.
        if (textDirty) {
            rebuildText();
        }
        return text;
    }

    /**
     * Replaces the text with a single segment and, when it can be measured, justifies it to the
     * width the old segments took.
     */
    public void setText(final String value) {

        text = ByteStringCodec.normalize(value);
        if (getLines().size() <= 0) {
            return;
        }
        // Old width: the sum of segment widths, or the sum of their text elements' measured widths
        // when that is not +0.0 and smaller. Example: widths 40 and 20 give 60; elements measuring
        // 55 make it 55.
        double fixedW = 0.0;
        double knownW = 0.0;
        for (PageItemRef seg : getLines()) {
            knownW += seg.getWidth();
            if (seg.getTextElement() != null) {
                fixedW += seg.getTextElement()
                        .measureWidth(false);
            }
        }
        if (Double.doubleToRawLongBits(fixedW) != 0L && fixedW < knownW) {
            knownW = fixedW;
        }
        trimToFirstSegment();
        // After trimming, the first element's own width replaces the estimate when within 3 units.
        // Example: 56.5 against 55 differs by 1.5, so 56.5 is used.
        if (getLines().get(1)
                .getTextElement() != null) {
            final double refW = getLines().get(1)
                    .getTextElement()
                    .measureWidth(true);
            if (MathHelper.abs(refW - knownW) < 3.0) {
                knownW = refW;
            }
        }
        getLines().get(1)
                .setText(text);
        // Justification runs only when the first segment has a text element wider than 0.1, or the
        // new text is empty and the width is under 0.1.
        if (getLines().get(1)
                .getTextElement() != null &&
                (getLines().get(1)
                        .getTextElement()
                        .measureWidth(true) > 0.1 || text.length() == 0 && MathHelper.abs(
                        getLines().get(1)
                                .getTextElement()
                                .measureWidth(true)) < 0.1)) {
            new LineJustifier(this, knownW).justifyLines();
        }
        // getText rebuilds from the segments if the edit marked the text stale; a marker found in
        // it then splits the first segment.
        if (format.getTabStops() != null && Strings.contains(getText(), "#$TAB")) {
            splitFirstSegment();
        }
    }

    @Override
    public int getVerticalAlignment() {

        return super.getVerticalAlignment();
    }

    /**
     * Sets the element's alignment and copies it into the format; the Raw setters below change
     * only the element's.
     */
    @Override
    public void setVerticalAlignment(final int value) {

        super.setVerticalAlignment(value);
        format.setVerticalAlignment(super.getVerticalAlignment());
    }

    @Override
    public int getHorizontalAlignment() {

        return super.getHorizontalAlignment();
    }

    @Override
    public void setHorizontalAlignment(final int value) {

        super.setHorizontalAlignment(value);
        format.setHorizontalAlignment(super.getHorizontalAlignment());
    }

    public FormatType40 getFormat() {

        return format;
    }

    public void setFormat(final FormatType40 value) {

        format = value;
    }

    /**
     * Shows the paragraph on the canvas its segments' text elements were made on, written to the
     * content at once: each segment in its element (PageItemRef.render) at its position, a
     * segment without one right after the segment before it on the same baseline.
     */
    public void render(com.belvovio.watermark.internal.pdf.internal.text.TextCanvas canvas) {
        // The group is closed in finally, so an exception from a segment's render still leaves the
        // layout's group balanced.
        canvas.getLayout().beginGroup();
        try {
            double x = 0;
            double y = 0;
            for (PageItemRef segment : getLines()) {
                // An unplaced segment gets the point where the previous one ended (its x plus
                // width, same y), starting at the origin; this position stays stored on the
                // segment.
                if (segment.getPosition() == null) {
                    segment.setPosition(new TextOffset(x, y));
                }
                segment.render();
                x = segment.getPosition().getXIndent() + segment.getWidth();
                y = segment.getPosition().getYIndent();
            }
            drawDecorations(canvas);
        } finally {
            canvas.getLayout().endGroup();
        }
    }

    /**
     * The underline and strike-out of the format, drawn over the segments just rendered (the text
     * engine draws them only for a paragraph laid out in a page's own text): a line in the text's
     * colour under each segment's text, or through it, as the standard fonts' metrics place them
     * (underline 100 units of the font size below the baseline and 50 thick, strike-out a third of
     * the size above it).
     */
    private void drawDecorations(com.belvovio.watermark.internal.pdf.internal.text.TextCanvas canvas) {
        boolean underline = getFormat().isUnderlineSet() && getFormat().getUnderlineValue();
        boolean strikeOut = getFormat().isStrikeOutSet() && getFormat().getStrikeOutValue();
        if (!underline && !strikeOut) {
            return;
        }
        // Colour defaults to black; each component is divided by 255 because the stroke colour
        // takes values from 0 to 1.
        java.awt.Color color = getFormat().getColorValue() == null ? java.awt.Color.BLACK
                : getFormat().getColorValue().toRgb();
        for (PageItemRef segment : getLines()) {
            String text = segment.getText();
            // Blank or unplaced segments get no lines.
            if (text == null || text.trim().isEmpty() || segment.getPosition() == null) {
                continue;
            }
            // Size falls back to 10 with no text state or a size of 0 or less. Example: size 12
            // gives a 0.6 line width, underline at baseline - 1.2 and strike-out at baseline + 4.
            float size = segment.getTextState() == null || segment.getTextState().getFontSize() <= 0 ? 10f
                    : segment.getTextState().getFontSize();
            double x1 = segment.getPosition().getXIndent();
            double x2 = x1 + segment.getWidth();
            double baseline = segment.getPosition().getYIndent();
            java.util.List<com.belvovio.watermark.internal.pdf.ContentOperator> ops =
                    new java.util.ArrayList<com.belvovio.watermark.internal.pdf.ContentOperator>();
            // Save and restore keep this stroke colour and width from carrying over into later
            // content.
            ops.add(new com.belvovio.watermark.internal.pdf.ContentOperator.SaveState());
            ops.add(new com.belvovio.watermark.internal.pdf.ContentOperator.SetStrokeRgb(
                    color.getRed() / 255.0, color.getGreen() / 255.0, color.getBlue() / 255.0));
            ops.add(new com.belvovio.watermark.internal.pdf.ContentOperator.SetLineWidth(size * 0.05));
            if (underline) {
                ops.add(new com.belvovio.watermark.internal.pdf.ContentOperator.MoveToOperator(x1, baseline - size * 0.1));
                ops.add(new com.belvovio.watermark.internal.pdf.ContentOperator.LineToOperator(x2, baseline - size * 0.1));
                ops.add(new com.belvovio.watermark.internal.pdf.ContentOperator.StrokeOperator());
            }
            if (strikeOut) {
                ops.add(new com.belvovio.watermark.internal.pdf.ContentOperator.MoveToOperator(x1, baseline + size / 3.0));
                ops.add(new com.belvovio.watermark.internal.pdf.ContentOperator.LineToOperator(x2, baseline + size / 3.0));
                ops.add(new com.belvovio.watermark.internal.pdf.ContentOperator.StrokeOperator());
            }
            ops.add(new com.belvovio.watermark.internal.pdf.ContentOperator.RestoreState());
            for (com.belvovio.watermark.internal.pdf.ContentOperator op : ops) {
                // Each operator goes at the end of the layout's items, so the lines follow the
                // text already written.
                canvas.getLayout().insertItem(canvas.getLayout().items.size(), op);
            }
        }
    }

    /** The segments of the text (the same as getLines). */
    public FileSpecificationCollection getSegments() {
        return getLines();
    }

    public FileSpecificationCollection getLines() {

        return lines;
    }

    /**
     * Moves the insert and remove handlers from the old collection to the new one and runs
     * inheritFormat on each segment already in it; those segments are not tab-split or
     * tab-laid-out, which happens only for later adds. The format must be set first, since
     * inheritFormat reads it.
     */
    public void setLines(final FileSpecificationCollection value) {

        if (lines != null) {
            lines.insertedEvent.remove(linesAddedHandler);
            lines.removedEvent.remove(linesRemovedHandler);
        }
        lines = value;
        for (PageItemRef seg : lines) {
            inheritFormat(seg);
        }
        if (lines != null) {
            lines.insertedEvent.add(linesAddedHandler);
            lines.removedEvent.add(linesRemovedHandler);
        }
        invalidateBounds();
    }

    public TextFragmentCollection getFrameSettings() {

        return frameSettings;
    }

    void setFrameSettings(final TextFragmentCollection value) {

        frameSettings = value;
    }

    public TextOffset getIndent() {

        // A segment not placed yet has no position: the paragraph then starts at the origin.
        if (getLines().size() > 0 && getLines().get(1).getPosition() != null) {
            return getLines().get(1)
                    .getPosition();
        }
        return new TextOffset(0.0, 0.0);
    }

    /**
     * Moves the whole paragraph so the first segment lands on value, shifting every segment by the
     * same delta. Example: first at (10,20) and value (15,18) give dx 5, dy -2. With no segments
     * nothing happens.
     */
    public void setIndent(final TextOffset value) {

        if (getLines().size() > 0) {
            TextOffset bp1 = getLines().get(1)
                    .getPosition();
            if (bp1 == null) {
                // Segments not placed yet: the first goes where the indent says, the others
                // follow it when the paragraph is shown.
                getLines().get(1).setPosition(new TextOffset(value.getXIndent(), value.getYIndent()));
                return;
            }
            double dx = value.getXIndent() - bp1.getXIndent();
            double dy = value.getYIndent() - bp1.getYIndent();
            for (PageItemRef seg : getLines()) {
                seg.setPosition(new TextOffset(seg.getPosition().getXIndent() + dx, seg.getPosition()
                        .getYIndent() + dy));
            }
        }
    }

    public Rectangle2 getBoundingBox() {

        // The cache is cleared by invalidateBounds, so this recomputes after any segment, add or
        // remove change.
        if (boundingBox == null) {
            recalculateBounds();
        }
        return boundingBox;
    }

    /**
     * Replaces the cached box without telling listeners; the next invalidation discards it.
     */
    public void setBoundingBox(final Rectangle2 value) {

        boundingBox = value;
    }

    /** The paragraph was laid out on page, in rect: its page and its box from now on. */
    public void setPlacement(final Page page, final Rectangle2 rect) {

        ownerFrame = page;
        boundingBox = rect;
    }

    public Page getOwnerFrame() {

        return ownerFrame;
    }

    public void setOwnerFrame(final Page value) {

        ownerFrame = value;
    }

    public int getWrapLinesCount() {

        return wrapLinesCount;
    }

    public Spacing getSpacingBefore() {

        return spacingBefore;
    }

    public void setSpacingBefore(final Spacing value) {

        spacingBefore = value;
    }

    public Spacing getSpacingAfter() {

        return spacingAfter;
    }

    public void setSpacingAfter(final Spacing value) {

        spacingAfter = value;
    }

    /**
     * Starts as one empty, unformatted segment with a fresh format.
     */
    public Paragraph() {

        this.initText(Strings.EMPTY);
    }

    /**
     * Runs the default setup, then gives the format a locked deep clone of the given tab stops.
     */
    public Paragraph(final TabStopCollection format) {

        this();
        getFormat().setTabStops((TabStopCollection) format.deepClone());
        getFormat().getTabStops()
                .lockItems(true);
    }

    /**
     * The text is normalized by ByteStringCodec before it becomes the single segment.
     */
    public Paragraph(final String text) {

        this.initText(ByteStringCodec.normalize(text));
    }

    /**
     * Builds a paragraph already laid out in section, in the formatted state with its page and
     * appearance. The format is created before setLines because inheritFormat reads it and, in
     * this state, looks up font resources in the section.
     */
    Paragraph(final TextLayout section, final String text, final FileSpecificationCollection lines) {

        this.setRenderState(RenderStateFormatted);
        this.section = section;
        this.ownerFrame = section.getPage();
        this.documentSettings = section.getAppearance();
        this.text = text;
        this.format = new FormatType40(this);
        this.setLines(lines);
    }

    /**
     * Sets only the element's alignment, leaving the format's as it was.
     */
    public void setVerticalAlignmentRaw(final int value) {

        super.setVerticalAlignment(value);
    }

    public void setHorizontalAlignmentRaw(final int value) {

        super.setHorizontalAlignment(value);
    }

    /**
     * Like setText without measuring, justification or tab splitting: the first segment takes the
     * text and the others are removed. The field holds the normalized text while the segment
     * receives value as given.
     */
    public void setTextInternal(final String value) {

        text = ByteStringCodec.normalize(value);
        if (getLines().size() > 0) {
            trimToFirstSegment();
            getLines().get(1)
                    .setText(value);
        }
    }

    // Collects the text elements on the picked line that lie close to the given point.
    public GenericList<TextElement> collectGlyphsAt(final double pickX, final double pickY) {

        GenericList<TextElement> results = new GenericList<TextElement>();
        // Works only on the first segment's text element group; without a text element the result
        // is empty.
        if (getLines().get(1)
                .getTextElement() == null) {
            return results;
        }
        GenericDictionary<Double, TextElement> byX = new GenericDictionary<Double, TextElement>();
        GenericDictionary<Double, TextElement> qualifying = new GenericDictionary<Double, TextElement>();
        Rectangle2 snapRect = new Rectangle2(pickX, pickY, pickX, pickY);
        for (TextElement el : (Iterable<TextElement>) getLines().get(1)
                .getTextElement()
                .group
                .getElements()) {
            // Elements further than half the font size from pickY vertically are skipped: 500/1000
            // of the size, so 6 units at size 12.
            double yPos = el.getOffsetY(0);
            if (MathHelper.abs(yPos - pickY) > 500.0F * getFormat().getFontSize() / 1000.0F) {
                continue;
            }
            double left = el.getOffsetX(0);
            double right = left + el.measureWidth(true);
            // byX keeps the first element seen at each left x; elements whose span contains pickX
            // also go into qualifying, and snapRect becomes the span of the last one hit. With no
            // hit, snapRect stays the pick point.
            if (!byX.containsKey(left)) {
                byX.addItem(left, el);
            }
            if (left > pickX || pickX > right) {
                continue;
            }
            snapRect = new Rectangle2(left, yPos, right, yPos);
            if (!qualifying.containsKey(left)) {
                qualifying.addItem(left, el);
            }
        }
        Double[] sortedX = new Double[byX.size()];
        byX.getKeys()
                .copyTo(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(sortedX), 0);
        // Growing rightwards: an element whose left x lies within five font sizes (60 units at
        // size 12) of the current right edge joins, and the edge moves to its right end.
        for (java.util.Map.Entry<Double, TextElement> kv : byX) {
            double leftDist = MathHelper.abs((double) kv.getKey() - snapRect.getURX());
            if (leftDist > 5.0F * getFormat().getFontSize()) {
                continue;
            }
            if (!qualifying.containsKey(kv.getKey())) {
                qualifying.addItem(kv.getKey(), kv.getValue());
            }
            double newRight = (double) kv.getKey() + ((TextElement) kv.getValue()).measureWidth(true);
            snapRect = new Rectangle2(snapRect.getLLX(), snapRect.getLLY(), newRight, snapRect.getURY());
        }
        // Then leftwards over the keys copied into sortedX, last to first: an element whose right
        // end lies within the same distance of the left edge joins, and the edge moves to its left
        // x.
        for (int k = sortedX.length - 1; k >= 0; k--) {
            double sv = sortedX[k];
            double textY = ((TextElement) byX.get_Item((double) sv)).getOffsetX(0);
            double rightEdge = textY +
                    ((TextElement) byX.get_Item((double) sv)).measureWidth(true);
            double leftDist = MathHelper.abs(rightEdge - snapRect.getLLX());
            if (leftDist > 5.0F * getFormat().getFontSize()) {
                continue;
            }
            if (!qualifying.containsKey(sv)) {
                qualifying.addItem(sv, byX.get_Item((double) sv));
            }
            snapRect = new Rectangle2(textY, snapRect.getLLY(), snapRect.getURX(), snapRect.getURY());
        }
        // Results follow qualifying's iteration order.
        for (java.util.Map.Entry<Double, TextElement> collected : qualifying) {
            results.addItem(collected.getValue());
        }
        return results;
    }

    /**
     * Copy that keeps the text but not its segments: the text goes in as one segment through
     * setTextInternal, so per-segment text state is lost; margin, attributes (deep-cloned),
     * alignment, format and spacing follow.
     */
    protected void copyInto(final Paragraph target) {

        target.setMargin(getMargin());
        target.setInLineParagraph(isInLineParagraph());
        target.setTextInternal(getText());
        target.setAttributes(TypeConverter.cast(getAttributes().deepClone(), Margins.class));
        // The copy is aligned as the paragraph is (the flow lays it out by these).
        target.setHorizontalAlignment(getHorizontalAlignment());
        target.setVerticalAlignment(getVerticalAlignment());
        target.getFormat().copyFrom(getFormat());
        // copyFrom keeps the colour in the copy's format only (as a font colour); set as the
        // format's colour it goes to the copy's text too, as the paragraph's went to its own.
        if (getFormat().hasColor()) {
            target.getFormat().setColor(getFormat().getColorValue());
        }
        target.setSpacingBefore(getSpacingBefore());
        target.setSpacingAfter(getSpacingAfter());
    }

    /**
     * Segment-preserving copy: the text is brought up to date and stored directly, then each
     * segment becomes a new segment with its text and text state, added to the target's collection
     * so the target's onLinesAdded processes it.
     */
    protected void copyDeepInto(final Paragraph target) {

        target.setMargin(getMargin());
        target.setInLineParagraph(isInLineParagraph());
        if (textDirty) {
            rebuildText();
        }
        target.text = text;
        for (int k = 1; k <= target.getLines().size(); k++) {
            target.getLines().delete(1);
        }
        for (PageItemRef seg : getLines()) {
            final PageItemRef copy = new PageItemRef();
            copy.setText(seg.getText());
            copy.getTextState().copyFrom(seg.getTextState());
            target.getLines().add(copy);
        }
        target.setAttributes(TypeConverter.cast(getAttributes().deepClone(), Margins.class));
        // The head and tail of a paragraph cut at a page's foot keep its alignment.
        target.setHorizontalAlignment(getHorizontalAlignment());
        target.setVerticalAlignment(getVerticalAlignment());
        target.getFormat().copyFrom(getFormat());
        target.setSpacingBefore(getSpacingBefore());
        target.setSpacingAfter(getSpacingAfter());
    }

    /**
     * Uses copyInto, so the clone has a single segment; cloneParagraph below uses copyDeepInto to
     * keep the segments.
     */
    @Override
    public Object deepClone() {

        Paragraph copy = new Paragraph();
        copyInto(copy);
        return copy;
    }

    public Object cloneParagraph() {

        Paragraph copy = new Paragraph();
        copyDeepInto(copy);
        return copy;
    }
}
