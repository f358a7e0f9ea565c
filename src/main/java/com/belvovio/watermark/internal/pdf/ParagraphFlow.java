package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.drawing.DrawingBox;
import com.belvovio.watermark.internal.pdf.drawing.DrawingLayout;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.dotnet.runtime.ms.system.Converter;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.UniqueId;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.numerics.DoubleUtils;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.c.a.pd.text.FontCache;
import com.belvovio.watermark.internal.c.a.pd.text.FontCaches;

import java.util.logging.Level;
import java.util.logging.Logger;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;

/**
 * Flows paragraphs onto pages and columns.
 * Handles text layout, images, tables, annotations and form fields.
 */
class ParagraphFlow implements DeepCloneable {

    private static final Logger logger = Logger.getLogger(ParagraphFlow.class.getName());
    
    static {
        // Records reach only handlers added to this logger itself, not the parent ones.
        logger.setUseParentHandlers(false);
    }

    /**
     * Result of layoutParagraph. A null flag lets layoutItems go on to the next item; a set flag
     * is returned from layoutItems as is.
     */
    private class Outcome {
        Outcome() {
        }

        Outcome(boolean value) {
            flag = value;
        }

        Boolean flag;

        final Boolean getFlag() {
            return flag;
        }
    }

    /**
     * Static, so shared by every flow. These hold link annotations waiting for a target page,
     * keyed by page number, and $P paragraphs deferred from layout.
     */
    static GenericDictionary pageAnnotations = new GenericDictionary();
    static GenericList<PendingParagraph> floatingBoxes = new GenericList<PendingParagraph>();
    /** The flows that held paragraphs back for the page count; a save flushes them. */
    static GenericList<ParagraphFlow> pendingFlows = new GenericList<ParagraphFlow>();

    // Container and layout state
    private Paragraphs items;
    private double maxRight;
    private double availableWidth;
    private double spacing;
    private double innerWidth;
    private double originY;

    // Page dimensions
    private double rightLimit;
    private double leftX;

    // Current position
    private double currentX;
    private double currentY;

    // Commands of paragraphs kept with the next one are held here
    // until a following paragraph is laid out.
    private GenericList<ContentOperator> keepBuffer = new GenericList<ContentOperator>();
    /**
     * Counts paragraphs whose operators sit in keepBuffer; trimLines keeps that many items.
     */
    private int keepCount;

    private GenericList<ContentOperator> output;
    private Margins margins;
    private Table parentBlock;

    private double minBottom;
    private static final NameTable shapeNames = new NameTable("FloatingBox", "TextFragment", "HtmlFragment",
            "Heading", "Table", "Image", "Graph", "Arc", "Circle", "Curve", "Ellipse", "Line", "Path",
            "Rectangle");

    /**
     * Computes the rectangle available for text placement.
     *
     * @return the current text rectangle
     */
    private Rectangle2 getCurrentRect() {
        // The right edge is clamped to rightLimit. With currentX 72, availableWidth 500 and
        // margins of 20 and 20, the edge is 532, which is kept if rightLimit is 540.
        return new Rectangle2(currentX, currentY,
                (currentX + availableWidth - margins.getRight() - margins.getLeft() > rightLimit ? rightLimit :
                        currentX + availableWidth - margins.getRight() - margins.getLeft()), getBottomLimit());
    }

    private double getBottomLimit() {
        // Returns minBottom when limitY lies between 0 and minBottom, otherwise limitY. With
        // limitY 36 and minBottom 120 the limit is 120; with limitY 200 it is 200; a negative
        // limitY is returned as is.
        return !(limitY > minBottom) && !(limitY < 0) ? minBottom : limitY;
    }

    private double limitY;

    /**
     * Gets items.
     *
     * @return the items.
     */
    Paragraphs getItems() {
        return items;
    }

    /** The same as getItems: the elements queued to be laid out in the flow. */
    Paragraphs getQueue() {
        return items;
    }

    /**
     * Sets items.
     *
     * @param value the items.
     */
    void setItems(Paragraphs value) {
        items = value;
    }

    /**
     * Gets the maximum rectangle right border occupied.
     *
     * @return double.
     */
    double getMaxRight() {
        return maxRight;
    }

    private boolean suppressOutput;
    private double unsetY = -10000;
    private boolean allowOverflow;

    /**
     * Gets the bottom y coordinate.
     *
     * @return double.
     */
    double getBottomY() {
        // -10000 means unsetY was never assigned. Only an in-line continuation inside a table cell
        // sets it, and then the lower of currentY and unsetY is the bottom.
        if (DoubleUtils.equal(unsetY, -10000)) {
            return currentY;
        }

        return (currentY < unsetY) ? currentY : unsetY;
    }

    /**
     * Sets current y.
     *
     * @param value double.
     */
    void setCurrentY(double value) {
        currentY = value;
    }

    private boolean nextInLine;
    private boolean emptyLayout;
    private int paragraphIndex;

    /**
     * Gets empty layout.
     *
     * @return boolean.
     */
    boolean isEmptyLayout() {
        return emptyLayout;
    }

    /**
     * Gets current paragraph index.
     *
     * @return the current paragraph index.
     */
    int getParagraphIndex() {
        return paragraphIndex;
    }

    private Page page;
    private int verticalAlignment;
    private int horizontalAlignment;

    /**
     * Gets output container.
     *
     * @return the output operators.
     */
    GenericList<ContentOperator> getOutput() {
        return output;
    }

