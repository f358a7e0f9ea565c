package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.LongPoint;

import java.util.Arrays;

/**
 * A shape's own geometry (ECMA-376 Part 1, 20.1.9.8 a:custGeom) as a VML shape type or a legacy
 * shape describes it: the adjust values (a:avLst), the guides (a:gdLst), the adjust handles
 * (a:ahLst) and connection sites (a:cxnLst) as given, the paths (a:pathLst) and the text rectangle
 * (a:rect) between its top-left and bottom-right corners. The kind is the preset shape the geometry
 * stands for, 0 for none.
 */
class CustomGeometry
{
    private int kind;
    private AdjustValue[] adjustValues;
    private GuideFormula[] guides;
    private Object[] handles;
    private Object[] connectionSites;
    private GeometryPath[] paths;
    private LongPoint textTopLeft;
    private LongPoint textBottomRight;

    CustomGeometry(AdjustValue[] adjustValues, GuideFormula[] guides, Object[] handles, Object[] connectionSites,
            GeometryPath[] paths, LongPoint textTopLeft, LongPoint textBottomRight)
    {
        this.adjustValues = adjustValues != null ? adjustValues : new AdjustValue[0];
        this.guides = guides != null ? guides : new GuideFormula[0];
        this.handles = handles;
        this.connectionSites = connectionSites;
        this.paths = paths != null ? paths : new GeometryPath[0];
        this.textTopLeft = textTopLeft;
        this.textBottomRight = textBottomRight;
    }

    int getKind()
    {
        return kind;
    }

    AdjustValue[] getAdjustValues()
    {
        return adjustValues;
    }

    GuideFormula[] getGuides()
    {
        return guides;
    }

    GeometryPath[] getPaths()
    {
        return paths;
    }

    LongPoint getTextTopLeft()
    {
        return textTopLeft;
    }

    LongPoint getTextBottomRight()
    {
        return textBottomRight;
    }

    /**
     * Empties the geometry and sets the preset shape it stands for.
     */
    void reset(int kind)
    {
        this.kind = kind;
        adjustValues = new AdjustValue[0];
        guides = new GuideFormula[0];
        handles = null;
        connectionSites = null;
        paths = new GeometryPath[0];
        textTopLeft = null;
        textBottomRight = null;
    }

    /** Appends adjust values after those the geometry has. */
    void add(AdjustValue[] values)
    {
        adjustValues = concat(adjustValues, values);
    }

    /** Appends guides after those the geometry has. */
    void add(GuideFormula[] values)
    {
        guides = concat(guides, values);
    }

    /** Appends paths after those the geometry has. */
    void add(GeometryPath[] values)
    {
        paths = concat(paths, values);
    }

    /**
     * The value of a path or guide argument, as the geometry's encoded references give it: a guide
     * slot (below -27273042329600; slot s is -27273042329601 - s, the built-in guides first, so
     * guide i is slot 11 + i) reads the computed slot values, an adjust value (above 27273042316900;
     * 27273042316901 is the first) reads the geometry's adjust values, anything else is the number
     * itself. The slot flags are not needed for the value.
     */
    float evaluate(double[] slotValues, byte[] slotFlags, long value)
    {
        if (value < -27273042329600L)
            return (float) slotValues[(int) (-27273042329600L - value - 1L)];
        if (value <= 27273042316900L)
            return value;
        return adjustValues[(int) (value - 27273042316900L - 1L)].getValue();
    }

    private static <T> T[] concat(T[] first, T[] second)
    {
        if (second == null || second.length == 0)
            return first;
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
