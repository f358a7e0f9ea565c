package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Base of the settings that a layout algorithm reads from its dgm:param children (DiagramML,
 * ECMA-376 Part 1, 21.4.2): the horizontal and vertical alignment that every algorithm takes
 * (horzAlign and vertAlign), and the parsers of the parameter values.
 * <p>
 * The subclasses name the pair by their own use: the group rule as kind and flags, the connector
 * label as primary and secondary mode, the linear layout as horizontal and vertical alignment;
 * the layout rules read it back as the horizontal and vertical gap. An alignment is 0 for none,
 * 1 for left or top, 2 for centre or middle (the schema's default) and 3 for right or bottom.
 */
abstract class SettingsBase
{
    private int horizontal = 2;
    private int vertical = 2;

    public final int getHorizontalGap()
    {
        return horizontal;
    }

    public final int getVerticalGap()
    {
        return vertical;
    }

    /** The horizontal alignment (= {@link #getHorizontalGap()}), the linear layout's name. */
    public final int getHorizontalAlign()
    {
        return horizontal;
    }

    /** The vertical alignment (= {@link #getVerticalGap()}), the linear layout's name. */
    public final int getVerticalAlign()
    {
        return vertical;
    }

    protected final void setKind(int value)
    {
        horizontal = value;
    }

    protected final void setFlags(int value)
    {
        vertical = value;
    }

    protected final void setPrimaryMode(int value)
    {
        horizontal = value;
    }

    protected final void setSecondaryMode(int value)
    {
        vertical = value;
    }

    protected final void setHorizontalAlign(int value)
    {
        horizontal = value;
    }

    protected final void setVerticalAlign(int value)
    {
        vertical = value;
    }

    /** ST_HorizontalAlignment: l, ctr, r, none; other text gives the default, ctr. */
    protected static int parseHorizontalAlign(String value)
    {
        if ("none".equals(value))
            return 0;
        if ("l".equals(value))
            return 1;
        if ("r".equals(value))
            return 3;
        return 2;
    }

    /** ST_VerticalAlignment: t, mid, b, none; other text gives the default, mid. */
    protected static int parseVerticalAlign(String value)
    {
        if ("none".equals(value))
            return 0;
        if ("t".equals(value))
            return 1;
        if ("b".equals(value))
            return 3;
        return 2;
    }

    protected static int parseKind(String value)
    {
        return parseHorizontalAlign(value);
    }

    protected static int parseFlags(String value)
    {
        return parseVerticalAlign(value);
    }

    protected static int parsePrimaryMode(String value)
    {
        return parseHorizontalAlign(value);
    }

    protected static int parseSecondaryMode(String value)
    {
        return parseVerticalAlign(value);
    }

    /**
     * ST_LinearDirection counted in alphabetical order as the parameter ids are: fromB 1, fromL 2
     * (the schema's default), fromR 3, fromT 4; other text gives 0.
     */
    protected static int parseDirection(String value)
    {
        if ("fromB".equals(value))
            return 1;
        if ("fromL".equals(value))
            return 2;
        if ("fromR".equals(value))
            return 3;
        if ("fromT".equals(value))
            return 4;
        return 0;
    }

    /** An xsd:double in the invariant form; text that does not parse gives the fallback. */
    protected static double parseDouble(String value, int fallback)
    {
        if (value == null)
            return fallback;
        try
        {
            return Double.parseDouble(StringHelper.trim(value));
        }
        catch (NumberFormatException e)
        {
            return fallback;
        }
    }
}