    private boolean keepOpen;
    private boolean finished;

    /**
     * Marks the flow's output as taken by the page.
     */
    void setFinished(boolean value) {
        finished = value;
    }
    private boolean useNoteArea;
    private boolean lineFloats;

    private boolean hasNoteArea() {
        return (useNoteArea && page.getFooter() != null);
    }

    /**
     * Gets the minimal bottom value.
     *
     * @return double.
     */
    double getMinBottom() {
        return minBottom;
    }

    /**
     * Sets min bottom.
     *
     * @param value double.
     */
    void setMinBottom(double value) {
        minBottom = value;
    }

    /**
     * Adds a hyperlink annotation on the page using the given rectangle and link target.
     *
     * @param page the target page to add the link to
     * @param rect the display rectangle of the link
     * @param link the link payload (external URL, internal target or file path)
     */
    static void addLinkAnnotation(Page page, Rectangle2 rect, Hyperlink link) {
        LinkAnnotation annotation = new LinkAnnotation(page, rect);
        // A border width of 0 keeps the link frame invisible.
        annotation.setBorder(new AnnotationBorder(annotation));
        annotation.getBorder().setWidth(0);
        page.getAnnotations().add(annotation);
        if (Operators.is(link, WebHyperlink.class)) {
            annotation.setAction(new UriAction(Operators.as(link, WebHyperlink.class).getUrl()));
        } else if (Operators.is(link, LocalHyperlink.class)) {
            StructureElement el = Operators.as(link, LocalHyperlink.class).getTarget();
            if (el == null) /* no target element: the link is kept for its target page */ {
                int pagenum = Operators.as(link, LocalHyperlink.class).getTargetPageNumber();
                // The list for a page number is created on its first link.
                if (pageAnnotations.get_Item(Operators.box(Integer.valueOf(pagenum))) == null) {
                    pageAnnotations.set_Item(Operators.box(Integer.valueOf(pagenum)), new GenericList<Object>());
                }
                ((GenericList<LinkAnnotation>) pageAnnotations.get_Item(Operators.box(Integer.valueOf(pagenum)))).addItem(annotation);
            } else {
                el.setHyperlink(annotation);
                if (Operators.is(el, Paragraph.class) &&
                        Operators.as(el, Paragraph.class).getOwnerFrame() != null) {
                    Paragraph aim = Operators.as(el, Paragraph.class);
                    el.getHyperlink().setAction(new GoToAction(new XyzDestination(aim.getOwnerFrame(), aim.getBoundingBox().getURX(), aim.getBoundingBox().getURY(), 0)));
                }
            }
        } else if (Operators.is(link, FileHyperlink.class)) {
            annotation.setAction(new LaunchAction(Operators.as(link, FileHyperlink.class).getPath()));
        }
    }

