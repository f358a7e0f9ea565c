package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.c.a.pd.internal.context.LayoutContext;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.units.Length;
import java.awt.Color;

/**
 * Sets the traits of a box's area (XSL-FO 1.1 4.2.2, 7.8, 7.9, 7.10): background, opacity,
 * borders, margins, conditional start and end offsets, vertical alignment.
 */
public final class BoxLayout {
    private BoxLayout() {
    }

    public static void applyBackground(BlockElement area, Color background) {
        if (background != null) {
            area.setTrait("background-color", background);
        }
    }

    public static void applyOpacity(BlockElement area, float opacity) {
        if (opacity < 1f) {
            area.setTrait("opacity", Math.max(0f, opacity));
        }
    }

    /** The borders of the sides across the line (before and after). */
    public static void applyBorders(BlockElement area, LayoutContext.Borders borders, LayoutContainer box) {
        area.setTrait("border-before", borders.getWidths().getBefore());
        area.setTrait("border-after", borders.getWidths().getAfter());
    }

    /**
     * The start offset on the first area of the box (flag 32), the end offset on its last (flag
     * 128): conditional offsets are discarded where the box is broken (4.3.1).
     */
    public static void applyOffsets(BlockElement area, int flags, Length start, Length end) {
        if (start != null && (flags & Color2.FIRST_AREA) != 0) {
            area.setTrait("offset-start", start.resolve(null));
        }
        if (end != null && (flags & Color2.LAST_AREA) != 0) {
            area.setTrait("offset-end", end.resolve(null));
        }
    }

    /** The start border on the sides flagged (left, right, top, bottom). */
    public static void applyStartBorders(BlockElement area, LayoutContext.Borders borders, boolean left, boolean right,
            boolean top, boolean bottom, LayoutContainer box) {
        applySides(area, borders.getWidth(false, box), left, right, top, bottom);
    }

    /** The end border on the sides flagged (left, right, top, bottom). */
    public static void applyEndBorders(BlockElement area, LayoutContext.Borders borders, boolean left, boolean right,
            boolean top, boolean bottom, LayoutContainer box) {
        applySides(area, borders.getWidth(true, box), left, right, top, bottom);
    }

    /**
     * The margins along the line, and the offset of the content from the area's left edge (the
     * left margin and the start border).
     */
    public static void applyMargins(BlockElement area, LayoutContext.Borders borders, LayoutContext.Margins margins,
            LayoutContainer box) {
        int left = margins.left.resolve(box);
        int right = margins.right.resolve(box);
        area.setTrait("margin-left", left);
        area.setTrait("margin-right", right);
        area.setTrait("content-offset", left + borders.getWidth(false, box));
    }

    public static void applyAlignment(BlockElement area, int verticalAlign, int lineHeight) {
        area.setTrait("vertical-align", verticalAlign);
        area.setTrait("line-height", lineHeight);
    }

    private static void applySides(BlockElement area, int width, boolean left, boolean right, boolean top,
            boolean bottom) {
        if (left) {
            area.setTrait("border-left", width);
        }
        if (right) {
            area.setTrait("border-right", width);
        }
        if (top) {
            area.setTrait("border-top", width);
        }
        if (bottom) {
            area.setTrait("border-bottom", width);
        }
    }
}
