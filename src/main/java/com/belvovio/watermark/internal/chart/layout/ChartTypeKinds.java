package com.belvovio.watermark.internal.chart.layout;

/**
 * The grouping of a 3-D bar chart's type (c:grouping, ECMA-376 Part 1, 21.2.2.76) as the bar
 * layouts test it, over the chart type codes: stacked and percent stacked types put a category's
 * series in one slot (as the wall layout counts them), clustered types give each series a slot of
 * its own side by side; the standard types (series one behind the other) are neither.
 */
final class ChartTypeKinds
{
    private ChartTypeKinds()
    {
    }

    /** Stacked or percent stacked 3-D columns, bars, cylinders, cones and pyramids. */
    static boolean isStacked(int chartType)
    {
        switch (chartType)
        {
            case 4:
            case 5:
            case 8:
            case 9:
            case 12:
            case 13:
            case 16:
            case 17:
            case 36:
            case 37:
            case 39:
            case 40:
            case 42:
            case 43:
            case 45:
            case 46:
                return true;
            default:
                return false;
        }
    }

    /** Clustered 3-D columns, bars, cylinders, cones and pyramids. */
    static boolean isClustered(int chartType)
    {
        switch (chartType)
        {
            case 3:
            case 7:
            case 11:
            case 15:
            case 33:
            case 38:
            case 41:
            case 44:
                return true;
            default:
                return false;
        }
    }
}