    /**
     * Lays out a footnote or endnote block, handling first fragment and overflow.
     *
     * @param fragments     in/out array of laid-out fragments for the current item
     * @param renderer      renderer used to add fragments to output
     * @param note          source note block to be converted to paragraphs in the footer area
     * @param gotoEndnotes  true when laying endnotes; false for footnotes
     * @param result        in/out indicator of whether an overflow continuation was produced
     * @return the width of the last laid-out marker fragment
     */
    private double layoutFootnote(TextFrame[] fragments, WatermarkRenderer renderer, Note note, boolean gotoEndnotes, boolean[] result) {
        result[0] = false;
        // A marker is placed only when the paragraph fit completely. With no note, nothing placed,
        // or a remainder, the result is 0 and nothing is added.
        if (note == null || fragments[0].getPlaced().size() == 0 || fragments[0].getRemainder().size() > 0) {
            return 0;
        }
        PageItemRef lastref = fragments[0].getLastFragment();
        // Without its own text, the marker is the one-based paragraph index.
        Paragraph marker = new Paragraph(note.getText() == null ?
                IntHelper.formatInt(paragraphIndex + 1) : note.getText());
        if (note.getTextState() != null) {
            marker.getFormat().applyChangesFrom(note.getTextState());
        }

        // The marker is half the size of the referencing text, e.g. 6 for 12-point text.
        marker.getFormat().setFontSize(lastref.getTextState().getFontSize() / 2f);
        // The note area is created on first use, with the page's left and right margins.
        if (page.getFooter() == null) {
            page.setFooter(new NoteArea());
            page.getFooter().getMargin().setLeft(page.getPageInfo().getMargin().getLeft());
            page.getFooter().getMargin().setRight(page.getPageInfo().getMargin().getRight());
        }

        Paragraphs items = gotoEndnotes ? page.getFooter().getEndnotes() :
                page.getFooter().getFootnotes();
        items.add(marker);

        for (int i = 0; i < note.getParagraphs().getCount(); i++) {
            if (i == 0) {
                // The first note paragraph is marked in-line so it continues on the marker's line.
                note.getParagraphs().get(0).setInLineParagraph(true);
            }
            items.add(note.getParagraphs().get(i));
        }

        // Height taken by the paragraphs already in the note area.
        double maxTop = 0;

        double width = parentBlock == null ? availableWidth :
                page.computeMediaBox().getWidth();
        if (page.getFooter().getParagraphs().getCount() > 0) {
            // Both note flows start at the bottom of the referencing line and run with
            // suppressOutput set. Only their getBottomY and getMaxRight are used.
            ParagraphFlow flow = new ParagraphFlow(page, page.getFooter().getParagraphs(), output,
                    width, spacing, new Margins(), 0,
                    fragments[0].getLastFragment().getBoundingBox().getLLY(), true, true, true, true,
                    1, false, 1, 0, null);
            flow.layout();
            maxTop = fragments[0].getLastFragment().getBoundingBox().getLLY() - flow.getBottomY();
            page.getFooter().setContentHeight(maxTop);
        }

        /* Now measure the note items below that content. */
        ParagraphFlow noteLayout = new ParagraphFlow(page, items, output, width, spacing,
                page.getFooter().getMargin(), 0,
                fragments[0].getLastFragment().getBoundingBox().getLLY(), true, true, true, true,
                1, false, 1, maxTop, null);
        // The new notes start maxTop below the existing note content, passed as cor. If layout
        // returns false, the note area is marked overflowed.
        page.getFooter().setOverflowed(!noteLayout.layout());

        if (gotoEndnotes) {
            if (noteLayout.getMaxRight() > page.getFooter().getEndnoteWidth()) {
                page.getFooter().setEndnoteWidth(noteLayout.getMaxRight());
            }
        } else if (noteLayout.getMaxRight() > page.getFooter().getFootnoteWidth()) {
            page.getFooter().setFootnoteWidth(noteLayout.getMaxRight());
        }

        // For a line bottom at 300, minBottom becomes 295.
        if (page.getFooter().isOverflowed()) {
            /* On overflow in the note area the flow ends just below the referencing line. */
            minBottom = fragments[0].getLastFragment().getBoundingBox().getLLY() - 5;
        }

        Rectangle2 rect = getCurrentRect();

        /* The marker follows the referencing text. */
        rect.setLLX(lastref.getBoundingBox().getURX());
        rect.setURY(lastref.getBoundingBox().getURY());
        rect.setLLY(rect.getURY() - marker.getFormat().getFontSize());
        TextFrame text = layoutText(marker, rect);

        renderer.addFragments(text);

        page.getFooter().getMarkerRects().add(text.getExtent());
        // A marker that did not fit on the line continues from leftX below the first placed item,
        // down to limitY. result reports this so the caller leaves currentX alone.
        if (text.getRemainder().size() > 0) {
            currentY -= text.getExtent().getHeight() +
                    fragments[0].getPlaced().getItem(1).getFormat().getLineSpacing();
            result[0] = true;
            rect.setURY(fragments[0].getPlaced().getItem(1).getBoundingBox().getLLY() -
                    fragments[0].getPlaced().getItem(1).getFormat().getLineSpacing());
            rect.setLLY(limitY);
            rect.setLLX(leftX);
            text = layoutText(text.getRemainder().getItem(1), rect);

            currentX = rect.getLLX() + text.getExtent().getWidth();
            currentY -= text.getExtent().getHeight();
            renderer.addFragments(text);
        }

        // maxTop now holds the existing note content height plus the new notes' height, both
        // measured down from the referencing line.
        maxTop += fragments[0].getLastFragment().getBoundingBox().getLLY() - noteLayout.getBottomY();
        /* The flow may not go below the note area. */
        if (!page.getFooter().isOverflowed() && minBottom < maxTop) {
            minBottom = maxTop > minBottom ? maxTop : minBottom;
        }

        page.getFooter().setMinBottom(minBottom);
        // This is the width of the marker's last fragment; the caller adds it to the paragraph's
        // right edge.
        return text.getLastFragment().getBoundingBox().getWidth();

    }

    /**
     * Expands placeholder macros ($P, $p, $D) inside paragraph text.
     *
     * @param text the paragraph text potentially containing placeholders
     * @param page the current page used for page count and number
     * @return text with placeholders substituted
     */
    static String expandPlaceholders(String text, Page page) {
        // For example, "Page $p of $P" on page 3 of 10 gives "Page 3 of 10". $D gives the current
        // date as dd/MM/yyyy.
        return Strings.replace(Strings.replace(Strings.replace(text,
                "$P", IntHelper.formatInt(page.getPageTree().size())),
                "$p", IntHelper.formatInt(page.getNumber())),
                "$D", DateTime.now().format("dd/MM/yyyy"));
    }

