package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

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
    }

    /**
     * The items broken.
     */
    protected final GenericList<LayoutNode> items = new GenericList<LayoutNode>();

    /**
     * Whether the parts are to come out of even length.
     */
    protected boolean balanced;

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
}
