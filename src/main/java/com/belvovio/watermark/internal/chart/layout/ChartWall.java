package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A wall or the floor of a 3-D chart as the layout places it (c:backWall, c:sideWall, c:floor,
 * ECMA-376 Part 1, 21.2.2.11, 21.2.2.191, 21.2.2.69): its box in the plot (x, y, width, height and
 * the depth of the plot behind it), the width of a bar slot along it, and the regions the layout
 * fills with its fill, each with an opacity, and outlines with its line.
 */
class ChartWall
{
    private final ChartCategoryLayout layout;
    private final Object model;
    private float x;
    private float y;
    private float width;
    private float height;
    private float depth;
    private final ResizableList<GraphicsPath> fillPaths = new ResizableList<GraphicsPath>();
    private final ResizableList<Float> fillOpacities = new ResizableList<Float>();
    private final ResizableList<GraphicsPath> outlinePaths = new ResizableList<GraphicsPath>();

    ChartWall(ChartCategoryLayout layout, Object model)
    {
        this.layout = layout;
        this.model = model;
    }

    final float getX()
    {
        return x;
    }

    final void setX(float value)
    {
        x = value;
    }

    final float getY()
    {
        return y;
    }

    final void setY(float value)
    {
        y = value;
    }

    final float getWidth()
    {
        return width;
    }

    final void setWidth(float value)
    {
        width = value;
    }

    final float getHeight()
    {
        return height;
    }

    final void setHeight(float value)
    {
        height = value;
    }

    final float getDepth()
    {
        return depth;
    }

    final void setDepth(float value)
    {
        depth = value;
    }

    /**
     * The extent the walls rise by up the plot (the back wall's corners stand this far above the
     * floor's), under the name the axis layouts read it by: the depth of the box.
     */
    final float getThickness()
    {
        return depth;
    }

    final float getLeft()
    {
        return x;
    }

    final float getTop()
    {
        return y;
    }

    final float getRight()
    {
        return x + width;
    }

    final float getBottom()
    {
        return y + height;
    }

    /** The middle of the wall from top to bottom. */
    final float getMidY()
    {
        return y + height / 2f;
    }

    /**
     * The width of one bar along the wall: the width of a category split among the series' bars
     * and, where withGap, the gap between categories (c:gapWidth, a percentage of a bar's width).
     * Example: a width of 300, 5 categories, 2 series and a gap of 150 give 60 / 3.5.
     */
    final float computeSlotWidth(boolean withGap, int categoryCount, int seriesCount)
    {
        float categoryWidth = width / categoryCount;
        float slots = seriesCount + (withGap ? layout.getGapWidth() / 100f : 0f);
        return categoryWidth / slots;
    }

    /** Adds a region filled with the wall's fill at the opacity given (1 is opaque). */
    final void fill(GraphicsPath path, float opacity)
    {
        fillPaths.addItem(path);
        fillOpacities.addItem(Float.valueOf(opacity));
    }

    /** Adds a region outlined with the wall's line. */
    final void outline(GraphicsPath path)
    {
        outlinePaths.addItem(path);
    }
}