    private Outcome layoutParagraph(StructureElement element) {
        Paragraph paragraph = Operators.as(element, Paragraph.class);
        paragraph.setOwnerFrame(page);

        boolean floating = false;
        PageState state = new PageState();

        /* $P, $p and $D are replaced by the page count, the page number and the date.
        A paragraph with $P outside a note area is deferred instead. */
        if (Strings.contains(paragraph.getText(), "$")
                && paragraph.getFormat().getTemplate() == null &&
                (Strings.contains(paragraph.getText(), "$P") ||
                        Strings.contains(paragraph.getText(), "$p") ||
                        Strings.contains(paragraph.getText(), "$D"))) {

            if (hasNoteArea() || !Strings.contains(paragraph.getText(), "$P") ||
                    suppressOutput) {
                // The clone is changed, so the source paragraph keeps its placeholders for later
                // pages.
                paragraph = Operators.as(paragraph.deepClone(), Paragraph.class);
                paragraph.setText(expandPlaceholders(paragraph.getText(), page));
            } else {
                // A $P paragraph outside a note area is queued in floatingBoxes with the current
                // rectangle and is not rendered in this flow.
                floating = !suppressOutput;
            }
        }

        WatermarkRenderer renderer = new WatermarkRenderer(page, state);
        TextFrame fragment = layoutText(paragraph, getCurrentRect());

        if ((paragraph.getFormat() != null) && (paragraph.getFormat().getLayoutOptions() != null)) {
            fragment.applyOptions(paragraph.getFormat().getLayoutOptions());
        }

        paragraph.setBoundingBox(new Rectangle2(currentX, currentY, 0, 0));

        if (floating) {
            floatingBoxes.addItem(new PendingParagraph(paragraph, getCurrentRect(), page, allowOverflow, horizontalAlignment, verticalAlignment, lineFloats));
            if (!pendingFlows.contains(this)) {
                pendingFlows.addItem(this);
            }
        }

        if ((fragment.getPlaced().size() > 0) && (fragment.getExtent().getHeight() > fragment.getLastFragment().getLineHeight())) {
            /* Text taller than its last line takes the full width. */
            maxRight = rightLimit;

            /*
             if not first, instead of forcing to next line,
             try to stuff line in remaining space
            */
            if (element.isInLineParagraph() && Double.compare(currentX, leftX) != 0) {
                // An in-line paragraph not at the line start is first fitted into the rest of the
                // current line. That space is one first-line height tall and runs from currentX to
                // rightLimit.
                fragment = layoutText(paragraph, new Rectangle2(currentX, currentY,
                        rightLimit, currentY - fragment.getFirstLineHeight()));
                paragraph.setPlacement(page, fragment.getExtent());

                if (fragment.getRemainder().size() > 0) {
                    // What did not fit restarts at leftX one line lower, down to the bottom limit.
                    // The first placed piece then replaces paragraph for the steps below.
                    currentX = leftX;
                    if (!suppressOutput) {
                        renderer.addFragments(fragment);
                    }
                    if (fragment.getPlaced().size() > 0) {
                        currentY -= fragment.getLastFragment().getLineHeight();
                    }
                    fragment = layoutText(fragment.getRemainder().getItem(1),
                            new Rectangle2(currentX, currentY, rightLimit,
                                    getBottomLimit()));
                    paragraph = (fragment.getPlaced().size() > 0) ? fragment.getPlaced().getItem(1) :
                            paragraph;
                }
            }
        }

        if (Operators.is(element, ListParagraph.class)) {
            ListParagraph listPar = Operators.as(paragraph, ListParagraph.class);
            if (fragment.getPlaced().size() > 0) {

                double[] info = {currentY};
                fragment = (TextFrame) listPar.createLayout(currentX, info, getCurrentRect(), margins, availableWidth, innerWidth, lineFloats, page);
                currentY = info[0];
            }
        }

        boolean showed = false;
        /* Footnote and endnote markers follow the text. */
        TextFrame[] fragments = new TextFrame[]{fragment};
        // layoutFootnote resets its flag to false first, so showed ends up reflecting only the
        // endnote call.
        boolean[] tempBoolean = new boolean[]{showed};
        layoutFootnote(fragments, renderer, paragraph.getFootNote(), false, tempBoolean);
        fragment = fragments[0];
        showed = tempBoolean[0];
        // Only the endnote call's width is kept. It widens fw below when the paragraph ends
        // without a remainder.
        double footnoteWidth = layoutFootnote(fragments, renderer, paragraph.getEndNote(), true, tempBoolean);
        fragment = fragments[0];
        showed = tempBoolean[0];
        DrawingLayout.appendOperators(page, paragraph.getFormat().getDrawing(), paragraph.getFormat().getDrawing(), output);

        if (!suppressOutput && !floating) {
            renderer.addFragments(fragment);
        }
        paragraph.setPlacement(page, fragment.getExtent());
        // The paragraph's hyperlink (its Hyperlink property) goes over the box its text was laid
        // out in, as an element's link goes over the box it is drawn in.
        if (!suppressOutput && !floating && paragraph.getLink() != null && fragment.getPlaced().size() > 0) {
            addLinkAnnotation(page, fragment.getExtent(), paragraph.getLink());
        }
        // The first pending marker gets a link back to the top right of the current rectangle.
        // Removing its rectangle links each marker only once.
        if (!suppressOutput && hasNoteArea() &&
                page.getFooter().getMarkerRects().size() > 0) {
            Rectangle2 rect = (Rectangle2) page.getFooter().getMarkerRects().get(0);
            LinkAnnotation annotation = new LinkAnnotation(page, rect);
            annotation.setBorder(new AnnotationBorder(annotation));
            annotation.getBorder().setWidth(0);
            page.getAnnotations().add(annotation);
            annotation.setAction(new GoToAction(new XyzDestination(page,
                    getCurrentRect().getURX(), getCurrentRect().getURY(), 0)));
            page.getFooter().getMarkerRects().remove(rect);
        }

        if (fragment.getPlaced().size() >= 1) {
            // Lines are one-based.
            for (int i = 1; i <= fragment.getPlaced().getItem(1).getLines().size(); i++) {
                fragment.getPlaced().getItem(1).getLines().getItem(i).setPage(page);
            }
        }

        // The paragraph must fit with both of its margins above the bottom limit. With currentY
        // 100, height 80 and margins of 10 and 10, it reaches 0, which is below a limit of 36, so
        // it does not fit.
        if (fragment.getExtent().getHeight() == 0 ||
                (currentY - (fragment.getExtent().getHeight() +
                        element.getMargin().getTop() +
                        element.getMargin().getBottom()) < getBottomLimit())) {

            if (paragraphIndex == 0) {
                emptyLayout = true;
            }

            // Ends the flow. Success is reported only for an empty first paragraph in a flow with
            // keepOpen; the raw-bits test matches positive zero only. Operators gathered in state
            // for this paragraph are not written.
            return new Outcome(keepOpen && Double.doubleToRawLongBits(fragment.getExtent().getHeight()) == 0L &&
                    paragraphIndex == 0);
        } else {
            if (paragraph.isKeptWithNext()) {
                // Held back until a following paragraph is laid out
                keepBuffer.addRange(state.getOperators());
                keepCount++;
            } else {
                if (keepBuffer.size() > 0) {
                    // Previously kept content goes out first
                    output.addRange(keepBuffer);
                    keepBuffer.clear();
                    keepCount = 0;
                }
                // Rotation wraps only this paragraph's operators in save and restore. Held kept
                // operators are written before the wrapper and so are not under this matrix.
                if (page.getRotate() != 0) {
                    output.addItem(new ContentOperator.SaveState());
                    output.addItem(new ContentOperator.ConcatMatrix(page.getRotationMatrix()));
                }
                output.addRange(state.getOperators());

                if (page.getRotate() != 0) {
                    output.addItem(new ContentOperator.RestoreState());
                }
            }

            if (fragment.getRemainder().size() > 0) {
                /* Move overflow items back into items, they will flow to the next page or column. */
                if (!suppressOutput) {
                    // Remainder pieces go in right after the current item, in order; remainders
                    // are one-based while items.insert is zero-based. After the index step,
                    // trimLines drops the placed part: at index 2 with no kept paragraphs, the
                    // pieces land at 3 and 4, the index becomes 3 and items 0 to 2 are removed, so
                    // the next flow starts with the pieces.
                    for (int i = 0; i < fragment.getRemainder().size(); i++) {
                        items.insert(paragraphIndex + i + 1, fragment.getRemainder().getItem(i + 1));
                    }
                    paragraphIndex++;
                }
                currentY = getBottomLimit();
                return new Outcome(false);
            } else {
                PageItemRef frref = fragment.getLastFragment();
                double fw = frref.getBoundingBox().getURX() +
                        element.getMargin().getRight() + footnoteWidth;

                if (fw > maxRight) {
                    maxRight = fw;
                }
                if (nextInLine) {
                    // When a marker continuation has already moved currentX, it is left there.
                    if (!showed) {
                        currentX = fw;
                    }
                    /* Continue on the last line. */
                    if (parentBlock == null) {
                        // At top level, currentY returns to the top of the last line, so the next
                        // in-line item shares that line.
                        currentY = frref.getBoundingBox().getLLY() + frref.getLineHeight();
                    } else {
                        // In a table cell, currentY moves down by all but the last line: a height
                        // of 40 with a last line of 12 lowers it by 28. unsetY records the content
                        // bottom for getBottomY.
                        currentY -= fragment.getExtent().getHeight() -
                                fragment.getLastFragment().getLineHeight();
                        unsetY = currentY - fragment.getExtent().getHeight() -
                                margins.getBottom();
                    }
                } else {
                    // The bottom margin is subtracted later in layoutItems, for every item.
                    currentY -= (fragment.getExtent().getHeight() +
                            element.getMargin().getTop());
                    currentX = leftX;
                }
                return new Outcome();
            }
        }
    }

