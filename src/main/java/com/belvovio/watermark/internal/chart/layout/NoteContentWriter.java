package com.belvovio.watermark.internal.chart.layout;

/**
 * The legend a chart holds (c:legend, ECMA-376 Part 1, 21.2.2.93; see LegendFormat), made for the
 * chart it belongs to; the chart names this class so. It is an element the layout places itself
 * unless a manual layout places it (an AutoLocationOption), as the layouts test it. Until set it
 * has the schema's defaults: at the right (c:legendPos "r"), not overlapped, placed automatically.
 */
class NoteContentWriter extends AutoLocationOption implements LegendInfo
{
    private final Chart chart;
    private final FillPair format;
    private int position = 2;
    private boolean overlay;
    private float x = Float.NaN;
    private float y = Float.NaN;
    private float width = Float.NaN;
    private float height = Float.NaN;

    NoteContentWriter(Chart chart)
    {
        this.chart = chart;
        this.format = new FillPair(chart);
    }

    /**
     * The legend's shape properties (c:spPr), owned by its chart.
     */
    @Override
    public PartDefault getFormat()
    {
        return format;
    }

    @Override
    public int getPosition()
    {
        return position;
    }

    void setPosition(int value)
    {
        position = value;
    }

    @Override
    public boolean getOverlay()
    {
        return overlay;
    }

    void setOverlay(boolean value)
    {
        overlay = value;
    }

    @Override
    public float getX()
    {
        return x;
    }

    @Override
    public float getY()
    {
        return y;
    }

    @Override
    public float getWidth()
    {
        return width;
    }

    @Override
    public float getHeight()
    {
        return height;
    }

    /**
     * Places the legend by hand (c:manualLayout): its left, top, width and height as fractions of
     * the chart's size; NaN values leave it to the automatic placement.
     */
    void setManualLayout(float x, float y, float width, float height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        setLocationAutocalculated(Float.isNaN(x) || Float.isNaN(y));
    }

    /**
     * The legend as an element the layout places itself (it is one: so until a manual layout
     * gives its left and top).
     */
    @Override
    public AutoLocationOption getLocation()
    {
        return this;
    }
}
