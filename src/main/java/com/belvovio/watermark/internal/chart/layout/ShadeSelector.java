package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The colour of the edges of a 3-D pie slice (ShadedArcShape's outline pen) by the kind of edge the
 * pie layout asks for: 0 no edge (transparent), 1 the system's window text colour (black), 2 the
 * slice's own surface colour. The pie layout (PieChartLayout2) always asks for kind 1; any other
 * kind is drawn in the surface colour.
 */
final class ShadeSelector
{
    private ShadeSelector()
    {
    }

    /**
     * The edge colour of a slice of the given surface colour for the kind of edge.
     */
    static Color2 select(int edgeKind, Color2 surfaceColor)
    {
        switch (edgeKind)
        {
            case 0:
                return Color2.TRANSPARENT.copy();
            case 1:
                return Color2.BLACK.copy();
            default:
                return surfaceColor.copy();
        }
    }
}