    private void layoutBlock(Annotation2 annotation) {
        // Placed at the current point with its layout size; the flow then moves down by getHeight.
        Rectangle2 rect = new Rectangle2(currentX, currentY, currentX + annotation.getLayoutWidth(),
                currentY - annotation.getLayoutHeight());
        annotation.attach(page, rect);
        annotation.updateRect(page, rect);
        if (!suppressOutput) {
            page.getAnnotations().add(annotation);
        }

        currentY -= annotation.getHeight();
        if (!nextInLine) {
            currentX = leftX;
        }
    }

    private void layoutField(FormField field) {
        if (!field.isSharedField()) {
            field = field.toSharedField();
        }

        Rectangle2 rect = new Rectangle2(currentX, currentY, currentX + field.getLayoutWidth(), currentY -
                field.getLayoutHeight());

        // Unnamed fields other than radio options get "Field_" followed by a unique id.
        if (!Operators.is(field, RadioButtonOption.class) && field.getPartialName() == null) {
            field.setPartialName(Strings.concat(new Object[] {"Field_",
                    Operators.box(UniqueId.create())}));
        }

        field.attach(page, rect);
        field.updateAppearances();

        if (Operators.is(field, RadioButtonOption.class)) {
            RadioButtonOption option = Operators.as(field, RadioButtonOption.class);
            RadioButton parent = option.parentField;

            if (!suppressOutput) {
                // The parent radio button is registered once, found by its partial name.
                if (page.document.getAnnotations().find(parent.getPartialName()) == null) {
                    page.document.getAnnotations().add(parent, page.getNumber());
                }
            }

            field.updateAppearances();

            if (option.getAppearanceStyle() != null) {
                double dx = 5;
                Paragraph aim = option.getAppearanceStyle();

                PageState state = new PageState();
                WatermarkRenderer renderer = new WatermarkRenderer(page, state);

                // The label starts dx to the right of the button, within the button's height.
                TextFrame text = layoutText(aim, new Rectangle2(currentX + option.getWidth() + dx,
                        currentY, currentX + availableWidth,
                        currentY - option.getHeight()));

                text.setHorizontalAlignment(horizontalAlignment);
                text.setVerticalAlignment(2);

                if (!suppressOutput) {
                    renderer.addFragments(text);
                }

                output.addRange(state.getOperators());
            }
        } else if (!suppressOutput) {
            page.document.getAnnotations().add(field, page.getNumber());
        }
    }

