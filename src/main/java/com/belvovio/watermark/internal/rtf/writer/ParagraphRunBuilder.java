/*
 * Builds, as a zero-length leaf span inside a paragraph, the label runs that appear before the
 * paragraph's first content span. These runs are a picture bullet, text or tab runs, and an
 * optional trailing tab. rebuildRuns first picks the source paragraph and splits its label into
 * text, symbol and trailing parts through ListLabelInfo. It then fills the runs list once through
 * appendRunsFor and links the runs in front of the anchor span that findAnchor returns. A null
 * runs list means nothing is built yet; resetState and clearRuns(true) return it to null, so the
 * next rebuild starts over. Bit 1024 marks a finished rebuild until resetState clears it.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.Emf;
import com.belvovio.watermark.internal.util.FontInfo;
import com.belvovio.watermark.internal.util.GlyphIndexIterable;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.ScriptVisitor;
import com.belvovio.watermark.internal.util.StringHelper;

import java.util.ArrayList;
import java.util.Iterator;

class ParagraphRunBuilder extends GeneratedSpan {

    // Fields
    private ParaHost paragraph;
    /**
     * Set near the start of rebuildRuns and nulled at its end, so appendRunsFor and the
     * trailing-run code may only use it inside that window.
     */
    private ListLabelInfo textSplit;
    /**
     * Runs in insertion order: text part, then symbol part, then trailing run. A non-null list
     * counts as built for hasRuns even when it is empty.
     */
    private ArrayList runs;

    // Constructors
    ParagraphRunBuilder(RtfNode paragraph) {
        super(0);
        this.paragraph = (ParaHost) paragraph;
    }

    @Override
    final int getLength() {
        // The builder covers no characters itself; the characters are in the separate runs it
        // inserts.
        return 0;
    }

    @Override
    final boolean isLeaf() {
        return true;
    }

    @Override
    final int getNodeType() {
        return 1;
    }

    // Methods
    @Override
    final void rebuildRuns(int defaultIndex) throws Exception {
        ParagraphRunBuilder self = this;
        // Bit 1024 is set at the end of every pass, including passes that build nothing, and only
        // resetState clears it, so later calls do nothing until a reset.
        if (self.hasFlags(1024)) return;

        // When the first content span lies before this builder, the runs are removed and the list
        // dropped, so no label shows.
        if (RevisionEditor.isBefore(self.findAnchor(), self)) {
            self.clearRuns(true);
            return;
        }

        self.getParagraph();
        ParaHost paragraph = ((FieldElement) self.getParagraph().getTail()).getSourceParagraph();
        // The tail field's source paragraph is kept only when the builder's own paragraph is
        // hidden by the current view. That is the case for a delete revision while the original is
        // not shown, or an insert revision while it is; any other case uses the builder's own
        // paragraph.
        if (paragraph != self.paragraph && !(!self.getOptions().getRevisionDisplay().getShowOriginalRevision() &&
                self.paragraph.isDeleteRevision() || self.getOptions().getRevisionDisplay().getShowOriginalRevision() && self.paragraph.isInsertRevision()))
            paragraph = self.paragraph;
        self.textSplit = new ListLabelInfo(paragraph, !self.getOptions().getRevisionDisplay().getShowOriginalRevision(), !
                self.getOptions().getRevisionDisplay().getShowRevisionMarks());

        // Existing label runs are dropped when they no longer end right before the first content span.
        Span anchor = self.findAnchor();
        if (self.hasRuns() && self.allRunsReady()) {
            // lastNext is the span after the last built run. If it is not the current anchor, the
            // runs are detached from the layout but kept in the list rather than rebuilt.
            Span lastNext = self.hasRuns() && self.allRunsReady()
                    ? (Span) ((Span) self.runs.get(self.runs.size() - 1)).next
                    : (Span) self.next;
            if (anchor != lastNext) {
                self.clearRuns(false);
            }
        }

        // When all three parts are empty nothing is built or linked, but the busy bit is still set
        // below.
        if (self.textSplit.getTextCount() != 0 || self.textSplit.getSymbolCount() != 0 ||
                self.textSplit.getTrailingCount() != 0) {
            if (!self.hasRuns()) {
                // The list is created and filled only when it is null, so a list that is detached
                // but kept is reused as it stands.
                if (self.runs == null) {
                    self.runs = new ArrayList();
                    if (self.textSplit.getTextCount() != 0) self.appendRunsFor(false, paragraph);
                    if (self.textSplit.getSymbolCount() != 0) self.appendRunsFor(true, paragraph);

                    // Stories of type 4 get no trailing run. Trailing character 0 gives a TabRun,
                    // 1 gives a one-character TabCharsRun, and any other value adds nothing.
                    if (self.textSplit.getTrailingCount() != 0 && (self.getStory().getStoryType() != 4)) {
                        Span trailingRun = null;

                        if (self.textSplit.getTrailingCharacter() == 0) {
                            trailingRun = new TabRun();
                        } else if (self.textSplit.getTrailingCharacter() == 1) {
                            trailingRun = new TabCharsRun(1);
                        }
                        if (trailingRun != null) {
                            if (!paragraph.isDeleteRevision() && !paragraph.isInsertRevision()) {
                                StringHelper.equals(paragraph.getOwnerDocument().getRevisionKey(), paragraph
                                        .getOwnerDocument().getBaseRevisionKey());
                            }
                            self.getOptions().getRevisionDisplay().getShowRevisionMarks();

                            // Gets the same line-break flag and data type 5121 as the other label
                            // runs, with a format built from the trailing count.
                            trailingRun.setLineBreak(true);
                            trailingRun.setDataType(5121);
                            trailingRun.setContext(RunStyles.createLabelFormat(paragraph, self.getContext().baseFormat,
                                    false, !self.getOptions().getRevisionDisplay().getShowOriginalRevision(),
                                    self.getOptions().getRevisionDisplay(),
                                    self.textSplit.getTrailingCount(), 0, false, true));
                        }

                        if (trailingRun != null) {
                            ListHelpers.addAndGetIndex(self.runs, trailingRun);
                        }
                    }
                }
            }

            // Linking happens only when some run is not yet in a paragraph. Each run first takes
            // the anchor's getAlignment2 value, then the runs are chained after the span that
            // precedes the anchor.
            if (!self.allRunsReady()) {
                self.setRunOffset(anchor.getAlignment2());
                self.linkRuns((Span) anchor.previous);
            }
        }

        self.setBusyFlag(true);
        self.textSplit = null;
    }

    @Override
    final void resetState(NodeContainer parent) throws Exception {
        // Dropping the runs and clearing bit 1024 lets the next rebuildRuns build the label from
        // scratch.
        clearRuns(true);
        setBusyFlag(false);

        super.resetState(parent);
    }

    final boolean containsRun(Span run) {
        return runs == null ? false : runs.contains(run);
    }

    @Override
    final Span copy() throws Exception {
        ParagraphRunBuilder copyBuilder = new ParagraphRunBuilder(paragraph);
        copyTo(copyBuilder);
        return copyBuilder;
    }

    private boolean hasRuns() {
        return runs != null ? true : false;
    }

    private void appendRunsFor(boolean isSymbol, ParaHost paragraph) throws Exception {
        AutoShape stroke;
        // A picture bullet replaces the text parts completely: one BreakRun holding a deep clone
        // of the shape is added, and the method returns.
        if ((stroke = textSplit.getPictureBullet(isSymbol)) != null) {
            AutoShape pngStroke = (AutoShape) stroke.cloneNode(true);

            BreakRun elem = new BreakRun(pngStroke);
            elem.setLineBreak(true);
            elem.setDataType(5121);
            elem.setContext(RunStyles.createLabelFormat(paragraph, getContext().baseFormat,
                    true, isSymbol, getOptions().getRevisionDisplay(),
                    isSymbol ? textSplit.getSymbolCount() : textSplit.getTextCount(),
                    3, false, true));

            long pngSize = pngStroke.getImageData().getSize();
            // The height follows the label font size, and the width keeps the image's aspect
            // ratio. Example: width bits that read as 20.0, an unpacked height of 10.0 and a set
            // height of 12 give a width of 12 * 20 / 10 = 24.
            pngStroke.setHeight(TableLayout.fromFontSize(elem.getContext().getFont().getSize()));

            // The packed size keeps the width as float bits in its low 32 bits.
            pngStroke.setWidth(Float.intBitsToFloat((int) pngSize) * pngStroke.getHeight()
                    / Emf.unpackHeight(pngSize));

            ShapeFormatBuilder extra = new ShapeFormatBuilder(getDocument().getShapeDefaults());
            // Any non-zero wrap type in the shape defaults is reset to 0 and the position is
            // cleared before the format is built.
            if (extra.getWrapping().getWrapType() != 0) {
                extra.setPosition(null);
                extra.getWrapping();
                extra.getWrapping().setWrapType(0);
            }

            elem.setShapeFormat(ShapeFormatBuilder.build(extra));
            elem.getShapeFormat().getWrapping();

            ListHelpers.addAndGetIndex(runs, (Span) elem);
            return;
        }

        // Each non-null part becomes one run; null parts are skipped. Because charAt(0) is read,
        // each part must be non-empty.
        String[] text = textSplit.getTextParts(isSymbol);
        boolean isRTL = RunStyles.getParagraphFormat(paragraph, getDocument().getOptions()).getBidi();
        int runLanguage = RunStyles.getLabelRunFormat(paragraph, true, isSymbol).getLocaleIdBi();
        int numberSchemeId = getOptions().getNumeralFormat();

        for (int j = 0, k = text.length; j < k; j++) {
            String segment;
            if ((segment = text[j]) != null) {
                TextSegment splitted;
                TextSegments.normalize(
                        splitted = new TextSegment(segment, isRTL, isRTL,
                                runLanguage, numberSchemeId));

                // A part that starts with a tab becomes a TabCharsRun of the part's length; any
                // other part becomes a TextRun.
                Span run = splitted.getText().charAt(0) == '\t'
                        ? new TabCharsRun(splitted.getText().length())
                        : new TextRun(splitted.getText());

                run.setLineBreak(true);
                run.setDataType(5121);

                char firstChar = splitted.getText().charAt(0);
                boolean isLeftToRight = ScriptVisitor.isLeftToRight(firstChar);

                if (paragraph != null) {
                    paragraph.getOwnerDocument();
                }
                int listLevel;
                ListLabelFont level = paragraph.getLabelFont(isSymbol);

                // With no label font the hint is 3, and a stored hint of 1 is kept. In a
                // right-to-left paragraph whose first character is not left-to-right, the hint
                // becomes 2 when it was 2 or the character is not a digit. Otherwise the
                // document's character hints decide, or the hint is 3. Example: right-to-left
                // paragraph, non-digit right-to-left first character, stored hint 0 gives 2.
                if (level == null)
                    listLevel = 3;
                else if ((listLevel = level.getFontHint()) == 1) ;
                else if (isRTL && !isLeftToRight && (listLevel == 2 || !Character.isDigit(firstChar)))
                    listLevel = 2;
                else if (paragraph.getOwnerDocument().usesCharacterHints())
                    listLevel = DocumentUtils.getCharacterFontHint(firstChar);
                else
                    listLevel = 3;

                run.setContext(RunStyles.createLabelFormat(paragraph, this.getContext().baseFormat,
                        true, isSymbol, this.getOptions().getRevisionDisplay(),
                        isSymbol ? this.textSplit.getSymbolCount() : this.textSplit.getTextCount(),
                        listLevel, isLeftToRight, isRTL));

                // In right-to-left paragraphs the format is rebuilt with its last flag false as
                // soon as one code point passes ColorUtils.containsColor for the run's font; the
                // first match ends the scan.
                if (isRTL) {
                    FontInfo fontInfo = run.getContext().getFontSettings().getFontInfo();
                    Iterator codePoints = new GlyphIndexIterable(splitted.getText()).iterator();
                    while (codePoints.hasNext()) {
                        if (ColorUtils.containsColor(((Integer) codePoints.next()).intValue(), fontInfo)) {
                            run.setContext(RunStyles.createLabelFormat(paragraph, this.getContext().baseFormat,
                                    true, isSymbol, this.getOptions().getRevisionDisplay(),
                                    isSymbol ? this.textSplit.getSymbolCount() : this.textSplit.getTextCount(),
                                    listLevel, isLeftToRight, false));
                            break;
                        }
                    }
                }

                ListHelpers.addAndGetIndex(runs, run);
            }
        }
    }

    private Span findAnchor() throws Exception {
        Span anchor;
        // The first span that is not kind 21779 or 21788, not auxiliary, not this builder, not one
        // of its runs and not break-before is the anchor. There is no null check, so the paragraph
        // must contain such a span.
        for (anchor = getParagraph().getHead(); anchor.getKind()
                == 21779
                || anchor.getKind() == 21788 || anchor
                instanceof AuxiliarySpan
                || (anchor == this) || containsRun(anchor) || anchor
                .isBreakBefore(); anchor = (Span) anchor
                .next) ;
        anchor.getParagraph();
        getParagraph();
        return anchor;
    }

    private void clearRuns(boolean reset) throws Exception {
        // Only runs still in a container are removed through the change tracker; the list itself
        // is dropped only when reset is true.
        if (hasRuns()) {
            LayoutChangeTracker tracker = getDocument().getChangeTracker();
            for (Span run : (ArrayList<Span>) runs) {
                if (run.hasContainer()) {
                    tracker.removeElement(run);
                }
            }
        }
        if (reset) {
            runs = null;
        }
    }

    private void linkRuns(Span successor) throws Exception {
        // Nothing is linked while the builder has no container. Each run is inserted after the
        // previous one, starting after successor, and the tracker commits once at the end.
        if (!hasContainer()) return;

        Span current = successor;
        LayoutChangeTracker tracker = getDocument().getChangeTracker();

        for (Span run : (ArrayList<Span>) runs) {
            tracker.insertElement(getStory(), current, run);
            current = run;
        }

        tracker.commit();
    }

    private boolean allRunsReady() {
        // False when there is no list; an empty list gives true because no run fails the check.
        if (!hasRuns()) return false;

        for (Span run : (ArrayList<Span>) runs) {
            if (!run.hasParagraph()) {
                return false;
            }
        }
        return true;
    }

    private void setRunOffset(int offset) {
        for (Span run : (ArrayList<Span>) runs) {
            run.setAlignment(offset);
        }
    }

    private void setBusyFlag(boolean value) {
        setFlags(1024, value);
    }

    /**
     * The layout of the document the builder's story is laid out in.
     */
    private DocumentLayout2 getDocument() {
        return getStory().getDocumentLayout().getModel();
    }

    /**
     * The rendering context the document is laid out for.
     */
    private RenderContext getOptions() {
        return getDocument().getOptions();
    }
}
