package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.c.a.pd.internal.fo.FoNode;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;
import com.belvovio.watermark.internal.c.a.pd.internal.units.Spacing;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The breaking of a sequence of layout items into lines or columns (Knuth and Plass's
 * breakpoints): the items, whether the parts are to be balanced, and the weighing of a break.
 * The search over the feasible breaks that runs the weighing is no file's yet.
 */
public class BreakAlgorithm {
    /**
     * Told of the breaks made.
     */
    public interface BreakListener {
        /**
         * A part (of the given index) is longer than the room it is broken for by the given
         * amount (millipoints); node is the formatting object laid out, where known.
         */
        void onBreak(int index, int height, FoNode node);
    }

    /**
     * The items broken.
     */
    protected final GenericList<LayoutNode> items = new GenericList<LayoutNode>();

    /**
     * Whether the parts are to come out of even length.
     */
    protected boolean balanced;

    /**
     * The total width of the items broken (from the sequence's first item not ignored).
     */
    public int lineWidth;

    private final GenericList<Item> lines = new GenericList<Item>();

    private final Block block;
    private final ThemeContext theme;
    private final BreakListener listener;
    private final int start;
    private final int end;
    private final Spacing spacingBefore;
    private final Spacing spacingAfter;
    private final boolean enabled;
    private final boolean firstFlag;
    private final boolean secondFlag;

    public BreakAlgorithm(Block block, ThemeContext theme, BreakListener listener, int start, int end,
            Spacing spacingBefore, Spacing spacingAfter, boolean enabled, boolean firstFlag, boolean secondFlag) {
        this.block = block;
        this.theme = theme;
        this.listener = listener;
        this.start = start;
        this.end = end;
        this.spacingBefore = spacingBefore;
        this.spacingAfter = spacingAfter;
        this.enabled = enabled;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    /**
     * The demerits of a break at breakType (the item at index) that ends the part starting at
     * candidate: the demerits computed for it, as they stand; a breaker that weighs its breaks
     * otherwise overrides this.
     */
    protected double computeBadness(LineBreakModel.Candidate candidate, BreakType breakType, int index, double demerits) {
        return demerits;
    }

    /**
     * The breaks found, in order: each ends a part (its item index, Break.getWidth()).
     */
    public GenericList<Item> getLines() {
        return lines;
    }

    /**
     * Keeps the last break only: the parts are then laid out as one.
     */
    public void finishLine() {
        while (lines.size() > 1) {
            lines.removeAt(0);
        }
    }

    /**
     * Breaks the sequence (from its item sequence.width on) into parts of at most the given
     * length (0: no limit) and gives their number. A part ends at a forced penalty, or at the last
     * feasible break (a penalty, or space after content) before the part would grow too long,
     * first fit; a part with no feasible break runs long and the listener is told by how much.
     * Where parts may not overflow (the enabled flag), such a part is cut before the item that
     * makes it too long.
     */
    public int findBreaks(Start sequence, int length) {
        items.clear();
        items.addAll(sequence);
        lines.clear();
        int first = Math.max(sequence.width, 0);
        lineWidth = Measure.sumWidths(items, first, items.size() - 1);
        int start = first;
        int partLength = 0;
        int lastBreak = -1;
        int lengthAtBreak = 0;
        for (int i = start; i < items.size(); i++) {
            LayoutNode node = items.get(i);
            boolean forced = node instanceof Penalty && ((Penalty) node).getBreakType() == BreakType.FORCED;
            if (forced) {
                addBreak(i, partLength, length);
                start = i + 1;
                partLength = 0;
                lastBreak = -1;
                continue;
            }
            if (i > start && isFeasible(i)) {
                lastBreak = i;
                lengthAtBreak = partLength;
            }
            partLength += node.getWidth();
            if (length > 0 && partLength > length) {
                if (lastBreak >= 0) {
                    addBreak(lastBreak, lengthAtBreak, length);
                    partLength -= lengthAtBreak + items.get(lastBreak).getWidth();
                    start = lastBreak + 1;
                    lastBreak = -1;
                } else if (enabled && i > start) {
                    addBreak(i - 1, partLength - node.getWidth(), length);
                    partLength = node.getWidth();
                    start = i;
                }
            }
        }
        if (start < items.size() || lines.isEmpty()) {
            addBreak(items.size() - 1, partLength, length);
        }
        return lines.size();
    }

    // A break may stand at a penalty, or at space that follows content.
    private boolean isFeasible(int index) {
        LayoutNode node = items.get(index);
        if (node instanceof Penalty) {
            return true;
        }
        return node.isBlank() && !items.get(index - 1).isBlank();
    }

    private void addBreak(int index, int partLength, int length) {
        if (length > 0 && partLength > length && listener != null) {
            listener.onBreak(lines.size(), partLength - length, block == null ? null : block.getNode());
        }
        lines.addItem(new Break(block, index));
    }
}
