package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The segments of a line between two tabs, put in visual order on their own: a tab is a segment
 * separator that ends the reordering of the text before it (Unicode Standard Annex #9, rule L1),
 * so a tab makes a group of its own.
 */
final class SegmentGroup {
    private static final int TAB_KIND = 12803;

    private final ArrayList<SpanSegment> segments = new ArrayList<SpanSegment>();
    private final boolean separator;

    SegmentGroup(Span first, boolean rightToLeft) throws Exception {
        this.separator = first.getKind() == TAB_KIND;
    }

    /**
     * Whether the run goes on in this group: neither it nor the group is a tab.
     */
    boolean accepts(Span run, boolean rightToLeft) throws Exception {
        return !separator && run.getKind() != TAB_KIND;
    }

    void addSegment(SpanSegment segment) {
        segments.add(segment);
    }

    /**
     * Adds the group's runs to the result. The line's builder reverses the whole result of a
     * right-to-left line afterwards, so the runs are added here in the order that reversal turns
     * into the visual one. Runs already in the order of their levels (levelOrdered) keep it;
     * otherwise a segment against the line's direction is reversed, and where every run is
     * right-to-left text (allRightToLeft) on a left-to-right line the segments are one
     * right-to-left embedding: their order is reversed too, the numbers in it keeping theirs.
     */
    void appendTo(ArrayList result, boolean rightToLeft, boolean allRightToLeft, boolean levelOrdered) {
        if (levelOrdered) {
            ArrayList runs = new ArrayList();
            for (SpanSegment segment : segments) {
                runs.addAll(segment.getRuns());
            }
            if (rightToLeft) {
                Collections.reverse(runs);
            }
            result.addAll(runs);
            return;
        }
        ArrayList<SpanSegment> order = new ArrayList<SpanSegment>(segments);
        boolean embedding = allRightToLeft && !rightToLeft;
        if (embedding) {
            Collections.reverse(order);
        }
        for (SpanSegment segment : order) {
            ArrayList runs = new ArrayList(segment.getRuns());
            if (segment.isRightToLeft() != rightToLeft) {
                Collections.reverse(runs);
            }
            result.addAll(runs);
        }
    }
}
