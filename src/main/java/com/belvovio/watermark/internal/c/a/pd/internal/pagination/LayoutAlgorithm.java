package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The breaking of a block's content into parts (pages, columns, or the one part of a region)
 * and the adding of each part's areas: the elements are gathered from the content, broken, and
 * the positions of each part handed back to the blocks that made them.
 */
public abstract class LayoutAlgorithm {
    private Color2 context;

    /** Tells the observers of element lists of the gathered elements. */
    protected abstract void addFootnoteContent(GenericList<LayoutNode> items);

    /** Whether a part may be cut where it would overflow (else it runs long). */
    protected abstract boolean isBreakable();

    /** What is told of parts that run long; none where nobody is. */
    protected abstract BreakAlgorithm.BreakListener createListener();

    /** The top block whose content is broken. */
    protected abstract Block getParent();

    /**
     * The context the content's elements are gathered and its areas added in, made from the
     * given one: its limit, reference width and writing mode carry over.
     */
    protected Color2 copyWithIndex(Color2 color) {
        Color2 copy = new Color2(0, color);
        copy.setStyle(color.getStyle());
        copy.setLevel(color.getLevel());
        copy.setBox(color.getBox());
        return copy;
    }

    /** The next elements of the content (all that are left, or the next run of them). */
    protected abstract GenericList<LayoutNode> breakLines(Color2 color, int availableWidth);

    /** The alignment the elements are gathered for (display-align). */
    protected abstract int getMinLines();

    /** Whether the content has elements not gathered yet. */
    protected abstract boolean canBreak();

    /** Adds the areas of the positions the cursor walks. */
    protected abstract <T> void layoutChildren(Cursor<T> cursor, Color2 color);

    /**
     * The breaks are found (lineCount parts of the sequence first; effective is the sequence
     * broken): adds the parts' areas.
     */
    protected abstract void visitBreak(BreakAlgorithm algorithm, int lineCount, Start first, Start last);

    /** A part's areas are added. */
    protected abstract void visitEnd(BreakAlgorithm algorithm, Break line);

    /** The child block being laid out, where one is. */
    protected abstract Block getNextFrame();

    /**
     * Lays the content out into parts of the given height (unbounded where the height is
     * automatic): gathers its elements, breaks them, and adds each part's areas.
     */
    public void layout(int height, boolean autoHeight, Color2 color) {
        context = copyWithIndex(color);
        Start sequence = new Start();
        while (canBreak()) {
            GenericList<LayoutNode> items = breakLines(context, getMinLines());
            if (items == null || items.size() == 0) {
                break;
            }
            sequence.addAll(items);
        }
        if (sequence.size() == 0) {
            return;
        }
        addFootnoteContent(sequence);
        BreakAlgorithm algorithm = new BreakAlgorithm(getParent(), null, createListener(), getMinLines(),
                getMinLines(), null, null, isBreakable(), autoHeight, false);
        int parts = algorithm.findBreaks(sequence, autoHeight ? 0 : height);
        visitBreak(algorithm, parts, sequence, sequence);
    }

    /**
     * Adds the areas of the first lineCount parts of the broken sequence (last), each part's
     * positions handed to layoutChildren.
     */
    protected void layoutBreak(BreakAlgorithm algorithm, int lineCount, Start first, Start last) {
        GenericList<Item> breaks = algorithm.getLines();
        int start = Math.max(last.width, 0);
        for (int part = 0; part < lineCount && part < breaks.size(); part++) {
            Break line = (Break) breaks.get(part);
            int end = Math.min(line.getWidth(), last.size() - 1);
            if (end >= start) {
                layoutChildren(new Cursor<LayoutNode>(last.subList(start, end + 1).iterator()), context);
            }
            visitEnd(algorithm, line);
            start = end + 1;
        }
    }
}