    /**
     * Removes lines from the items container down to the specified line count after rollback.
     *
     * @param atLine end line index (exclusive)
     */
    private void trimLines(int atLine) {
        if (suppressOutput) {
            return;
        }
        // Past the end, every item is dropped.
        if (atLine > items.getCount()) {
            items.clear();
        } else {
            // Paragraphs held for keep-with-next are not removed: with atLine 5 and keepCount 2,
            // items 0 to 2 are dropped, and the two held paragraphs and everything after them stay
            // for the next flow.
            int delta = (atLine - keepCount);
            if (delta > 0) {
                for (int i = delta - 1; i >= 0; i--) {
                    items.remove(items.get(i));
                }
            }
        }
    }

    private void flushKeepBuffer() {
        output.addRange(keepBuffer);
        keepBuffer.clear();
        keepCount = 0;
    }

    /**
     * Performs layout of all inner items; main entry point.
     *
     * @return true if layout of all items was done (no remainder items);
     *         false otherwise
     */
    public boolean layout() {
        return layoutItems(false);
    }

    /**
     * Performs layout of all inner items.
     *
     * @param dryRun passed on to column blocks.
     * @return true if layout of all items was done (no remainder items);
     * false otherwise
     */
    public boolean layoutItems(boolean dryRun) {
        FontCache cache = FontCaches.forDocument(page.pageObject.getRoot());
        cache.beginMassChanges();
        boolean completed = false;
        if (page.getDirty()) {
            cache.endMassChanges();
            return false;
        }
        int inticipated = 0;
        try {
            // paragraphIndex is a field, so layoutParagraph and PdfSaveTask see the current index,
            // and layoutParagraph may move it.
            for (paragraphIndex = 0; paragraphIndex < items.getCount(); paragraphIndex++) {
                /*
                Output size before this item; kept content is only flushed
                at the end if something was written since.
                */
                inticipated = output.size();

                StructureElement element = items.get(paragraphIndex);
                // Link starts on this position
                if (element.getHyperlink() != null) {
                    // The link target is the position before the element is laid out.
                    element.getHyperlink().setAction(new GoToAction(new XyzDestination(page, currentX, currentY, 0)));
                }

                /*
                Check if next item on its own line or not, so that we
                know where to position ourselves at the end of the
                line.
                */
                nextInLine = false;
                // The last item never continues in line.
                if (paragraphIndex < items.getCount() - 1) {
                    nextInLine = items.get(paragraphIndex + 1).isInLineParagraph();
                }

                // Index 0 is exempt; otherwise an item opening a page or column would stop every
                // flow it begins.
                if ((element.isInNewPage() || element.isFirstParagraphInColumn()) && (paragraphIndex > 0)) {
                    return false;
                }

                if (element instanceof ImageStamp) {
                    ImageStamp stamp = Operators.as(element, ImageStamp.class);
                    Paragraphs addItems = null;
                    if (stamp.getParent() != null) {
                        // The parent goes right after the stamp. Extra images from layoutImage are
                        // inserted at the same point and end up ahead of it.
                        items.insert(paragraphIndex + 1, stamp.getParent());
                    }
                    double[] x = new double[]{currentX};
                    double[] r = new double[]{maxRight};
                    double[] y = new double[]{currentY};
                    Paragraphs[] ai = new Paragraphs[]{addItems};
                    boolean res;
                    try {
                        res = stamp.layoutImage(x, r, y, keepOpen, margins, innerWidth,
                                spacing, page, output, suppressOutput, nextInLine,
                                hasNoteArea(), ai, minBottom, limitY);
                    } catch (Exception e) {
                        // A failing image is logged and counted as done, so the flow goes on.
                        res = true;
                        logger.log(Level.INFO, "Exception occur", e);
                    }
                    currentX = x[0];
                    maxRight = r[0];
                    currentY = y[0];
                    addItems = ai[0];
                    if (!res) {
                        return false;
                    }
                    if (addItems != null) {
                        for (int i = 0; i < addItems.getCount(); i++) {
                            ImageStamp istamp = Operators.as(addItems.get(i), ImageStamp.class);
                            items.insert(paragraphIndex + i + 1, istamp);
                        }
                    }
                } else if (element instanceof ColumnBlock) {
                    ColumnBlock columnBlock = Operators.as(element, ColumnBlock.class);
                    double[] x = new double[]{currentX};
                    double[] y = new double[]{currentY};
                    boolean res = columnBlock.layoutBlock(x, y, spacing, availableWidth,
                            margins, page, getBottomLimit(), output, dryRun);
                    currentX = x[0];
                    currentY = y[0];
                    if (!res) {
                        return false;
                    }
                } else if (element instanceof Paragraph) {
                    Outcome outcome = layoutParagraph(element);
                    if (outcome.getFlag() != null) {
                        return outcome.getFlag().booleanValue();
                    }
                } else if (element instanceof Table) {
                    Table table = Operators.as(element, Table.class);
                    table.setParent(parentBlock);
                    double startX = currentX;
                    double[] x = new double[]{currentX};
                    double[] y = new double[]{currentY};
                    boolean res = table.layoutRows(x, y, suppressOutput, innerWidth, getBottomLimit(),
                            page, useNoteArea, output);
                    currentX = x[0];
                    currentY = y[0];
                    if (!res) {
                        // A table that did not fit ends the flow, reporting true when it is not
                        // broken.
                        return !table.isBroken();
                    }

                    // The table leaves currentX where it started.
                    currentX = startX;
                } else if (Operators.is(element, FormField.class)) {
                    FormField field = Operators.as(element, FormField.class);
                    layoutField(field);
                    /* Account for the field height. */
                    currentY -= field.getHeight();
                } else if (Operators.is(element, Annotation2.class)) {
                    Annotation2 annotation = Operators.as(element, Annotation2.class);
                    layoutBlock(annotation);
                } else if (element instanceof DrawingBox) {
                    DrawingBox drawingBox = Operators.as(element, DrawingBox.class);
                    if (drawingBox.getBorder() != null) {
                        items.insert(paragraphIndex + 1, drawingBox.getBorder());
                    }
                    double[] x = new double[]{currentX};
                    double[] y = new double[]{currentY};
                    boolean res = DrawingLayout.layout(drawingBox, x, y, nextInLine, output, page);
                    currentX = x[0];
                    currentY = y[0];
                    if (!res) {
                        return false;
                    }
                } else if (element instanceof Image2) {
                    Image2 image = Operators.as(element, Image2.class);
                    double[] x = new double[]{currentX};
                    double[] y = new double[]{currentY};
                    boolean res = image.layout(x, y, suppressOutput, availableWidth,
                            getBottomLimit(), output, page, margins, parentBlock);
                    currentX = x[0];
                    currentY = y[0];
                    if (!res) {
                        return false;
                    }
                } else if (Operators.is(element, PdfSaveTask.class)) {
                    PdfSaveTask task = Operators.as(element, PdfSaveTask.class);
                    task.save(new ElementContainer(this), paragraphIndex);
                }

                /* Bottom margin of the item. */
                currentY -= element.getMargin().getBottom();

                /*
                Kept content is flushed once a paragraph that is not
                kept with the next one follows.
                */
                if (keepCount > 0 && !element.isKeptWithNext()) {
                    flushKeepBuffer();
                }
            }
            completed = true;
            return true;
        } finally {
            // Held kept content is written only if output grew during the last item handled.
            if (keepBuffer.size() > 0 && output.size() > inticipated) {
                flushKeepBuffer();
            }

            /* Line drawn at the top of the flow when the page has a note area. */
            if (hasNoteArea() && !suppressOutput && Double.doubleToRawLongBits(page.getFooter().getEndnoteWidth()) != 0L &&
                    parentBlock == null) {
                Table.addLineCommands(output, page.getGraphicsState(), new Point2(
                                page.getPageInfo().getMargin().getLeft(), originY + 1), new Point2(
                                page.getFooter().getEndnoteWidth(), originY + 1)
                );
            }

            if (completed) {
                // The bottom margin counts only once every item is placed.
                currentY -= margins.getBottom();
            }

            if (!suppressOutput && !completed) {
                // Items already placed are removed so the next call resumes where this one
                // stopped.
                trimLines(paragraphIndex);
            }
            cache.endMassChanges();
        }
    }

