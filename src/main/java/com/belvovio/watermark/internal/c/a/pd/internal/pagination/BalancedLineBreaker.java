/*
 * Scores line-break candidates so that text splits into lines of similar width within a fixed line
 * count. On first use it caches the total width from the candidate's start to the last item, and
 * divides it by the line limit to get a target width per line. A candidate's demerits are the
 * distance between the target and the width before the break, plus the average width left per
 * remaining line. Any break on or past the limit scores Double.MAX_VALUE.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.units.Spacing;

public class BalancedLineBreaker extends BreakAlgorithm {
    private int maxLines;
    private int totalWidth;
    private int averageWidth;
    
    public BalancedLineBreaker(Block block, com.belvovio.watermark.internal.c.a.pd.internal.pagination.ThemeContext theme, BreakListener listener, int start, int end, Spacing spacingBefore, Spacing spacingAfter, boolean enabled, int maxLines) {
        super(block, theme, listener, start, end, spacingBefore, spacingAfter, enabled, false, false);
        this.maxLines = maxLines;
        balanced = true;
    }
    
    @Override
    protected double computeBadness(LineBreakModel.Candidate candidate, com.belvovio.watermark.internal.c.a.pd.internal.pagination.BreakType breakType, int index, double demerits) {
    	super.computeBadness(candidate, breakType, index, demerits);
        int remainingLines = maxLines - candidate.lineNumber;
        int share;
        int breakIndex = items.indexOf(breakType);
        // The cache is filled on the first call only, measured from that call's candidate start,
        // because zero marks it as unset.
        if (totalWidth == 0) {
        	totalWidth = Measure.sumWidths(items, candidate.startIndex, items.size() - 1);
            // Integer division: a total of 3000 over 3 lines gives a target of 1000. maxLines must
            // not be zero.
            averageWidth = totalWidth / maxLines;
        }
        int parent = Measure.sumWidths(items, candidate.startIndex, breakIndex - 1);
        int length = Measure.sumWidths(items, breakIndex - 1, items.size() - 1);
        if (remainingLines > 0) {
            share = length / remainingLines;
        } else {
            share = 0;
        }
        // Widths are scaled down by 1000. A target of 1000 with 1400 before the break gives
        // deviation -0.4 and demerits 0.4. Beyond 2 lines only a positive deviation is scaled by
        // 1.2; otherwise only a negative one is.
        double deviation = (averageWidth - parent) / 1000.0F;
        demerits = MathHelper.abs(deviation);
        if (maxLines > 2) {
            if (deviation > 0.0) {
                demerits *= 1.2F;
            }
        } else if (deviation < 0.0) {
            demerits *= 1.2F;
        }
        demerits = demerits + share / 1000.0F;
        if (candidate.lineNumber >= maxLines) {
            demerits = Double.MAX_VALUE;
        }
        return demerits;
    }
}
