package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of laying paragraphs out in a rectangle: the paragraphs (or their heads) that were
 * placed, the paragraphs (or tails) that did not fit, the last text segment placed, and the indent
 * of the lines after a paragraph's first.
 */
public abstract class ParagraphLayout extends TextBlock {
    private final ParagraphList remainder = new ParagraphList(new ArrayList<Paragraph>());
    private final ParagraphList placed = new ParagraphList(getParagraphs());
    private Rectangle2 rectangle;
    private float subsequentLinesIndent;

    /** Lays the paragraphs out again where something they depend on changed. */
    protected abstract void ensureLayout();

    /** Marks the layout as out of date. */
    protected abstract void invalidate();

    /** The paragraphs placed in the rectangle, first to last; one-based. */
    public ParagraphList getPlaced() {
        ensureLayout();
        return placed;
    }

    /** The paragraphs left over, in the order they are to go on; one-based. */
    public ParagraphList getRemainder() {
        ensureLayout();
        return remainder;
    }

    /** The remainder is the given paragraph alone (a tail cut off by the caller). */
    public void setRemainder(Paragraph paragraph) {
        ensureLayout();
        remainder.clear();
        if (paragraph != null) {
            remainder.add(paragraph);
        }
    }

    protected ParagraphList placedList() {
        return placed;
    }

    protected ParagraphList remainderList() {
        return remainder;
    }

    /** The last text segment placed; null where nothing was. */
    public abstract PageItemRef getLastFragment();

    /** The same as getLastFragment: the segment a caller may still append to (leaders). */
    public PageItemRef getSegment() {
        return getLastFragment();
    }

    /** The rectangle the text is laid out in. */
    public Rectangle2 getRectangle() {
        return rectangle;
    }

    public void setRectangle(Rectangle2 value) {
        this.rectangle = value;
        invalidate();
    }

    /** The indent of a paragraph's lines after its first, from the left edge. */
    public float getSubsequentLinesIndent() {
        return subsequentLinesIndent;
    }

    public void setSubsequentLinesIndent(float value) {
        this.subsequentLinesIndent = value;
        invalidate();
    }

    /** Paragraphs counted from one, as the callers index them. */
    public static final class ParagraphList {
        private final List<Paragraph> items;

        ParagraphList(List<Paragraph> items) {
            this.items = items;
        }

        public int size() {
            return items.size();
        }

        /** The paragraph at a one-based index. */
        public Paragraph getItem(int index) {
            return items.get(index - 1);
        }

        /** Removes the paragraph at a one-based index. */
        public void removeAt(int index) {
            items.remove(index - 1);
        }

        void add(Paragraph paragraph) {
            items.add(paragraph);
        }

        void clear() {
            items.clear();
        }
    }
}