    /**
     * Lays out the paragraphs held back for the page count ($P), now that it is known: each with
     * its placeholders expanded for its page, fitted in its rectangle and drawn on that page.
     */
    void flush() {
        for (int i = 0; i < floatingBoxes.size(); i++) {
            PendingParagraph box = floatingBoxes.get_Item(i);
            Paragraph paragraph = Operators.as(box.getParagraph().deepClone(), Paragraph.class);
            paragraph.setText(expandPlaceholders(paragraph.getText(), box.getPage()));
            TextFrame text = fitText(paragraph, box.getRect(), box.getPage(), box.isAllowOverflow(),
                    box.getHorizontalAlignment(), box.getVerticalAlignment(), box.isLineFloats());
            new WatermarkRenderer(box.getPage()).addFragments(text);
        }
        floatingBoxes.clear();
    }

    private TextFrame layoutText(Paragraph paragraph, Rectangle2 rect) {
        return fitText(paragraph,rect, page, allowOverflow, horizontalAlignment, verticalAlignment, lineFloats);
    }

    static TextFrame fitText(Paragraph paragraph, Rectangle2 rect, Page page, boolean allowOverflow, int horAlignment, int verAlignment, boolean lineFloats) {
        TextFrame text = new TextFrame();
        try {
            if (!page.getPageInfo().getDefaultTextState().isUnset()) {
                // Lines with an unset text state take the page's default text state; lines are
                // one-based.
                for (int i = 1; i <= paragraph.getLines().size(); i++) {
                    if (paragraph.getLines().getItem(i).getTextState().isUnset()) {
                        paragraph.getLines().getItem(i).getTextState().applyChangesFrom(
                                page.getPageInfo().getDefaultTextState());
                    }
                }
            }

            text.beginEdit();
            text.setHorizontalAlignment(horAlignment);
            // Without allowOverflow, the paragraph's own alignment replaces horAlignment.
            if (!allowOverflow) {
                text.setHorizontalAlignment(paragraph.getHorizontalAlignment());
            }
            text.setVerticalAlignment(verAlignment);
            text.setRectangle(rect);
            text.setMargin(paragraph.getMargin());
            text.setSeparator(Strings.EMPTY);
            text.getExtent();
            text.setCompact(true);
            text.setFlowMode(lineFloats ? new TextFlowMode(2) : new TextFlowMode(0));
            text.addParagraph(paragraph);

            if (paragraph.getWrapLinesCount() > 0) {
                // Estimated line count: a height of 60 at font size 12 gives 5.
                int lc = Converter.toInt32(Double.valueOf(text.getExtent().getHeight() / paragraph.getFormat().getFontSize()));
                if (paragraph.getWrapLinesCount() < lc) {
                    // Over the wrap count, the caller's rect is cut to that many lines; 3 lines of
                    // 12 leave 36. A clone is laid out again and its remainder dropped, so text
                    // past the limit is not shown.
                    rect.setLLY(rect.getURY() - paragraph.getFormat().getFontSize() * paragraph.getWrapLinesCount());
                    text = fitText(Operators.as(paragraph.deepClone(), Paragraph.class), rect, page, allowOverflow, horAlignment, verAlignment, lineFloats);

                    for (int i = text.getRemainder().size(); i >= 1; i--) {
                        text.getRemainder().removeAt(i);
                    }
                }
            }
        } finally {
            // endEdit runs even if layout throws.
            text.endEdit();
        }
        return text;
    }

