/*
 * Re-flows a block of PDF text after one element's width changes. The constructor picks the
 * element, gathers the elements that share its text block (growing a box around it and then
 * trimming rows with selectLine), and keeps them in items. justifyLines breaks that collection
 * into lines with LineBreaker. On the element's line it shifts the later elements by the width
 * change. Depending on the content state's flags, it then moves words between neighbouring lines
 * up to a common right edge and spreads leftover width over spaces. Text elements split during a
 * move are reported to every paragraph's line references through relocate, and the static lastBox
 * carries the block bounds from one instance to the next.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.text.TextString;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.JustifiedTextLine;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextRenderer;
import com.belvovio.watermark.internal.pdf.internal.linebreaking.Line;
import com.belvovio.watermark.internal.pdf.internal.linebreaking.LineBreaker;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;
import java.util.Map;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;

public class LineJustifier {

    /**
     * Target width for the current element: collectLine uses it as the width of the seed box, and
     * justifyLines compares it with the element's measured width.
     */
    private double adjustment;
    /**
     * Source of the seed element, the content-state flags, the glyph lookup and the frame settings
     * that relocate scans.
     */
    private Paragraph page;
    /**
     * Element at index 1 of the paragraph's lines; collectLine seeds from the same index, so this
     * element is in items unless the glyph lookup result replaces the collection.
     */
    private TextElement currentItem;
    /**
     * Elements judged to share the current element's text block, filled once by the constructor
     * and read by justifyLines.
     */
    private GenericList<TextElement> items;
    /**
     * Static, so bounds found by one instance are reused by later instances until a seed element's
     * lower-left corner falls outside them.
     */
    private static Rectangle2 lastBox;


    public LineJustifier(Paragraph paragraph, double adjustment) {
        this.adjustment = adjustment;
        this.page = paragraph;
        // Must be set before collectLine runs, because selectLine and countOutliers read
        // this.currentItem.
        this.currentItem = this.page.getLines().getItemAt(1).getElement();
        this.items = this.collectLine(this.page, this.adjustment);
    }

    public void justifyLines() {
        GenericList line = this.items;
        double adjust = this.adjustment;
        // replace adjustment action flags: 2 moves overflowing text between lines, 1 justifies the line
        boolean shiftMovedText = false;

        if (this.page.getContentState() != null)
            shiftMovedText = (this.page.getContentState().getReplaceAdjustmentAction() & 2) == 2;

        // Measured before anything moves; the difference between this width and adjustment is the
        // amount the rest of the line has to absorb.
        double oldWidth = this.currentItem.measureWidth(false);
        double maxRight = 0.0D;

        // maxRight becomes the right edge that re-flowed lines are filled to: the farthest right
        // edge of any other element, e.g. elements ending at 480 and 512 give 512. The current
        // element is skipped because its width is the one changing.
        for (Object entry : line) {
            TextElement mockRenderer = (TextElement) entry;
            double right = mockRenderer.getOffsetX(0) + mockRenderer.measureWidth(false);
            if (maxRight < right && mockRenderer != this.currentItem) {
                maxRight = right;
            }
        }

        // LineBreaker groups the collected elements into Line objects, each carrying its own Y and
        // a tolerance used below for matching.
        LineBreaker breakingLine = new LineBreaker();
        breakingLine.breakLines(line);
        Line[] linesByElement = breakingLine.getLines();
        GenericList previousLine = null;
        boolean elementFound = false;

        for (int i = 0; i < linesByElement.length; i++) {
            Line nextLine = linesByElement[i];
            GenericList currentLine = nextLine.getItems();
            GenericList followingLine = null;
            // The current element is put back only when its text contains a space and its Y lies
            // within that line's tolerance.
            if (this.currentItem.getTextBuffer().getText().indexOf(' ') >= 0) {
                if (MathHelper.abs(this.currentItem.getOffsetY(0) - nextLine.getY()) < nextLine.getTolerance()) {
                    int insertIndex = currentLine.size();
                    double itemX = this.currentItem.getOffsetX(0);
                    boolean positionFound = false;

                    // Finds the first element whose x is not less than the current element's, so x
                    // order is kept; with elements at 10, 60 and 110 and the current one at 60, it
                    // goes in at index 1, and if every element is further left it is appended.
                    for (int j = 0; j < currentLine.size() && !positionFound; ++j) {
                        TextElement candidate = (TextElement) currentLine.get_Item(j);
                        if (!(candidate.getOffsetX(0) < itemX)) {
                            insertIndex = j;
                            positionFound = true;
                        }
                    }

                    currentLine.insertItem(insertIndex, this.currentItem);
                }
            }

            // Empty lines are skipped entirely, so they never receive or pass on overflow.
            if (currentLine.size() != 0) {
                TextElement lastElement = (TextElement) currentLine.get_Item(currentLine.size() - 1);
                double lastRight = lastElement.getOffsetX(0) + lastElement.measureWidth(false);
                boolean elementPresent = currentLine.containsItem(this.currentItem);
                if (elementPresent) {
                    elementFound = true;
                    // Elements after the current one move by oldWidth minus adjust; with a
                    // measured width of 50 and an adjustment of 60, they move 10 to the left.
                    this.shiftItems(currentLine, oldWidth - adjust);
                    followingLine = currentLine;
                    previousLine = currentLine;
                    // Balances the line above against this one: a positive gap between maxRight
                    // and the upper line's right edge pulls words up, and a negative one pushes
                    // words down. The reworked lower list is carried on as previousLine.
                    if (i > 0 && shiftMovedText) {
                        GenericList lineAbove = linesByElement[i - 1].getItems();
                        TextElement overflow = (TextElement) lineAbove.get_Item(lineAbove.size() - 1);
                        double overflowWidth = overflow.getOffsetX(0) + overflow.measureWidth(false);
                        double previousLineOverflow = maxRight - overflowWidth;
                        // single-element arrays pass the lists by reference
                        Object[] lineAboveBox = new Object[]{lineAbove};
                        Object[] currentLineBox = new Object[]{previousLine};
                        this.moveOverflow(lineAboveBox, currentLineBox, previousLineOverflow);
                        previousLine = (GenericList) currentLineBox[0];
                    }
                }

                // elementFound stays true after the element's line, so that line and every later
                // line in the loop are processed here.
                if (elementFound) {
                    double widthAdjustment = 0.0D;
                    // Only the element's own line starts with adjust minus oldWidth as slack (60 -
                    // 50 = 10 in the example above); later lines start at zero and gain slack only
                    // from the overflow step.
                    if (elementPresent)
                        widthAdjustment = adjust - oldWidth;

                    if (shiftMovedText) {
                        // On later lines, previousLine is the lower list returned by the last
                        // moveOverflow. Its elements are laid out again left to right from the
                        // first element's x, so that pieces moved in sit flush against each other.
                        if (!elementPresent && previousLine.size() > 0) {
                            double x = ((TextElement) previousLine.get_Item(0)).getOffsetX(0);
                            for (Object aPreviousLine : previousLine) {
                                TextElement element = (TextElement) aPreviousLine;
                                if (element.getClass() == JustifiedTextLine.class)
                                    ((JustifiedTextLine) element).getAdjustedWidth();
                                element.setPosition(
                                        TypeConverter.roundTo(x, 14),
                                        TypeConverter.roundTo(element.getOffsetY(0), 14),
                                        1
                                );
                                x += element.measureWidth(false);
                            }
                        }

                        // Unless this is the last line, words are moved between previousLine and
                        // the next line so that previousLine ends near maxRight. The upper result
                        // is justified now, and the lower one becomes previousLine for the next
                        // iteration.
                        if (i < linesByElement.length - 1) {
                            Line lineBelow = linesByElement[i + 1];
                            GenericList upperLine = previousLine;
                            GenericList lowerLine = lineBelow.getItems();
                            TextElement upperLast = (TextElement) upperLine.get_Item(upperLine.size() - 1);
                            double overflowAmount = maxRight - (upperLast.getOffsetX(0) + upperLast.measureWidth(false));
                            Object[] upperBox = new Object[]{upperLine};
                            Object[] lowerBox = new Object[]{lowerLine};
                            this.moveOverflow(upperBox, lowerBox, overflowAmount);
                            GenericList movedUpper = (GenericList) upperBox[0];
                            GenericList movedLower = (GenericList) lowerBox[0];
                            followingLine = movedUpper;
                            previousLine = movedLower;
                            TextElement newLast = (TextElement) movedUpper.get_Item(movedUpper.size() - 1);
                            // Slack left after the move, e.g. maxRight 512 and a new last element
                            // ending at 505 leave 7 to spread over spaces.
                            widthAdjustment = maxRight - (newLast.getOffsetX(0) + newLast.measureWidth(false));
                        }
                    }

                    // Bit 1 of the same action value enables justification, so action 3 both moves
                    // words and spreads slack, and action 1 only spreads it.
                    boolean justifyTextLine = false;
                    if (this.page.getContentState() != null)
                        justifyTextLine = (this.page.getContentState().getReplaceAdjustmentAction() & 1) == 1;

                    if (justifyTextLine)
                        distributeSpaces(followingLine, widthAdjustment);
                }
            }
        }

    }

    /**
     * Moves elements along the line by x only; Y is rewritten unchanged, and both values are
     * rounded to 14 decimals.
     */
    void shiftItems(GenericList<TextElement> line, double amount) {
        // Lines with fewer than two elements, or amounts under 0.05, are left untouched.
        if (line.size() >= 2 && !(MathHelper.abs(amount) < 0.05D)) {
            double difference = 0.0D;
            boolean render = false;
            boolean shift = false;
            for (Object aline : line) {
                TextElement el = (TextElement) aline;
                // currDifference holds the adjusted widths of earlier JustifiedTextLine elements
                // only. An element is pulled left by what its predecessors added, never by its own
                // adjusted width.
                double currDifference = difference;
                if (el.getClass() == JustifiedTextLine.class) {
                    JustifiedTextLine rText = (JustifiedTextLine) el;
                    difference += rText.getAdjustedWidth();
                }

                if (MathHelper.abs(currDifference) > 0.05D)
                    el.setPosition(
                            TypeConverter.roundTo(el.getOffsetX(0) - currDifference, 14),
                            TypeConverter.roundTo(el.getOffsetY(0), 14),
                            1);

                // The current element itself does not move by amount; only the elements after it
                // do, e.g. with amount 10 an element at x 120 moves to 130.
                if (el == this.currentItem)
                    render = true;
                else if (render)
                    shift = true;

                if (shift)
                    el.setPosition(
                            TypeConverter.roundTo(el.getOffsetX(0) + amount, 14),
                            TypeConverter.roundTo(el.getOffsetY(0), 14),
                            1);

            }
        }
    }

    /**
     * Does nothing unless the overflow is positive. Each element is moved right by the space width
     * already inserted before it, and each JustifiedTextLine element gets a spacer at each of its
     * spaces that has none yet.
     */
    private static void distributeSpaces(GenericList<TextElement> line, double overflow) {
        if (!(overflow <= 0.0D)) {
            double offset = 0.0D;
            int spaces = 0;
            // Trailing spaces of the last element are not counted, so no width is spread after the
            // final word.
            TextElement lastItem = line.get_Item(line.size() - 1);

            for (Object aLine : line) {
                TextElement item = (TextElement) aLine;
                for (int i = 0; i < (item == lastItem
                        ? Strings.trimEnd(item.getTextBuffer().getContent())
                        : item.getTextBuffer().getContent()).length(); ++i) {
                    if (item.getTextBuffer().getContent().charAt(i) == ' ') {
                        ++spaces;
                    }
                }
            }

            // Equal share per space, e.g. an overflow of 6 over 3 spaces gives 2 each.
            double perSpace = overflow / (double) spaces;

            for (Object aLine : line) {
                TextElement item = (TextElement) aLine;
                // The shift uses the offset gathered before this element's own spacers are added,
                // so an element moves only for spaces that come before it.
                item.setPosition(
                        TypeConverter.roundTo(item.getOffsetX(0) + offset, 14),
                        TypeConverter.roundTo(item.getOffsetY(0), 14),
                        1
                );
                if (aLine.getClass() == JustifiedTextLine.class) {
                    JustifiedTextLine tLine = (JustifiedTextLine) item;

                    for (int i = 0; i < (item == lastItem
                            ? Strings.trimEnd(item.getTextBuffer().getContent()).length()
                            : item.getTextBuffer().getContent().length()); ++i) {
                        // Positions already in the spacer map are skipped, so a space that already
                        // has a spacer gets no second one.
                        if (item.getTextBuffer().getContent().charAt(i) == ' '
                                && !tLine.getSpacePositions().containsKey(i)) {
                            offset += perSpace;
                            tLine.insertSpacer(i, perSpace);
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves text across the boundary between two lines. A negative amount pushes words from the
     * end of the upper line to the start of the lower line, and a positive amount pulls words from
     * the start of the lower line up. Each single-element array carries a list in and receives the
     * reworked copy back. The return value is the total width moved: negative when text goes down,
     * positive when it goes up, and 0 when nothing moves.
     */
    private double moveOverflow(Object[] upperLineRef, Object[] lowerLineRef, double amount) {
        java.util.logging.Logger.getLogger(LineJustifier.class.getName()).fine(Strings.format("Being called with adjustment {0}", new Object[]{TypeConverter.toText(amount)}));
        // Shifts under one unit are ignored.
        if (MathHelper.abs(amount) < 1.0D) {
            return 0.0D;
        } else {
            double moved = 0.0D;
            double remaining = amount;
            // Reference points are read before any element moves: the upper line's right edge and
            // Y, and the lower line's starting x and Y.
            TextElement lowerFirst = (TextElement) ((GenericList) lowerLineRef[0]).get_Item(0);
            TextElement upperLast = (TextElement) (((GenericList) upperLineRef[0]).get_Item(((GenericList) upperLineRef[0]).size() - 1));
            double upperRight = upperLast.getOffsetX(0) + upperLast.measureWidth(false);
            double upperY = upperLast.getOffsetY(0);
            double lowerX = lowerFirst.getOffsetX(0);
            double lowerY = lowerFirst.getOffsetY(0);
            // The lists are copied so that membership can change while the originals are iterated.
            // The elements themselves are shared, so setPosition calls affect the originals.
            GenericList upperLine = new GenericList<>((GenericList) upperLineRef[0]);
            GenericList lowerLine = new GenericList<>((GenericList) lowerLineRef[0]);
            // limit is the x up to which text may stay on or fill the upper line. With an upper
            // right edge of 500 and amount -30 it is 470; with the lower line starting at 72 and
            // amount 40 it is 112.
            double limit = upperRight + amount;
            if (amount > 0.0D)
                limit = lowerX + amount;

            // Limits outside the span between the lower line's start and the upper line's end give
            // no move.
            if (!(limit < lowerX) && !(limit > upperRight)) {
                if (remaining < 0.0D) {
                    // move text from the end of the upper line to the start of the lower line
                    GenericDictionary<TextElement, Integer> splitPositions = new GenericDictionary<>();
                    // Maps each upper element to a split index. Integer.MAX_VALUE means the whole
                    // element goes down: it starts at or after the limit, has no space, or its
                    // first space already lies past the limit. Otherwise the index is the last
                    // space, or the last space before the limit when the element crosses it.
                    Iterator upperIterator = ((GenericList) upperLineRef[0]).iterator();

                    while (upperIterator.hasNext()) {
                        TextElement element = (TextElement) upperIterator.next();
                        double x = element.getOffsetX(0);
                        double right = x + element.measureWidth(false);
                        if (x >= limit) {
                            splitPositions.addItem(element, Integer.MAX_VALUE);
                        } else if (!Strings.contains(element.getTextBuffer().getText(), " ")) {
                            splitPositions.addItem(element, Integer.MAX_VALUE);
                        } else {
                            String text = element.getTextBuffer().getText();
                            if (x + element.getWidthBetween(0, Strings.indexOf(text, ' '), false) > limit) {
                                splitPositions.addItem(element, Integer.MAX_VALUE);
                            } else {
                                int splitAt = Strings.lastIndexOf(text, ' ');
                                if (right > limit) {
                                    for (int k = 0; k < text.length(); ++k)
                                        if (text.charAt(k) == ' ' && x + element.getWidthBetween(0, k, false) < limit)
                                            splitAt = k;
                                }

                                splitPositions.addItem(element, Integer.valueOf(splitAt));
                            }
                        }
                    }

                    // Walks from the end of the upper line, so elements leave in reverse order and
                    // each one is inserted at the front of the lower line.
                    for (int index = ((GenericList) upperLineRef[0]).size() - 1; index >= 0; --index) {
                        TextElement element = (TextElement) ((GenericList) upperLineRef[0]).get_Item(index);
                        double width = element.measureWidth(false);
                        int lastCharIndex = element.getTextBuffer().getText().length() - 1;
                        int splitAt = (Integer) splitPositions.get_Item(element);
                        // A split at the element's last character would leave nothing to move, so
                        // the walk stops there.
                        if (splitAt == lastCharIndex) {
                            break;
                        }

                        if (splitAt >= lastCharIndex) {
                            // A separating space is appended when neither side already supplies
                            // one at the join and the lower line begins with a TextRenderer.
                            if (!Strings.endsWith(lowerFirst.getTextBuffer().getText(), " ") && !Strings.startsWith(element.getTextBuffer().getText(), " ") && lowerFirst.getClass() == TextRenderer.class) {
                                element.showText(new TextString(Strings.concat(new String[]{element.getTextBuffer().getText(), " "})));
                                width = element.measureWidth(false);
                            }

                            moved -= width;
                            remaining += width;
                            // Each moved element takes the lower line's starting x, and everything
                            // already on the lower line shifts right by its width, so the elements
                            // end up in reading order.
                            element.setPosition(
                                    TypeConverter.roundTo(lowerX, 14),
                                    TypeConverter.roundTo(lowerY, 14),
                                    1
                            );

                            for (Object aLowerLine : lowerLine) {
                                TextElement lowerElement = (TextElement) aLowerLine;
                                lowerElement.setPosition(
                                        TypeConverter.roundTo(lowerElement.getOffsetX(0) + width, 14),
                                        TypeConverter.roundTo(lowerElement.getOffsetY(0), 14), 1
                                );
                            }

                            upperLine.removeAt(index);
                            lowerLine.insertItem(0, element);
                        } else {
                            // splitInto leaves the head in element, which stays on the upper line,
                            // and puts the remaining text into tailRef.
                            TextElement tail = null;
                            int length = element.getTextBuffer().getText().length();
                            TextElement[] tailRef = new TextElement[]{tail};
                            element.splitInto(0, splitAt, tailRef);
                            tail = tailRef[0];
                            // Every paragraph line reference to the cut element is updated with
                            // the original length and the new tail.
                            this.relocate(new SplitEvent(element, tail, length));
                            if (!Strings.endsWith(lowerFirst.getTextBuffer().getText(), " ") && !Strings.startsWith(tail.getTextBuffer().getText(), " ") && lowerFirst.getClass() == TextRenderer.class)
                                tail.showText(new TextString(Strings.concat(new String[]{tail.getTextBuffer().getText(), " "})));

                            double tailWidth = tail.measureWidth(false);
                            moved -= tailWidth;
                            tail.setPosition(
                                    TypeConverter.roundTo(lowerX, 14),
                                    TypeConverter.roundTo(lowerY, 14),
                                    1
                            );

                            for (Object aLowerLine : lowerLine) {
                                TextElement lowerElement = (TextElement) aLowerLine;
                                lowerElement.setPosition(
                                        TypeConverter.roundTo(lowerElement.getOffsetX(0) + tailWidth, 14),
                                        TypeConverter.roundTo(lowerElement.getOffsetY(0), 14),
                                        1
                                );
                            }

                            lowerLine.insertItem(0, tail);
                            // At most one element is split per call; the walk ends after it.
                            break;
                        }
                    }

                    upperLineRef[0] = upperLine;
                    lowerLineRef[0] = lowerLine;
                    return moved;
                } else {
                    // move text from the start of the lower line to the end of the upper line
                    GenericDictionary<Double, TextElement> spacePositions = new GenericDictionary<>();
                    GenericDictionary<TextElement, Integer> splitPositions = new GenericDictionary<>();

                    // Collects the x of every space in the lower line that falls before the limit.
                    // When there is none, no break point fits and nothing moves.
                    for (Object aLowerLine : (GenericList) lowerLineRef[0]) {
                        TextElement element = (TextElement) aLowerLine;
                        double x = element.getOffsetX(0);
                        if (x >= limit || !Strings.contains(element.getTextBuffer().getText(), " ")) {
                            continue;
                        }

                        String text = element.getTextBuffer().getText();
                        for (int k = 0; k < text.length(); ++k) {
                            if (text.charAt(k) == ' ') {
                                double spaceX = x + element.getWidthBetween(0, k, false);
                                if (spaceX < limit) {
                                    spacePositions.addItem(spaceX, element);
                                }
                            }
                        }
                    }

                    if (spacePositions.size() == 0) {
                        return 0.0D;
                    }

                    Map.Entry farthest = new com.belvovio.watermark.internal.lookup.Collections.KeyValuePair<Double, TextElement>(0.0D, null);

                    for (Object aSpace : spacePositions) {
                        Map.Entry entry = (Map.Entry) aSpace;
                        if ((Double) entry.getKey() > (Double) farthest.getKey()) {
                            farthest = entry;
                        }
                    }

                    // Maps each lower element to a split index. Integer.MAX_VALUE means it fits
                    // whole before the limit. -1 means it cannot move: it has no space, or its
                    // first space is past the limit. Otherwise the index is the last space before
                    // the limit.
                    for (Object aLowerLine : (GenericList) lowerLineRef[0]) {
                        TextElement element = (TextElement) aLowerLine;
                        double x = element.getOffsetX(0);
                        double right = x + element.measureWidth(false);

                        if (right <= limit) {
                            splitPositions.addItem(element, Integer.MAX_VALUE);
                        } else if (!Strings.contains(element.getTextBuffer().getText(), " ")) {
                            splitPositions.addItem(element, -1);
                        } else {
                            String text = element.getTextBuffer().getText();
                            if (x + element.getWidthBetween(0, Strings.indexOf(text, ' '), false) > limit) {
                                splitPositions.addItem(element, -1);
                            } else {
                                int splitAt = -1;
                                if (right > limit) {
                                    for (int k = 0; k < text.length(); ++k)
                                        if (text.charAt(k) == ' ' && x + element.getWidthBetween(0, k, false) < limit)
                                            splitAt = k;
                                }

                                splitPositions.addItem(element, Integer.valueOf(splitAt));
                            }
                        }
                    }

                    // Walks from the start of the lower line; each whole element moved leaves the
                    // next one at index 0 of the copy.
                    for (int index = 0; index < ((GenericList) lowerLineRef[0]).size(); ++index) {
                        TextElement element = (TextElement) ((GenericList) lowerLineRef[0]).get_Item(index);
                        double width = element.measureWidth(false);
                        int lastCharIndex = element.getTextBuffer().getText().length() - 1;
                        int splitAt = (Integer) splitPositions.get_Item(element);
                        // -1 or a split at the last character ends the walk, since nothing movable
                        // remains.
                        if (splitAt == -1 || splitAt == lastCharIndex) {
                            break;
                        }

                        if (splitAt >= lastCharIndex) {
                            moved += width;
                            element.setPosition(
                                    TypeConverter.roundTo(upperRight, 14),
                                    TypeConverter.roundTo(upperY, 14),
                                    1);

                            // Clearing a one-element list removes the same element as removeAt(0),
                            // since the moved element is always first.
                            if (lowerLine.size() < 2) {
                                lowerLine.clear();
                            } else {
                                lowerLine.removeAt(0);
                            }

                            upperLine.addItem(element);

                            for (Object aRest : lowerLine) {
                                TextElement lowerElement = (TextElement) aRest;
                                lowerElement.setPosition(
                                        TypeConverter.roundTo(lowerElement.getOffsetX(0) - width, 14),
                                        TypeConverter.roundTo(lowerElement.getOffsetY(0), 14),
                                        1
                                );
                            }

                            // The upper line's right edge and Y advance to the moved element, so
                            // the next piece is appended after it.
                            upperRight = element.getOffsetX(0) + element.measureWidth(false);
                            upperY = element.getOffsetY(0);
                            remaining -= width;
                        } else {
                            // The head stays in element and is placed at the upper line's end; the
                            // tail replaces it at the front of the lower list.
                            TextElement tail = null;
                            double offset = 0.0D;
                            int length = element.getTextBuffer().getText().length();
                            TextElement[] tailRef = new TextElement[]{tail};
                            element.splitInto(0, splitAt, tailRef);
                            tail = tailRef[0];
                            this.relocate(new SplitEvent(element, tail, length));
                            double headWidth = element.measureWidth(false);
                            moved += headWidth;
                            element.setPosition(
                                    TypeConverter.roundTo(upperRight, 14) + TypeConverter.roundTo(offset, 14),
                                    TypeConverter.roundTo(upperY, 14),
                                    1
                            );
                            // The lower list is rebuilt before the shift, so the left shift by the
                            // head width also applies to the new tail.
                            lowerLine.removeAt(0);
                            upperLine.addItem(element);
                            lowerLine.insertItem(0, tail);

                            for (Object aRest : lowerLine) {
                                TextElement lowerElement = (TextElement) aRest;
                                lowerElement.setPosition(
                                        TypeConverter.roundTo(lowerElement.getOffsetX(0) - headWidth, 14),
                                        TypeConverter.roundTo(lowerElement.getOffsetY(0), 14),
                                        1
                                );
                            }
                            break;
                        }
                    }

                    upperLineRef[0] = upperLine;
                    lowerLineRef[0] = lowerLine;
                    return moved;
                }
            } else {
                return 0.0D;
            }
        }
    }

    /**
     * Gathers the elements of the seed element's text block. A box is built around the seed, with
     * its width set to the passed value, and enlarged by 0.65 of a font-size tolerance. Any
     * element whose box touches it is absorbed, and the box grows until a full pass adds nothing.
     * The result is then either the page's glyph lookup or the rows chosen by selectLine.
     */
    private GenericList<TextElement> collectLine(Paragraph paragraph, double width) {
        TextElement el = paragraph.getLines().getItemAt(1).getElement();
        GenericList collected = new GenericList();
        GenericList elements;
        // Candidates come from the listener's children when a listener exists, otherwise from the
        // content stream's elements.
        if (el.getListener() != null) {
            elements = el.getListener().getChildren().getRange(0, el.getListener().getChildren().size());
        } else {
            elements = el.contentStream.getElements();
        }

        if (!elements.containsItem(el)) {
            elements.addItem(el);
        }

        // The first tolerance is font size times both scale values, e.g. 10 × 1 × 1 = 10, giving a
        // margin of 6.5 on each side.
        double vSize = el.getGraphicsState().getFontSize();
        double vScale = el.getGraphicsState().getHorizontalScale().getValue();
        double hScale = el.getGraphicsState().getVerticalScale().getValue();
        double vRatio = 0.65D;
        double tolerance = vSize * vScale * hScale;
        boolean toleranceDefined = true;
        GenericDictionary boxes = buildBounds(elements);
        Rectangle2 upperRect = (Rectangle2) boxes.get_Item(el);
        // The seed box's width is replaced by the width argument, so the search area follows the
        // target width rather than the current text.
        upperRect.setURX(upperRect.getLLX() + width);
        // A previous box is reused only when the seed's lower-left corner lies inside it. Reused
        // bounds are not grown below, because growth requires lastBox to be null.
        if (lastBox != null) {

            if (upperRect.getLLX() >= lastBox.getLLX() && upperRect.getLLX() < lastBox.getURX() &&
                    upperRect.getLLY() >= lastBox.getLLY() && upperRect.getLLY() < lastBox.getURY()) {
                upperRect = lastBox;
            } else {
                lastBox = null;
            }

        }

        // E.g. box (100, 200)-(150, 210) with tolerance 10 gives a search area of (93.5,
        // 193.5)-(156.5, 216.5).
        Rectangle2 expClip = new Rectangle2(upperRect.getLLX() - tolerance * vRatio, upperRect.getLLY() - tolerance * vRatio, upperRect.getURX() + tolerance * vRatio, upperRect.getURY() + tolerance * vRatio);
        collected.addItem(el);
        elements.removeItem(el);
        boolean found;

        // Repeats full passes because growing the box can bring in elements that an earlier pass
        // missed; it stops after a pass that finds none.
        do {
            found = false;
            GenericList elsLeft = new GenericList(elements);
            Iterator iterator = elements.iterator();

            while (iterator.hasNext()) {
                Object obj = iterator.next();
                TextElement item = (TextElement) obj;
                Rectangle2 itemRect = (Rectangle2) boxes.get_Item(item);
                if (expClip.intersects(itemRect)) {
                    found = true;
                    elsLeft.removeItem(item);
                    collected.addItem(item);
                    // A lone space is collected but never grows the box. The first element that
                    // does grow it replaces the tolerance, and later ones can only lower it to the
                    // smallest scaled font size.
                    if (!" ".equals(item.getTextBuffer().getText()) && lastBox == null) {
                        upperRect.setLLX(MathHelper.min(upperRect.getLLX(), itemRect.getLLX()));
                        upperRect.setLLY(MathHelper.min(upperRect.getLLY(), itemRect.getLLY()));
                        upperRect.setURX(MathHelper.max(upperRect.getURX(), itemRect.getURX()));
                        upperRect.setURY(MathHelper.max(upperRect.getURY(), itemRect.getURY()));
                        if (toleranceDefined) {
                            tolerance = item.getGraphicsState().getFontSize();
                            vScale = item.getGraphicsState().getHorizontalScale().getValue();
                            hScale = item.getGraphicsState().getVerticalScale().getValue();
                            tolerance *= vScale * hScale;
                            toleranceDefined = false;
                        } else {
                            vSize = item.getGraphicsState().getFontSize();
                            vScale = item.getGraphicsState().getHorizontalScale().getValue();
                            hScale = item.getGraphicsState().getVerticalScale().getValue();
                            vSize *= vScale * hScale;
                            tolerance = MathHelper.min(tolerance, vSize);
                        }

                        expClip = new Rectangle2(upperRect.getLLX() - tolerance * vRatio, upperRect.getLLY() - tolerance * vRatio, upperRect.getURX() + tolerance * vRatio, upperRect.getURY() + tolerance * vRatio);
                    }
                }
            }

            // Absorbed elements are removed before the next pass, so each element is collected at
            // most once.
            elements = new GenericList(elsLeft);
        } while (found);

        if (lastBox == null) {
            lastBox = upperRect;
        }

        // A box about one text line high (within 0.5 of the tolerance) triggers the page's glyph
        // lookup at the seed's corner; that result is used only when it holds more elements than
        // the box search found.
        if (MathHelper.abs(upperRect.getHeight() - tolerance) < 0.5D && el.getListener() == null) {
            GenericList glyphs = this.page.collectGlyphsAt(((Rectangle2) boxes.get_Item(el)).getLLX(), ((Rectangle2) boxes.get_Item(el)).getLLY());
            if (glyphs.size() > collected.size()) {
                return glyphs;
            }
        }

        return selectLine(collected, boxes);
    }

    /**
     * Each box runs from the element's x and line Y to x plus measured width and Y plus scaled
     * font size; e.g. x 72, Y 700, width 40, size 12 gives (72, 700)-(112, 712).
     */
    private static GenericDictionary<TextElement, Rectangle2> buildBounds(GenericList<TextElement> items) {
        GenericDictionary<TextElement, Rectangle2> boxes = new GenericDictionary<>();

        for (Object item1 : items) {
            TextElement item = (TextElement) item1;
            double l = item.getLineY(0, 0);
            double x = item.getOffsetX(0);
            double w = item.measureWidth(false);
            double vSize = item.getGraphicsState().getFontSize();
            double vScale = item.getGraphicsState().getHorizontalScale().getValue();
            double hScale = item.getGraphicsState().getVerticalScale().getValue();
            double h = vSize * vScale * hScale;
            Rectangle2 rect = new Rectangle2(x, l, x + w, l + h);
            boxes.addItem(item, rect);
        }

        return boxes;
    }

    /**
     * Groups elements into rows by box bottom and flags rows that start far to the right of the
     * leftmost row. With fewer than two flagged rows, everything is kept. Otherwise the keys are
     * scanned from the last one back to choose a band of rows.
     */
    private GenericList<TextElement> selectLine(GenericList<TextElement> items, GenericDictionary<TextElement, Rectangle2> boxes) {

        SortedList<Double, Double> heights = computeHeights(items, boxes);
        SortedList sects = new SortedList();
        int heightsCount = countOutliers(heights, new Object[]{sects}) < 2 ? 1 : 0;
        if (heightsCount != 0) {
            return items;
        } else {
            double min = -1.7976931348623157E308D;
            double max = -1.7976931348623157E308D;
            double yLine = this.currentItem.getLineY(0, 0);
            boolean lineFound = false;
            Double[] keys = new Double[sects.size()];
            sects.getKeyCollectionView().copyToTArray(keys, 0);

            // Each key visited becomes min, and flagged keys become max. The scan stops at the
            // first flagged key after the row matching the current element's line Y (within 0.5)
            // has been seen.
            for (int i = sects.size() - 1; i >= 0; --i) {
                double key = keys[i];
                boolean oddOut = ((Boolean) sects.get_Item(key)).booleanValue();
                if (oddOut && lineFound) {
                    break;
                }

                if (MathHelper.abs(key - yLine) < 0.5D) {
                    lineFound = true;
                }

                if (oddOut) {
                    max = key;
                }

                min = key;
            }

            // The band is widened by 0.5 on each side when elements are filtered.
            return filterRange(items, min, max);
        }
    }

    /**
     * Keeps elements whose line Y lies within 0.5 of the min to max band; e.g. with a band of 200
     * to 240, an element at 240.4 is kept and one at 240.6 is dropped.
     */
    private static GenericList<TextElement> filterRange(GenericList<TextElement> textElementGenericList, double min, double max) {
        GenericList selEls = new GenericList();

        for (Object aTextElementGenericList : textElementGenericList) {
            TextElement el = (TextElement) aTextElementGenericList;
            double l = el.getLineY(0, 0);
            if (l >= min - 0.5D && l <= max + 0.5D) {
                selEls.addItem(el);
            }
        }

        return selEls;
    }

    /**
     * Flags each row whose starting x exceeds the smallest starting x by more than twice the
     * current element's height limit. With a limit of 12 the threshold is 24, so rows starting at
     * 72, 72 and 108 flag only the row at 108. The flags are written into result[0] under the same
     * keys.
     */
    private int countOutliers(SortedList<Double, Double> heights, Object[] result) {
        double min = 1.7976931348623157E308D;

        for (Iterator iterator = heights.iterator(); iterator.hasNext(); ) {
            Map.Entry keyValuePair = (Map.Entry) iterator.next();
            if ((Double) keyValuePair.getValue() < min) {
                min = (Double) keyValuePair.getValue();
            }
        }

        double maxHeight = this.currentItem.getHeightLimit();
        double outlier = 2.0D * maxHeight;
        int odds = 0;
        Iterator entries = heights.iterator();

        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            boolean z = (Double) entry.getValue() > min + outlier;
            ((SortedList) result[0]).addItem(entry.getKey(), Boolean.valueOf(z));
            if (z) {
                ++odds;
            }
        }

        return odds;
    }

    /**
     * Rows are keyed by box bottom rounded to one decimal, so 199.96 and 200.04 share the key
     * 200.0. Each row keeps the smallest left edge among its elements.
     */
    private static SortedList<Double, Double> computeHeights(GenericList<TextElement> items, GenericDictionary<TextElement, Rectangle2> boxes) {
        SortedList heights = new SortedList();
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            TextElement item = (TextElement) iterator.next();
            Rectangle2 box = (Rectangle2) boxes.get_Item(item);
            double l = MathHelper.round(box.getLLY(), 1);
            double x = box.getLLX();
            if (heights.containsKey(l)) {
                if (x < (Double) heights.get_Item(l)) {
                    heights.set_Item(l, x);
                }
            } else {
                heights.addItem(l, x);
            }
        }

        return heights;
    }

    /**
     * Looks through every paragraph in the page's frame settings and applies the split to each
     * line reference whose element is the cut original, so those references also cover the new
     * tail.
     */
    private void relocate(SplitEvent event) {
        TextElement original = event.getOriginal();
        for (Paragraph paragraph : this.page.getFrameSettings()) {
            PageItemRef[] rArr = new PageItemRef[paragraph.getLines().size()];
            paragraph.getLines().copyTo(SystemArray.wrap(rArr), 0);

            for (PageItemRef itemRef : rArr) {
                if (itemRef.getElement() != null && itemRef.getElement() == original) {
                    itemRef.applySplit(event);
                }
            }
        }
    }

}
