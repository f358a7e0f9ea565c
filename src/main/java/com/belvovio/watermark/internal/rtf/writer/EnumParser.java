package com.belvovio.watermark.internal.rtf.writer;

/**
 * Numbered RTF control word values as the values the document settings hold.
 */
final class EnumParser
{
    private EnumParser()
    {
    }

    /**
     * \stylesortmethodN (RTF 1.9.1): by name 0, by priority 1, default 2, by font 3, by the style it
     * is based on 4, by type 5, the ST_StyleSort numbering the settings keep; by name for another
     * value.
     */
    static int parseStyleSortMethod(int value)
    {
        return value >= 0 && value <= 5 ? value : 0;
    }

    /**
     * The position of a value in the list of an ECMA-376 part 1 chart simple type; -1 for a value
     * the list does not hold.
     */
    private static int indexIn(String[] values, String value)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (values[i].equals(value))
            {
                return i;
            }
        }
        return -1;
    }

    /** ST_LegendPos (21.2.3.24), numbered in the schema's order: 0 b, 1 tr, 2 l, 3 r, 4 t. */
    static int parseLegendPosition(String value)
    {
        return indexIn(new String[] {"b", "tr", "l", "r", "t"}, value);
    }

    /** ST_Orientation (21.2.3.30), numbered in the schema's order: 0 maxMin, 1 minMax. */
    static int parseOrientation(String value)
    {
        return indexIn(new String[] {"maxMin", "minMax"}, value);
    }

    /** ST_BuiltInUnit (21.2.3.6), numbered in the schema's order: 0 hundreds, 1 thousands, 2 tenThousands, 3 hundredThousands, 4 millions, 5 tenMillions, 6 hundredMillions, 7 billions, 8 trillions. */
    static int parseBuiltInUnit(String value)
    {
        return indexIn(new String[] {"hundreds", "thousands", "tenThousands", "hundredThousands", "millions", "tenMillions", "hundredMillions", "billions", "trillions"}, value);
    }

    /** ST_LayoutMode (21.2.3.21), numbered in the schema's order: 0 edge, 1 factor. */
    static int parseLayoutMode(String value)
    {
        return indexIn(new String[] {"edge", "factor"}, value);
    }

    /** ST_LayoutTarget (21.2.3.22), numbered in the schema's order: 0 inner, 1 outer. */
    static int parseLayoutTarget(String value)
    {
        return indexIn(new String[] {"inner", "outer"}, value);
    }

    /** ST_PictureFormat (21.2.3.32), numbered in the schema's order: 0 stretch, 1 stack, 2 stackScale. */
    static int parsePictureFormat(String value)
    {
        return indexIn(new String[] {"stretch", "stack", "stackScale"}, value);
    }

    /** ST_MarkerStyle (21.2.3.27), numbered in the schema's order: 0 circle, 1 dash, 2 diamond, 3 dot, 4 none, 5 picture, 6 plus, 7 square, 8 star, 9 triangle, 10 x, 11 auto. */
    static int parseMarkerSymbol(String value)
    {
        return indexIn(new String[] {"circle", "dash", "diamond", "dot", "none", "picture", "plus", "square", "star", "triangle", "x", "auto"}, value);
    }

    /** ST_DLblPos (21.2.3.11), numbered in the schema's order: 0 bestFit, 1 b, 2 ctr, 3 inBase, 4 inEnd, 5 l, 6 outEnd, 7 r, 8 t. */
    static int parseDataLabelPosition(String value)
    {
        return indexIn(new String[] {"bestFit", "b", "ctr", "inBase", "inEnd", "l", "outEnd", "r", "t"}, value);
    }

    /** ST_ErrBarType (21.2.3.15), numbered in the schema's order: 0 both, 1 minus, 2 plus. */
    static int parseErrorBarType(String value)
    {
        return indexIn(new String[] {"both", "minus", "plus"}, value);
    }

    /** ST_ErrDir (21.2.3.16), numbered in the schema's order: 0 x, 1 y. */
    static int parseErrorDirection(String value)
    {
        return indexIn(new String[] {"x", "y"}, value);
    }

    /** ST_ErrValType (21.2.3.17), numbered in the schema's order: 0 cust, 1 fixedVal, 2 percentage, 3 stdDev, 4 stdErr. */
    static int parseErrorValueType(String value)
    {
        return indexIn(new String[] {"cust", "fixedVal", "percentage", "stdDev", "stdErr"}, value);
    }

    /** ST_TrendlineType (21.2.3.51), numbered in the schema's order: 0 exp, 1 linear, 2 log, 3 movingAvg, 4 poly, 5 power. */
    static int parseTrendlineType(String value)
    {
        return indexIn(new String[] {"exp", "linear", "log", "movingAvg", "poly", "power"}, value);
    }

    /** ST_BarDir (21.2.3.3), numbered in the schema's order: 0 bar, 1 col. */
    static int parseBarDirection(String value)
    {
        return indexIn(new String[] {"bar", "col"}, value);
    }

    /** ST_DispBlanksAs (21.2.3.10), numbered in the schema's order: 0 span, 1 gap, 2 zero. */
    static int parseDisplayBlanksAs(String value)
    {
        return indexIn(new String[] {"span", "gap", "zero"}, value);
    }

    /** ST_BarGrouping (21.2.3.4), numbered in the schema's order: 0 percentStacked, 1 clustered, 2 standard, 3 stacked. */
    static int parseGrouping(String value)
    {
        return indexIn(new String[] {"percentStacked", "clustered", "standard", "stacked"}, value);
    }

    /** ST_OfPieType (21.2.3.29), numbered in the schema's order: 0 pie, 1 bar. */
    static int parseOfPieType(String value)
    {
        return indexIn(new String[] {"pie", "bar"}, value);
    }

    /** ST_RadarStyle (21.2.3.37), numbered in the schema's order: 0 standard, 1 marker, 2 filled. */
    static int parseRadarStyle(String value)
    {
        return indexIn(new String[] {"standard", "marker", "filled"}, value);
    }

    /** ST_ScatterStyle (21.2.3.40), numbered in the schema's order: 0 none, 1 line, 2 lineMarker, 3 marker, 4 smooth, 5 smoothMarker. */
    static int parseScatterStyle(String value)
    {
        return indexIn(new String[] {"none", "line", "lineMarker", "marker", "smooth", "smoothMarker"}, value);
    }

    /** ST_Shape (21.2.3.42), numbered in the schema's order: 0 cone, 1 coneToMax, 2 box, 3 cylinder, 4 pyramid, 5 pyramidToMax. */
    static int parseShape(String value)
    {
        return indexIn(new String[] {"cone", "coneToMax", "box", "cylinder", "pyramid", "pyramidToMax"}, value);
    }

    /** ST_SizeRepresents (21.2.3.45), numbered in the schema's order: 0 area, 1 w. */
    static int parseSizeRepresents(String value)
    {
        return indexIn(new String[] {"area", "w"}, value);
    }

    /** ST_SplitType (21.2.3.46), numbered in the schema's order: 0 auto, 1 cust, 2 percent, 3 pos, 4 val. */
    static int parseSplitType(String value)
    {
        return indexIn(new String[] {"auto", "cust", "percent", "pos", "val"}, value);
    }
}