    @Override
    public Object deepClone() {
        // The clone gets its own items and an empty output. Passing currentX less the left margin
        // and currentY plus the top margin lets the constructor restore the same position:
        // currentX 92 with a left margin of 20 passes 72 and yields 92 again. cor is 0, so limitY
        // is only the bottom margin. minBottom, maxRight and held kept content start afresh.
        Paragraphs its = Operators.as(items.deepClone(), Paragraphs.class);
        return new ParagraphFlow(page, its, new GenericList<ContentOperator>(),
                availableWidth, spacing, margins, currentX - margins.getLeft(),
                currentY + margins.getTop(), lineFloats, suppressOutput, keepOpen, useNoteArea, horizontalAlignment, allowOverflow, verticalAlignment, 0, parentBlock);
    }

    /**
     * Initializes a new ParagraphFlow instance.
     *
     * @param page            the target page
     * @param items           the collection of items (paragraphs, tables, images, ...) to lay out
     * @param output          the output command list to receive drawing commands
     * @param availableWidth  the usable layout width for the container
     * @param spacing         the default spacing used between blocks
     * @param margins         the margins to apply to the container
     * @param originX         the horizontal origin within the page (for table cells or columns)
     * @param originY         the vertical origin of the top of the container
     * @param lineFloats      selects the text flow mode
     * @param suppressOutput  when true, nothing is written
     * @param keepOpen        whether an empty first paragraph is reported as successful
     * @param useNoteArea     whether the page's note area is used
     * @param horAlignment    the default horizontal alignment
     * @param allowOverflow   when false, each paragraph's own horizontal alignment is used
     * @param verAlignment    the default vertical alignment
     * @param cor             a bottom offset reducing the usable vertical area
     * @param parentBlock     the parent table when laying out a cell area
     */
    public ParagraphFlow(Page page, Paragraphs items, GenericList<ContentOperator> output, double availableWidth, double spacing, Margins margins, double originX, double originY, boolean lineFloats, boolean suppressOutput, boolean keepOpen, boolean useNoteArea, int horAlignment, boolean allowOverflow, int verAlignment, double cor, Table parentBlock) {
        this.items = items;
        this.availableWidth = availableWidth;
        this.spacing = spacing;
        // A null margins is replaced, so later reads of this.margins need no null check.
        if (margins == null) {
            this.margins = new Margins();
        } else {
            this.margins = margins;
        }
        this.page = page;
        this.output = output;
        this.keepOpen = keepOpen;
        this.useNoteArea = useNoteArea;
        // The flow starts inside the margins; leftX keeps the starting x for line returns.
        currentY = originY - this.margins.getTop();
        this.originY = originY;
        currentX = originX + this.margins.getLeft();
        leftX = currentX;
        this.lineFloats = lineFloats;
        this.suppressOutput = suppressOutput;
        this.horizontalAlignment = horAlignment;
        this.allowOverflow = allowOverflow;
        this.verticalAlignment = verAlignment;
        innerWidth = availableWidth - (this.margins.getLeft() + this.margins.getRight());
        // For example, cor 0 and a bottom margin of 36 give limitY 36.
        limitY = cor + this.margins.getBottom();
        this.parentBlock = parentBlock;

        // At top level, the limit is the page width less this flow's right margin. In a table cell
        // it is the smaller of originX plus availableWidth and the page width less the page's
        // right margin. On a 612-wide page with a 72 margin, a cell at 400 with width 200 is held
        // to 540.
        if (parentBlock == null) {
            rightLimit = page.getCachedMediaBox().getWidth() - this.margins.getRight();
        } else {
            // limit cell content width to remove the wasted space
            rightLimit = (availableWidth + originX) > (page.getCachedMediaBox().getWidth() - page.getPageInfo().getMargin().getRight()) ?
                    page.getCachedMediaBox().getWidth() - page.getPageInfo().getMargin().getRight() :
                    availableWidth + originX;
        }
    }
}
