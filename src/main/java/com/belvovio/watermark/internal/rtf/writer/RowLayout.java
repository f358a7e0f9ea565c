package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.RectangleList;

import java.util.ArrayList;

/**
 * A laid-out line of a paragraph as a renderer visits it: the line, then the spans it holds. It
 * carries what the paragraph draws around the line: its shading (ECMA-376 17.3.1.31 shd), its
 * borders (17.3.1.24 pBdr; a border runs on over the next line of a paragraph with the same
 * borders), the bar tabs drawn as vertical rules across it (17.3.1.37 tab val="bar"), and the
 * bookmarks that start on it as entries of the document's outline.
 */
final class RowLayout extends LayoutEntity {
    /**
     * The positions of the vertical rules across a line, in points from its left.
     */
    static final class Separators {
        private final float[] positions;

        Separators(float[] positions) {
            this.positions = positions;
        }

        float[] getPositions() {
            return positions;
        }
    }

    private static final Separators NO_SEPARATORS = new Separators(new float[0]);

    private float contentOffset;
    private int groupType;
    private BorderBox shading = new BorderBox();
    private BorderInfo leftBorder = new BorderInfo();
    private BorderInfo rightBorder = new BorderInfo();
    private BorderInfo topBorder = new BorderInfo();
    private BorderInfo bottomBorder = new BorderInfo();
    private boolean borderContinued;
    private Separators separators = NO_SEPARATORS;
    private ArrayList<BookmarkLayout> bookmarks;

    RowLayout(LayoutItem line) {
        super(line);
    }

    /**
     * Visits the line, then each of its spans from the first to the last, as span entities.
     */
    @Override
    final void accept(LayoutVisitor visitor) throws Exception {
        visitor.visitRowStart(this);
        if (element instanceof CellBorder) {
            CellBorder line = (CellBorder) element;
            LayoutItem last = line.getLastSpan();
            for (LayoutItem span = line.getFirstSpan(); span != null; span = span == last ? null : span.nextSibling()) {
                new SpanLayout(span).accept(visitor);
            }
        } else if (element != null) {
            acceptNode(visitor, element.firstChild());
        }
        visitor.visitRowEnd(this);
    }

    /**
     * How far the line's content starts from the line's left, in points (a hanging indent, a list
     * label).
     */
    final void setContentOffset(float value) {
        contentOffset = value;
    }

    final float getContentOffset() {
        return contentOffset;
    }

    /**
     * The kind of group the line's drawing is kept in.
     */
    final int getGroupType() {
        return groupType;
    }

    final void setGroupType(int value) {
        groupType = value;
    }

    final BorderBox getShading() {
        return shading;
    }

    final void setShading(BorderBox value) {
        shading = value == null ? new BorderBox() : value;
    }

    /**
     * The rectangles the line's shading covers, in the coordinates the line is drawn in: the
     * line's box.
     */
    final RectangleList getBoundsList() throws Exception {
        RectangleList list = new RectangleList();
        list.add(new BrushTransform(getLineLeft(), getLineTop(), getWidth() - contentOffset, getLineHeight()));
        return list;
    }

    final float getLineLeft() throws Exception {
        return getLeft() + contentOffset;
    }

    final float getLineTop() throws Exception {
        return getTop();
    }

    final float getLineHeight() throws Exception {
        return getHeight();
    }

    final BorderInfo getLeftBorder() {
        return leftBorder;
    }

    final BorderInfo getRightBorder() {
        return rightBorder;
    }

    final BorderInfo getTopBorder() {
        return topBorder;
    }

    final BorderInfo getBottomBorder() {
        return bottomBorder;
    }

    /**
     * Sets the borders of the line (a side without a border takes a border that draws nothing).
     */
    final void setBorders(BorderInfo left, BorderInfo right, BorderInfo top, BorderInfo bottom, boolean continued) {
        leftBorder = left == null ? new BorderInfo() : left;
        rightBorder = right == null ? new BorderInfo() : right;
        topBorder = top == null ? new BorderInfo() : top;
        bottomBorder = bottom == null ? new BorderInfo() : bottom;
        borderContinued = continued;
    }

    final boolean hasBorders() {
        return leftBorder.isVisible() || rightBorder.isVisible() || topBorder.isVisible() || bottomBorder.isVisible();
    }

    /**
     * Whether the border goes on around the next line (of the same paragraph, or of the next
     * paragraph with the same borders), so it is drawn with it.
     */
    final boolean isBorderContinued() {
        return borderContinued;
    }

    /**
     * The rectangle the line's borders run along.
     */
    final BrushTransform getBorderBounds() throws Exception {
        return new BrushTransform(getLineLeft(), getLineTop(), getWidth() - contentOffset, getLineHeight());
    }

    final Separators getSeparators() {
        return separators;
    }

    final void setSeparators(float[] positions) {
        separators = positions == null || positions.length == 0 ? NO_SEPARATORS : new Separators(positions);
    }

    /**
     * The bookmarks that start on the line; null where none does.
     */
    final Iterable getBookmarks() {
        return bookmarks;
    }

    final void addBookmark(BookmarkLayout bookmark) {
        if (bookmarks == null) {
            bookmarks = new ArrayList<BookmarkLayout>();
        }
        bookmarks.add(bookmark);
    }
}
