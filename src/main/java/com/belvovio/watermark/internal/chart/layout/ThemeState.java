package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorMapping;

/**
 * The colour map override of a chart (c:chartSpace/c:clrMapOvr, ECMA-376 Part 1, 21.2; a
 * CT_ColorMapping as a:clrMap is, 20.1.6.2): where the chart has one, its scheme colours (a:schemeClr,
 * ST_SchemeColorVal) are taken to the theme's colour scheme (ST_ColorSchemeIndex) through it
 * instead of through the colour map of the slide's master.
 */
class ThemeState
{
    private final Chart chart;
    private ColorMapping colorMapping;

    ThemeState(Chart chart)
    {
        this.chart = chart;
    }

    final Chart getChart()
    {
        return chart;
    }

    /**
     * The chart's own colour map (c:clrMapOvr), or null where it has none.
     */
    final ColorMapping getColorMapping()
    {
        return colorMapping;
    }

    final void setColorMapping(ColorMapping value)
    {
        colorMapping = value;
    }

    /**
     * Whether the chart maps its scheme colours itself (it has a c:clrMapOvr).
     */
    final boolean isOverridden()
    {
        return colorMapping != null;
    }

    final boolean isEnabled()
    {
        return isOverridden();
    }

    /**
     * The colour scheme index (0 dk1, 1 lt1, 2 dk2, 3 lt2, 4-9 accent1-6, 10 hlink, 11 folHlink)
     * that a scheme colour (ST_SchemeColorVal, in its schema order: bg1, tx1, bg2, tx2, accent1-6,
     * hlink, folHlink, phClr, dk1, lt1, dk2, lt2) stands for in this chart. Without an override
     * map the default one applies (bg1 lt1, tx1 dk1, bg2 lt2, tx2 dk2, the others themselves);
     * phClr, which no map names, keeps -1.
     */
    final byte mapSchemeColor(int schemeColor)
    {
        ColorMapping map = colorMapping;
        switch (schemeColor)
        {
            case 0:
                return map != null ? map.getBg1() : 1;
            case 1:
                return map != null ? map.getTx1() : 0;
            case 2:
                return map != null ? map.getBg2() : 3;
            case 3:
                return map != null ? map.getTx2() : 2;
            case 4:
                return map != null ? map.getAccent1() : 4;
            case 5:
                return map != null ? map.getAccent2() : 5;
            case 6:
                return map != null ? map.getAccent3() : 6;
            case 7:
                return map != null ? map.getAccent4() : 7;
            case 8:
                return map != null ? map.getAccent5() : 8;
            case 9:
                return map != null ? map.getAccent6() : 9;
            case 10:
                return map != null ? map.getHlink() : 10;
            case 11:
                return map != null ? map.getFolHlink() : 11;
            case 13:
            case 14:
            case 15:
            case 16:
                return (byte) (schemeColor - 13);
            default:
                return -1;
        }
    }
}
