package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.TextFont;

/**
 * The format of one entry of a chart's legend (c:legendEntry, ECMA-376 Part 1, 21.2.2.94): whether
 * the entry is deleted from the legend (c:delete) and the font of its text (c:txPr; null where the
 * entry has none of its own and the legend's text applies).
 */
class LegendEntryFormat
{
    private boolean hide;
    private TextFont font;

    /**
     * Whether the entry is deleted from the legend (c:delete val="1").
     */
    final boolean getHide()
    {
        return hide;
    }

    final void setHide(boolean value)
    {
        hide = value;
    }

    /**
     * The font of the entry's text; null when the legend's text applies.
     */
    final TextFont getFont()
    {
        return font;
    }

    final void setFont(TextFont value)
    {
        font = value;
    }
}
