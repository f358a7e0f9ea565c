package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatSize;

/**
 * The base of the layouts that place a chart's parts (ECMA-376 Part 1, 21.2: the plot area, the
 * series and their points, grid lines, the legend and the data labels) in a box.
 * <p>
 * The subclasses override the steps of measuring, arranging and placing their part under names of
 * their own; the base declares each of those steps. A step that a subclass does not override does
 * nothing.
 */
abstract class ChartLayout3
{
    private float x;
    private float y;
    private float width;
    private float height;
    private boolean visible = true;
    private ChartLayout3 parent;
    private final java.util.ArrayList<ChartLayout3> children = new java.util.ArrayList<ChartLayout3>();

    protected ChartLayout3()
    {
    }

    /**
     * The left of the box, in the parent's box.
     */
    public float getX()
    {
        return x;
    }

    public void setX(float value)
    {
        x = value;
    }

    /**
     * The top of the box, in the parent's box.
     */
    public float getY()
    {
        return y;
    }

    public void setY(float value)
    {
        y = value;
    }

    float getWidth()
    {
        return width;
    }

    void setWidth(float value)
    {
        width = value;
    }

    public float getHeight()
    {
        return height;
    }

    public void setHeight(float value)
    {
        height = value;
    }

    /**
     * Gives the box the width a measure worked out (the box's own width, whatever a subclass
     * names its width).
     */
    protected void setMeasuredWidth(float value)
    {
        width = value;
    }

    /**
     * Gives the box the height a measure worked out.
     */
    protected void setMeasuredHeight(float value)
    {
        height = value;
    }

    /**
     * The box's size: its width and height.
     */
    protected FloatSize getLayoutSize()
    {
        return new FloatSize(getWidth(), getHeight());
    }

    /**
     * Moves the box across by a distance (its left edge in the parent's box).
     */
    public void offsetX(float distance)
    {
        setX(getX() + distance);
    }

    /**
     * Moves the box down by a distance (its top edge in the parent's box).
     */
    public void offsetY(float distance)
    {
        setY(getY() + distance);
    }

    /**
     * Gives the box the width and height of a size.
     */
    public void setSize(SizeValue size)
    {
        width = size.getWidth();
        height = size.getHeight();
    }

    /**
     * Takes the area it is given (the applyState step) and places the layout in it again (see
     * refresh).
     */
    void applyArea(SizeValue area)
    {
        applyState(area);
        refresh();
    }

    /**
     * Takes the area it is given and places the layout in it again (see applyArea), as the pie
     * layouts give their slices and labels their boxes.
     */
    void applyBounds(SizeValue area)
    {
        applyArea(area);
    }

    /**
     * Takes the size of the area it is given; a layout that reads more of the area gives its own.
     */
    protected void applyState(SizeValue area)
    {
        setSize(area);
    }

    /**
     * The left of the box on the chart: its own left plus the parents' lefts.
     */
    public float getLeft()
    {
        return parent == null ? x : parent.getLeft() + x;
    }

    /**
     * The top of the box on the chart: its own top plus the parents' tops.
     */
    public float getTop()
    {
        return parent == null ? y : parent.getTop() + y;
    }

    /**
     * The left edge of the box in the parent's box.
     */
    public float getLeftEdge()
    {
        return x;
    }

    /**
     * The top edge of the box in the parent's box.
     */
    public float getTopEdge()
    {
        return y;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean value)
    {
        visible = value;
    }

    /**
     * The layout whose box holds this one, or null.
     */
    public ChartLayout3 getParent()
    {
        return parent;
    }

    /**
     * The outermost layout above this one (this one when it has no parent).
     */
    public ChartLayout3 getRoot()
    {
        ChartLayout3 root = this;
        while (root.parent != null)
        {
            root = root.parent;
        }
        return root;
    }

    /**
     * Adds a layout placed in this one's box, in drawing order.
     */
    public void addChild(ChartLayout3 child)
    {
        child.parent = this;
        children.add(child);
    }

    /**
     * Takes a layout out of this one's box.
     */
    public void removeChild(ChartLayout3 child)
    {
        if (children.remove(child))
        {
            child.parent = null;
        }
    }

    public ChartLayout3[] getChildren()
    {
        return children.toArray(new ChartLayout3[0]);
    }

    public ChartLayout3[] getChildLayouts()
    {
        return getChildren();
    }

    /**
     * Runs the placing steps again after the box moved: the layout's own steps, then its
     * children's.
     */
    public void refresh()
    {
        layoutGridLine();
        positionLegendKey();
        applyPlotLayout();
        applyLayoutOffsets();
        for (ChartLayout3 child : children)
        {
            child.refresh();
        }
    }

    /**
     * Measures the layout in an area (its measure step), as a parent measuring its children calls
     * it.
     */
    public void measureElement(SizeValue area)
    {
        measure(area);
    }

    /**
     * Places the layout again in the box its parent gave it (see refresh), as a parent arranging
     * its children calls it.
     */
    public void arrangeElement()
    {
        refresh();
    }

    /**
     * Places the layout again once its place or size is set (see refresh).
     */
    void applyChanges()
    {
        refresh();
    }

    /**
     * Places the layout again in its current box (see refresh).
     */
    public void updateLayout()
    {
        refresh();
    }

    /**
     * Places the layout again in its current box (see refresh).
     */
    protected void applyLayout()
    {
        refresh();
    }

    /**
     * Places the layout again in its current box (see refresh).
     */
    public void finishLayout()
    {
        refresh();
    }

    /**
     * Places the layout again in its current box (see refresh).
     */
    public void finish()
    {
        refresh();
    }

    /**
     * Places the layout again in its current box (see refresh).
     */
    public void commitLayout()
    {
        refresh();
    }

    /**
     * The kind of part that the layout places; the subclasses give their own.
     */
    public int getLayoutType()
    {
        return -1;
    }

    /**
     * The kind of series layout; the subclasses give their own.
     */
    public int getLayoutKind()
    {
        return -1;
    }

    public boolean isLegendKeyShown()
    {
        return false;
    }

    /**
     * Empties what the layout worked out before it is laid out in an area again; a layout that
     * keeps nothing does nothing.
     */
    protected void reset(SizeValue area)
    {
    }

    protected void measure(SizeValue area)
    {
    }

    protected void measureContent(SizeValue area)
    {
    }

    protected void arrange(SizeValue area)
    {
    }

    protected void arrangeContent(SizeValue area)
    {
    }

    protected void place(SizeValue area)
    {
    }

    protected void layout(SizeValue area)
    {
    }

    protected void layoutContent(SizeValue area)
    {
    }

    protected void layoutChildren(SizeValue area)
    {
    }

    protected void layoutItems(SizeValue area)
    {
    }

    protected void layoutGridLines(SizeValue area)
    {
    }

    protected void performLayout(SizeValue area)
    {
    }

    protected void applyStyle(SizeValue area)
    {
    }

    protected void applyToModel(SizeValue area)
    {
    }

    protected void drawItems(SizeValue area)
    {
    }

    protected void renderSeries(SizeValue area)
    {
    }

    protected void updateSeriesPositions(SizeValue area)
    {
    }

    protected void layoutGridLine()
    {
    }

    protected void positionLegendKey()
    {
    }

    /**
     * Draws the leader lines of the part's labels; a part without any draws nothing.
     */
    protected void drawLeaderLines()
    {
    }

    protected void applyPlotLayout()
    {
    }

    protected void applyLayoutOffsets()
    {
    }

    protected void render()
    {
    }
}
