package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.c.a.pd.internal.common.LineBox;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;
import java.util.List;

/**
 * A space at the start or end of an inline box's content (space-start, space-end, XSL-FO 1.1
 * 7.11.6, 7.11.5), laid out as a box of its width that no break is made at.
 */
public class Spacing extends LayoutNode {
    private final int width;

    public Spacing(int width) {
        this.width = width;
        setPosition(new LayoutItem(null));
    }

    @Override
    public boolean isBlank() {
        return false;
    }

    @Override
    public int getWidth() {
        return width;
    }

    /** Puts a space of the width before the content of the first line sequence. */
    public static void applyStart(List<LineBox> lines, int width) {
        if (!lines.isEmpty()) {
            lines.get(0).add(0, new Spacing(width));
        }
    }

    /** Puts a space of the width after the content of the last line sequence. */
    public static void applyEnd(List<LineBox> lines, int width) {
        if (!lines.isEmpty()) {
            lines.get(lines.size() - 1).add(new Spacing(width));
        }
    }
}
