package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AlgorithmElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParameterElement;

/**
 * Settings of the snake layout (DiagramML dgm:alg type "snake", ECMA-376 Part 1, 21.4.2), read from
 * the parameters of an algorithm element, their types counted as `TypeLookup` counts them: the
 * growth direction (grDir, 19: tL 0, the default, tR 1, bL 2, bR 3), the flow direction (flowDir,
 * 18: "row", the default, or "col"), the continue direction (contDir, 11: "sameDir", the default,
 * or "revDir", which alternates), the breakpoint (bkpt, 7: endCnv 0, the default, bal 1, fixed 2)
 * with its fixed count (bkPtFixedVal, 6, 2 by default), and the offset of the rows (off, 29: "ctr",
 * the default, keeps them compact; "off" offsets them), besides the horizontal and vertical
 * alignment of the base. A later parameter of the same type overwrites an earlier one.
 */
class FlowSettings extends SettingsBase
{
    private static final String[] DIRECTIONS = {"tL", "tR", "bL", "bR"};
    private static final String[] BREAKPOINTS = {"endCnv", "bal", "fixed"};

    private int direction;
    private boolean vertical;
    private boolean alternating;
    private int layoutMode;
    private int count = 2;
    private boolean compact = true;

    FlowSettings(AlgorithmElement algElt)
    {
        for (ParameterElement paramElt : algElt.getParameters())
        {
            String val = paramElt.getVal();
            switch (paramElt.getType())
            {
                case 19:
                    direction = indexOf(DIRECTIONS, val, direction);
                    break;
                case 18:
                    vertical = "col".equals(val);
                    break;
                case 11:
                    alternating = "revDir".equals(val);
                    break;
                case 7:
                    layoutMode = indexOf(BREAKPOINTS, val, layoutMode);
                    break;
                case 6:
                    count = (int) parseDouble(val, count);
                    break;
                case 29:
                    compact = !"off".equals(val);
                    break;
                case 21:
                    setHorizontalAlign(parseHorizontalAlign(val));
                    break;
                case 54:
                    setVerticalAlign(parseVerticalAlign(val));
                    break;
                default:
                    break;
            }
        }
    }

    private static int indexOf(String[] names, String value, int fallback)
    {
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].equals(value))
            {
                return i;
            }
        }
        return fallback;
    }

    /** The growth direction: 0 from the top left, 1 top right, 2 bottom left, 3 bottom right. */
    final int getDirection()
    {
        return direction;
    }

    /** Whether the items flow in columns. */
    final boolean isVertical()
    {
        return vertical;
    }

    /** Whether each row or column runs back the other way. */
    final boolean isAlternating()
    {
        return alternating;
    }

    /** Where rows break: 0 where the space ends, 1 balanced, 2 after a fixed count. */
    final int getLayoutMode()
    {
        return layoutMode;
    }

    /** The fixed number of items a row or column holds. */
    final int getCount()
    {
        return count;
    }

    /** Whether the rows stay aligned, not offset. */
    final boolean isCompact()
    {
        return compact;
    }

    /** The horizontal alignment (= getHorizontalGap). */
    final int getAlignX()
    {
        return getHorizontalGap();
    }

    /** The vertical alignment (= getVerticalGap). */
    final int getAlignY()
    {
        return getVerticalGap();
    }

    /** The horizontal alignment (= getHorizontalGap). */
    final int getGapX()
    {
        return getHorizontalGap();
    }

    /** The vertical alignment (= getVerticalGap). */
    final int getGapY()
    {
        return getVerticalGap();
    }
}
