/*
 * Sizes and draws the walls, floor and wall grid lines of a chart's plot area. layoutBars works
 * out the back wall's width, depth, height and reference position from the available rectangle,
 * the category and series counts, the gap settings and the clamped X and Y rotations, and stores
 * them on the layout's back wall. layoutWalls reads those stored values back, so layoutBars must
 * run first on the same layout. It projects eight corner points (four floor corners and the same
 * four raised by the back-wall depth) and fills the floor, front and side walls as paths. It then
 * fills a six-point plane per axis that drawGridLines steps across, draws outlines last, and adds
 * one extra line where the value axis crosses. The instance members hold no state, so copies are
 * empty new objects and any two instances compare equal.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Holds no fields; every layout and drawing step is a static method, and the instance methods only
 * provide copy, clone and equality.
 */
class PlotWallRenderer extends ChartComponent {
    public PlotWallRenderer() {
    }

    /**
     * Writes width, depth, height, X and Y onto layout.getBackWall() and returns nothing. It
     * derives tickDepth, a ratio used as a divisor for the wall height. It computes two candidate
     * sizes for the current rotation quadrant and keeps the pair whose depth, scaled by the
     * rectangle's aspect ratio, is smaller, so the wall fits the rectangle in both directions.
     */
    static void layoutBars(IntRectangle availableSpace, boolean is3D, ChartCategoryLayout layout)
    {
        // For the two codes isHiddenType accepts, the back wall is left as it was; layoutWalls
        // makes the same check, so neither method touches those charts.
        if (isHiddenType(layout.getChart().getType()))
            return;

        // Converts a percentage to a fraction, so a maximum gap width of 150 gives 1.5.
        double gapWidthPercent = layout.getMaxGapWidth() / 100d;
        // The mask keeps the low 16 bits, so the setting is read as an unsigned value in 0..65535
        // before it becomes a fraction; only chart group 0 is consulted.
        double gapDepthPercent = (layout.getChart().getChartData().getChartTypes().getChartGroup(0).getGroupSettings().getGapDepth() & 0xFFFF) / 100f;
        // Same unsigned 16-bit read and percent-to-fraction step, here taken from group 0's
        // gap-width setting; the result is added to the series count in tickDepth.
        double overlapPercent = (layout.getChart().getChartData().getChartTypes().getChartGroup(0).getGroupSettings().getGapWidth() & 0xFFFF) / 100d;
        int pieDegrees = 0;

        // Get maximum number of points in any series
        int maxPointCount = ChartCategoryLayout.getMaxPointCount(layout.getAllSeries());
        // Series are laid out side by side unless isSeriesOffsetType accepts the chart type; then
        // they share one slot, so the depth ratio is not multiplied by the series count.
        int layoutCount = layout.getAllSeries().size();
        if ((isSeriesOffsetType(layout.getChart().getType())))
            layoutCount = 1;

        // Count categories
        int categoryCount;
        // For category axis type 2, categories are counted in base units between the axis minimum
        // and maximum rather than by data points.
        if (layout.getPrimaryCategoryAxisData().getAxisModel().getCategoryAxisType() == 2)
        {
            // isLineType charts take the scaled base unit as the count. Other charts count whole
            // units between the rounded max and min and add one so both ends are included; if
            // diffUnits reports 4 units, 5 categories result.
            if ((isLineType(layout.getChart().getType())))
                categoryCount = layout.getPrimaryCategoryAxisData().getScaledBaseUnit();
            else
                categoryCount = AxisRenderer.diffUnits(layout.getPrimaryCategoryAxisData().getAxisModel().getBaseUnitScale(),
                        TypeUtils.roundToInt(layout.getPrimaryCategoryAxisData().getMaxValue(), 14), TypeUtils.roundToInt(layout.getPrimaryCategoryAxisData().getMinValue(), 14), false) + 1;
        }
        else
        {
            // With the plain category count, line-type charts let ChartAxis.countCategories adjust
            // the longest series' point count; all others use that point count unchanged.
            if ((isLineType(layout.getChart().getType())))
                categoryCount = ChartAxis.countCategories(layout.getPrimaryCategoryAxisData(), maxPointCount);
            else
                categoryCount = maxPointCount;
        }

        double tickDepth = 0;
        double tickWidth = 0;
        // tickDepth is later divided into the wall's width (2D) or depth (3D) to give the wall
        // height, so a larger tickDepth gives a lower wall.
        if (!isNoAxisType(layout.getChart().getType()))
        {
            // Example: 4 categories, 2 series, overlap 0.5, gap width 1.5, gap depth 1.0 gives 4 *
            // 2.5 / (1.5 + 1.5 * 1.0) = 10 / 3 ≈ 3.33.
            tickDepth = (categoryCount * (layoutCount + overlapPercent)) / (gapWidthPercent + (gapDepthPercent * gapWidthPercent));
        }
        else
        {
            // Example: 6 categories, 2 series, gap width 1.5 gives 6 / 3 = 2.
            tickDepth = categoryCount / (layoutCount * gapWidthPercent);
        }

        // figure out how much space is needed to satisfy the rotation. The particular
        // formula depends on the general rotation quadrant.
        double sinx = MathUtils.abs(MathUtils.sin(layout.getClampedRotationX() * Math.PI / 180));
        // Folds the Y rotation into an angle no further than 45 degrees from a multiple of 90, so
        // 100 becomes 10 and 70 becomes 20; siny therefore stays between 0 and about 0.707 for
        // non-negative rotations.
        int roty = layout.getClampedRotationY() % 90;
        if (roty >= 45)
            roty = 90 - roty;
        double siny = MathUtils.sin(roty * Math.PI / 180);

        // get the rotation quadrant as an integer, from 0 to 8
        int quadrant = layout.getClampedRotationY() / 45;

        float yfactor = 1;
        // A single-series chart of one of these four type codes gets its final depth cut to 67
        // percent (see the multiply after the size choice).
        if (layout.getAllSeries().size() == 1)
        {
            int type = layout.getChart().getType();
            if (type == 6 || type == 14 || type == 10 || type == 18)
                yfactor = 0.67f;
        }

        double unitwidth = 0;
        double unitdepth = 0;
        double width2 = 0;
        double depth2 = 0;
        // Quadrants 0, 3, 4, 7 and 8 cover Y rotations within 45 degrees of 0 or 180 (and 360);
        // quadrants 1, 2, 5 and 6 cover those within 45 degrees of 90 or 270. layoutWalls swaps
        // the wall width and height using the same grouping.
        switch (quadrant)
        {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                if (!is3D)
                {
                    // Solves unitwidth * (1 + siny / tickDepth) = width, so the width plus its
                    // sideways shift fills the rectangle. Example: width 400, siny 0.5, tickDepth
                    // 4 gives 400 / 1.125 ≈ 355.6.
                    unitwidth = availableSpace.getWidth() / (1 + siny / tickDepth);
                    // Chosen so that unitdepth * sinx / tickDepth plus unitdepth * height / width
                    // equals the rectangle height, meaning the scaled depth plus the X-rotation
                    // rise fits vertically.
                    unitdepth = availableSpace.getHeight() * availableSpace.getWidth() / (availableSpace.getWidth() * sinx / tickDepth + availableSpace.getHeight());
                    break;
                }
                else
                {
                    // The 3D form of the same fit on the other axis: unitwidth plus its scaled
                    // depth times siny / tickDepth equals the rectangle width.
                    unitwidth = availableSpace.getWidth() * availableSpace.getWidth() / (availableSpace.getHeight() * siny / tickDepth + availableSpace.getWidth());
                    // Solves unitdepth * (1 + sinx / tickDepth) = width, mirroring the 2D width
                    // formula with the X rotation.
                    unitdepth = availableSpace.getWidth() / (1 + sinx / tickDepth);
                    break;
                }
            case 1:
            case 2:
            case 5:
            case 6:
                // Near 90 or 270 degrees the Y sine term is no longer divided by tickDepth:
                // unitwidth * (1 / tickDepth + siny) = width.
                unitwidth = availableSpace.getWidth() / (1 / tickDepth + siny);
                // Same vertical fit as the 2D quadrant-0 case but with the full sinx term, so
                // unitdepth * sinx + unitdepth * height / width equals the height.
                unitdepth = availableSpace.getHeight() * availableSpace.getWidth() / (availableSpace.getWidth() * sinx + availableSpace.getHeight());
                break;
            // Any other quadrant value leaves both candidates at zero, so the back wall ends up
            // with zero width, depth and height.
            default:
                break;
        }
        // Scales each candidate by height / width to get the depth that goes with it in this
        // rectangle's proportions.
        width2 = (unitwidth * availableSpace.getHeight() / availableSpace.getWidth());
        depth2 = (unitdepth * availableSpace.getHeight() / availableSpace.getWidth());
        // Keeps the pair with the smaller scaled depth. Example: 400 x 300 with unitwidth 355.6
        // (width2 266.7) and unitdepth 350 (depth2 262.5); 266.7 is not less than 262.5, so the
        // wall becomes 350 wide and 262.5 deep.
        if (width2 < depth2)
        {
            layout.getBackWall().setWidth((float)unitwidth);
            layout.getBackWall().setDepth((float)width2);
        }
        else
        {
            layout.getBackWall().setWidth((float)unitdepth);
            layout.getBackWall().setDepth((float)depth2);
        }

        // The single-series reduction is applied after the choice, so it shortens depth only and
        // leaves the chosen width alone.
        layout.getBackWall().setDepth(layout.getBackWall().getDepth() * yfactor);
        // In 2D the height comes from the width and in 3D from the depth; a width of 350 with
        // tickDepth 4 gives 87.5.
        layout.getBackWall().setHeight(is3D ? (float)(layout.getBackWall().getDepth() / tickDepth) : (float)(layout.getBackWall().getWidth() / tickDepth));
        // Centres the wall horizontally in the rectangle.
        layout.getBackWall().setX(availableSpace.getX() + (availableSpace.getWidth() - layout.getBackWall().getWidth()) / 2);
        // Y is the wall's lower edge with the depth centred vertically: top 0, height 300, depth
        // 262.5 gives 300 - 18.75 = 281.25. layoutWalls subtracts the depth from this to reach the
        // upper corners.
        layout.getBackWall().setY(availableSpace.getY() + availableSpace.getHeight() - (availableSpace.getHeight() - layout.getBackWall().getDepth()) / 2);
    }

    /**
     * Accepts exactly sixteen type codes; layoutBars uses it only to reduce the series count to
     * one.
     */
    private static boolean isSeriesOffsetType(int type)
    {
        switch (type)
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

    /**
     * Accepts four type codes; layoutBars uses it to choose how categories are counted.
     */
    private static boolean isLineType(int type)
    {
        switch (type)
        {
            case 25:
            case 50:
            case 51:
            case 52:
                return true;
            default:
                return false;
        }
    }

    /**
     * Reads the back wall written by layoutBars and turns it into eight projected corners: indices
     * 0-3 on the floor and 4-7 directly above them by the back-wall depth. In 3D it fills the
     * floor, front and side walls and draws value and category grid planes. In 2D it fills the
     * floor and picks which faces act as front and side by quadrant, adding a third grid plane
     * from the title data. Fills come first, grid lines next and outlines last, so borders stay on
     * top.
     */
    static void layoutWalls(boolean is3d, ChartCategoryLayout layout)
    {
        // Same early exit as layoutBars, so hidden chart types get no walls, grid lines or
        // crossing line.
        if (isHiddenType(layout.getChart().getType()))
            return;

        // Get the location of the nearest point relative to the axis center
        float centerx = layout.getBackWall().getX();
        // The back wall's stored X and Y become the reference point that the floor outline is
        // spread around below.
        float centery = layout.getBackWall().getY();
        FloatPoint nearPoint = new FloatPoint(centerx, centery);

        // Quadrant determines where the points will be located.
        // Rot holds the equivalent acute degrees of the quadrant.
        int rot = layout.getClampedRotationY() % 90;
        if (rot >= 45)
            rot = 90 - rot;
        int quadrant = layout.getClampedRotationY() / 45;

        // Get the back height and width using the Quadrant value
        float backWidth;
        float backHeight;
        // For quadrants 1, 2, 5 and 6 the wall's width and height swap roles, matching the
        // quadrant grouping in layoutBars.
        switch (quadrant) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                backWidth = layout.getBackWall().getWidth();
                backHeight = layout.getBackWall().getHeight();
                break;
            default:
                backWidth = layout.getBackWall().getHeight();
                backHeight = layout.getBackWall().getWidth();
                break;
        }

        // Get the depth and adjacent using the back HW and rotation degrees
        float adjacent = backHeight * (float) MathUtils.sin(rot * Math.PI / 180);
        float depth = backHeight * (float) MathUtils.sin(layout.getClampedRotationX() * Math.PI / 180);


        // Every slot is used through setX and setY right below without being assigned, so the
        // array has to come back filled with point objects.
        FloatPoint[] points = (FloatPoint[])ArrayUtil.unwrapArray(ArrayUtil.createArray(TypeUtils.resolveType(FloatPoint.class), 8));

        // Set the X and Y coordinates for all floor points
        switch (quadrant) {
            // The floor spans backWidth + adjacent horizontally around the reference point. Edge
            // 0-1 is the horizontal near edge, depth / 2 below it, and edge 3-2 is the same edge
            // shifted right by adjacent and up by depth.
            case 8:
            case 0:
                points[0].setX(nearPoint.getX() - (backWidth + adjacent) / 2);
                points[1].setX(points[0].getX() + backWidth);
                points[2].setX(points[1].getX() + adjacent);
                points[3].setX(points[0].getX() + adjacent);
                points[0].setY(nearPoint.getY() + depth / 2);
                points[1].setY(points[0].getY());
                points[2].setY(points[1].getY() - depth);
                points[3].setY(points[2].getY());
                break;
            // Here edge 0-1 is the slanted one (right by adjacent, down by depth) and edge 1-2
            // runs horizontally for backWidth.
            case 1:
                points[0].setX(nearPoint.getX() - (backWidth + adjacent) / 2);
                points[1].setX(points[0].getX() + adjacent);
                points[2].setX(points[1].getX() + backWidth);
                points[3].setX(points[0].getX() + backWidth);
                points[0].setY(nearPoint.getY() - depth / 2);
                points[1].setY(points[0].getY() + depth);
                points[2].setY(points[1].getY());
                points[3].setY(points[0].getY());
                break;
            // Like quadrant 1 but point 1 is leftmost and point 0 sits adjacent to its right, so
            // the slant from 1 to 0 rises to the right.
            case 2:
                points[1].setX(nearPoint.getX() - (backWidth + adjacent) / 2);
                points[0].setX(points[1].getX() + adjacent);
                points[2].setX(points[1].getX() + backWidth);
                points[3].setX(points[0].getX() + backWidth);
                points[0].setY(nearPoint.getY() - depth / 2);
                points[1].setY(points[0].getY() + depth);
                points[2].setY(points[1].getY());
                points[3].setY(points[0].getY());
                break;
            // Point 1 is leftmost with point 0 backWidth to its right; the far edge 2-3 sits
            // adjacent to the right and depth lower.
            case 3:
                points[1].setX(nearPoint.getX() - (backWidth + adjacent) / 2);
                points[0].setX(points[1].getX() + backWidth);
                points[2].setX(points[1].getX() + adjacent);
                points[3].setX(points[2].getX() + backWidth);
                points[0].setY(nearPoint.getY() - depth / 2);
                points[1].setY(points[0].getY());
                points[2].setY(points[1].getY() + depth);
                points[3].setY(points[2].getY());
                break;
            // Quadrants 4 to 7 mirror 0 to 3: they start half the span right of the reference
            // point and subtract widths instead of adding them.
            case 4:
                points[0].setX(nearPoint.getX() + (backWidth + adjacent) / 2);
                points[1].setX(points[0].getX() - backWidth);
                points[2].setX(points[1].getX() - adjacent);
                points[3].setX(points[2].getX() + backWidth);
                points[0].setY(nearPoint.getY() - depth / 2);
                points[1].setY(points[0].getY());
                points[2].setY(points[1].getY() + depth);
                points[3].setY(points[2].getY());
                break;
            // Mirror of quadrant 1: edge 0-1 slants left by adjacent and up by depth, and edge 1-2
            // runs left for backWidth.
            case 5:
                points[0].setX(nearPoint.getX() + (backWidth + adjacent) / 2);
                points[1].setX(points[0].getX() - adjacent);
                points[2].setX(points[1].getX() - backWidth);
                points[3].setX(points[0].getX() - backWidth);
                points[0].setY(nearPoint.getY() + depth / 2);
                points[1].setY(points[0].getY() - depth);
                points[2].setY(points[1].getY());
                points[3].setY(points[0].getY());
                break;
            // Mirror of quadrant 2: point 1 is rightmost and point 0 sits adjacent to its left.
            case 6:
                points[1].setX(nearPoint.getX() + (backWidth + adjacent) / 2);
                points[0].setX(points[1].getX() - adjacent);
                points[2].setX(points[1].getX() - backWidth);
                points[3].setX(points[0].getX() - backWidth);
                points[0].setY(nearPoint.getY() + depth / 2);
                points[1].setY(points[0].getY() - depth);
                points[2].setY(points[1].getY());
                points[3].setY(points[0].getY());
                break;
            // Mirror of quadrant 3: point 1 is rightmost, and the far edge 2-3 is shifted left by
            // adjacent and up by depth.
            case 7:
                points[1].setX(nearPoint.getX() + (backWidth + adjacent) / 2);
                points[0].setX(points[1].getX() - backWidth);
                points[2].setX(points[1].getX() - adjacent);
                points[3].setX(points[2].getX() - backWidth);
                points[0].setY(nearPoint.getY() + depth / 2);
                points[1].setY(points[0].getY());
                points[2].setY(points[1].getY() - depth);
                points[3].setY(points[2].getY());
                break;
        }
        // Copy the x values of the floor point to the back wall
        points[4].setX(points[0].getX());
        points[5].setX(points[1].getX());
        points[6].setX(points[2].getX());
        points[7].setX(points[3].getX());
        // apply the depth value to y the back wall points from the floor
        points[4].setY(points[0].getY() - layout.getBackWall().getDepth());
        points[5].setY(points[1].getY() - layout.getBackWall().getDepth());
        points[6].setY(points[2].getY() - layout.getBackWall().getDepth());
        points[7].setY(points[3].getY() - layout.getBackWall().getDepth());

        // Corner points of the plane the grid lines are drawn on
        FloatPoint[] planePoints = (FloatPoint[])ArrayUtil.unwrapArray(ArrayUtil.createArray(TypeUtils.resolveType(FloatPoint.class), 6));

        // Draw the walls
        float alpha = (float)0.7;
        // The floor and front wall are filled at 0.7 opacity and the side wall at full opacity.
        if (is3d)
        {
            // The 3D floor is filled at zero X rotation too, while the 2D floor fill and
            // drawWallOutlines need a rotation above zero.
            if (layout.getClampedRotationX() >= 0)
            {
                GraphicsPath fpath = new GraphicsPath();
                // In 3D the floor face joins floor edge 0-3 with its raised copy 7-4, and the
                // front face is the four floor corners.
                fpath.addPolygon(new FloatPoint[]{points[0], points[3], points[7], points[4]});
                layout.getFloor().fill(fpath, (float) alpha);
            }

            GraphicsPath frpath = new GraphicsPath();
            frpath.addPolygon(new FloatPoint[]{points[0], points[1], points[2], points[3]});
            layout.getFrontWall().fill(frpath, (float) alpha);
            // use a solid alpha for the side wall
            GraphicsPath srpath = new GraphicsPath();
            srpath.addPolygon(new FloatPoint[]{points[2], points[3], points[7], points[6]});
            layout.getSideWall().fill(srpath, 1);

            // Grid planes are set up only for axes that have a model; planePoints is reused, so
            // each block fully overwrites all six entries before drawing.
            if (layout.getPrimaryValueAxisData().getAxisModel() != null)
            {
                // In 3D value lines are stepped along 0 to 1 and run through 3 to 7. A reversed
                // plot order starts from point 1 instead, so the minimum sits at the other end.
                if (!layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed())
                {
                    points[0].copyTo(planePoints[0]);
                    points[1].copyTo(planePoints[1]);
                    points[3].copyTo(planePoints[2]);
                    points[2].copyTo(planePoints[3]);
                    points[7].copyTo(planePoints[4]);
                    points[6].copyTo(planePoints[5]);
                }
                else
                {
                    points[1].copyTo(planePoints[0]);
                    points[0].copyTo(planePoints[1]);
                    points[2].copyTo(planePoints[2]);
                    points[3].copyTo(planePoints[3]);
                    points[6].copyTo(planePoints[4]);
                    points[7].copyTo(planePoints[5]);
                }
                drawGridLines(planePoints, layout.getPrimaryValueAxisData());
            }

            if (layout.getPrimaryCategoryAxisData().getAxisModel() != null)
            {
                // Category lines are stepped along the rising edge 0 to 4 and run across through 3
                // and 2; a reversed order steps down from 4 instead.
                if (!layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed())
                {
                    points[0].copyTo(planePoints[0]);
                    points[4].copyTo(planePoints[1]);
                    points[3].copyTo(planePoints[2]);
                    points[7].copyTo(planePoints[3]);
                    points[2].copyTo(planePoints[4]);
                    points[6].copyTo(planePoints[5]);
                }
                else
                {
                    points[4].copyTo(planePoints[0]);
                    points[0].copyTo(planePoints[1]);
                    points[7].copyTo(planePoints[2]);
                    points[3].copyTo(planePoints[3]);
                    points[6].copyTo(planePoints[4]);
                    points[2].copyTo(planePoints[5]);
                }
                drawGridLines(planePoints, layout.getPrimaryCategoryAxisData());
            }

            // Draw the outlines
            drawWallOutlines(layout, points, is3d);
            // front and side wall outer border
            layout.getSideWall().outline(srpath);
            layout.getFrontWall().outline(frpath);
        }
        else
        {
            // For 2D, fill the floor separately from the side and front walls
            if (layout.getClampedRotationX() > 0)
            {
                GraphicsPath fpath = new GraphicsPath();
                fpath.addPolygon(new FloatPoint[]{points[0], points[1], points[2], points[3]});
                layout.getFloor().fill(fpath, alpha);
            }

            // The quadrant decides which walls face the viewer
            switch (quadrant)
            {
                // Quadrants 8, 0 and 1 use face 0-3-7-4 as the front and 2-3-7-6 as the side.
                case 8:
                case 0:
                case 1:
                {
                    // front wall
                    GraphicsPath frpath = new GraphicsPath();
                    frpath.addPolygon(new FloatPoint[]{points[0], points[3], points[7], points[4]});
                    layout.getFrontWall().fill(frpath, alpha);
                    // solid side wall
                    GraphicsPath srpath = new GraphicsPath();
                    srpath.addPolygon(new FloatPoint[]{points[2], points[3], points[7], points[6]});
                    layout.getSideWall().fill(srpath, 1);
                    // In 2D the value and category planes trade roles compared with 3D: value
                    // lines step up edge 0 to 4, and category lines step along 0 to 1.
                    if (layout.getPrimaryValueAxisData().getAxisModel() != null)
                    {
                        if (!layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed())
                        {
                            points[0].copyTo(planePoints[0]);
                            points[4].copyTo(planePoints[1]);
                            points[3].copyTo(planePoints[2]);
                            points[7].copyTo(planePoints[3]);
                            points[2].copyTo(planePoints[4]);
                            points[6].copyTo(planePoints[5]);
                        }
                        else
                        {
                            points[4].copyTo(planePoints[0]);
                            points[0].copyTo(planePoints[1]);
                            points[7].copyTo(planePoints[2]);
                            points[3].copyTo(planePoints[3]);
                            points[6].copyTo(planePoints[4]);
                            points[2].copyTo(planePoints[5]);
                        }
                        drawGridLines(planePoints, layout.getPrimaryValueAxisData());
                    }
                    if (layout.getPrimaryCategoryAxisData().getAxisModel() != null)
                    {
                        if (!layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed())
                        {
                            points[0].copyTo(planePoints[0]);
                            points[1].copyTo(planePoints[1]);
                            points[3].copyTo(planePoints[2]);
                            points[2].copyTo(planePoints[3]);
                            points[7].copyTo(planePoints[4]);
                            points[6].copyTo(planePoints[5]);
                        }
                        else
                        {
                            points[1].copyTo(planePoints[0]);
                            points[0].copyTo(planePoints[1]);
                            points[2].copyTo(planePoints[2]);
                            points[3].copyTo(planePoints[3]);
                            points[6].copyTo(planePoints[4]);
                            points[7].copyTo(planePoints[5]);
                        }
                        drawGridLines(planePoints, layout.getPrimaryCategoryAxisData());
                    }
                    // The title-data plane is drawn only in 2D; its lines step along 1 to 2 and
                    // run through 0 and 4, and a reversed order steps from 2 back to 1.
                    if (layout.getTitleData().getAxisModel() != null)
                    {
                        if (!layout.getTitleData().getAxisModel().isPlotOrderReversed())
                        {
                            points[1].copyTo(planePoints[0]);
                            points[2].copyTo(planePoints[1]);
                            points[0].copyTo(planePoints[2]);
                            points[3].copyTo(planePoints[3]);
                            points[4].copyTo(planePoints[4]);
                            points[7].copyTo(planePoints[5]);
                        }
                        else
                        {
                            points[2].copyTo(planePoints[0]);
                            points[1].copyTo(planePoints[1]);
                            points[3].copyTo(planePoints[2]);
                            points[0].copyTo(planePoints[3]);
                            points[7].copyTo(planePoints[4]);
                            points[4].copyTo(planePoints[5]);
                        }
                        drawGridLines(planePoints, layout.getTitleData());
                    }
                    // Draw the outlines
                    drawWallOutlines(layout, points, is3d);
                    layout.getSideWall().outline(srpath);
                    layout.getFrontWall().outline(frpath);
                    break;
                }
                // Quadrants 6 and 7 use face 1-2-6-5 as the front, keeping 2-3-7-6 as the side.
                case 6:
                case 7:
                {
                    // front wall
                    GraphicsPath frpath = new GraphicsPath();
                    frpath.addPolygon(new FloatPoint[]{points[1], points[2], points[6], points[5]});
                    layout.getFrontWall().fill(frpath, alpha);
                    // solid side wall
                    GraphicsPath srpath = new GraphicsPath();
                    srpath.addPolygon(new FloatPoint[]{points[2], points[3], points[7], points[6]});
                    layout.getSideWall().fill(srpath, 1);
                    // Value lines here step up edge 3 to 7 and cross to 2 and then 1.
                    if (layout.getPrimaryValueAxisData().getAxisModel() != null)
                    {
                        if (!layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed())
                        {
                            points[3].copyTo(planePoints[0]);
                            points[7].copyTo(planePoints[1]);
                            points[2].copyTo(planePoints[2]);
                            points[6].copyTo(planePoints[3]);
                            points[1].copyTo(planePoints[4]);
                            points[5].copyTo(planePoints[5]);
                        }
                        else
                        {
                            points[7].copyTo(planePoints[0]);
                            points[3].copyTo(planePoints[1]);
                            points[6].copyTo(planePoints[2]);
                            points[2].copyTo(planePoints[3]);
                            points[5].copyTo(planePoints[4]);
                            points[1].copyTo(planePoints[5]);
                        }
                        drawGridLines(planePoints, layout.getPrimaryValueAxisData());
                    }
                    // The category plane uses the same corner order as in quadrants 8, 0 and 1.
                    if (layout.getPrimaryCategoryAxisData().getAxisModel() != null)
                    {
                        if (!layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed())
                        {
                            points[0].copyTo(planePoints[0]);
                            points[1].copyTo(planePoints[1]);
                            points[3].copyTo(planePoints[2]);
                            points[2].copyTo(planePoints[3]);
                            points[7].copyTo(planePoints[4]);
                            points[6].copyTo(planePoints[5]);
                        }
                        else
                        {
                            points[1].copyTo(planePoints[0]);
                            points[0].copyTo(planePoints[1]);
                            points[2].copyTo(planePoints[2]);
                            points[3].copyTo(planePoints[3]);
                            points[6].copyTo(planePoints[4]);
                            points[7].copyTo(planePoints[5]);
                        }
                        drawGridLines(planePoints, layout.getPrimaryCategoryAxisData());
                    }
                    if (layout.getTitleData().getAxisModel() != null)
                    {
                        // Title lines step along 3 to 0 and run through 2 and 6; a reversed order
                        // starts from 0.
                        if (!layout.getTitleData().getAxisModel().isPlotOrderReversed())
                        {
                            points[3].copyTo(planePoints[0]);
                            points[0].copyTo(planePoints[1]);
                            points[2].copyTo(planePoints[2]);
                            points[1].copyTo(planePoints[3]);
                            points[6].copyTo(planePoints[4]);
                            points[5].copyTo(planePoints[5]);
                        }
                        else
                        {
                            points[0].copyTo(planePoints[0]);
                            points[3].copyTo(planePoints[1]);
                            points[1].copyTo(planePoints[2]);
                            points[2].copyTo(planePoints[3]);
                            points[5].copyTo(planePoints[4]);
                            points[6].copyTo(planePoints[5]);
                        }
                        drawGridLines(planePoints, layout.getTitleData());
                    }
                    // Draw the outlines
                    drawWallOutlines(layout, points, is3d);
                    layout.getSideWall().outline(srpath);
                    layout.getFrontWall().outline(frpath);
                    break;
                }
                // Quadrants 2 and 3 keep 0-3-7-4 as the front but take 0-1-5-4 as the side.
                case 2:
                case 3:
                {
                    // front wall
                    GraphicsPath frpath = new GraphicsPath();
                    frpath.addPolygon(new FloatPoint[]{points[0], points[3], points[7], points[4]});
                    layout.getFrontWall().fill(frpath, alpha);
                    // solid side wall
                    GraphicsPath srpath = new GraphicsPath();
                    srpath.addPolygon(new FloatPoint[]{points[0], points[1], points[5], points[4]});
                    layout.getSideWall().fill(srpath, 1);
                    // Value lines step up edge 1 to 5 and cross through 0 and 3.
                    if (layout.getPrimaryValueAxisData().getAxisModel() != null)
                    {
                        if (!layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed())
                        {
                            points[1].copyTo(planePoints[0]);
                            points[5].copyTo(planePoints[1]);
                            points[0].copyTo(planePoints[2]);
                            points[4].copyTo(planePoints[3]);
                            points[3].copyTo(planePoints[4]);
                            points[7].copyTo(planePoints[5]);
                        }
                        else
                        {
                            points[5].copyTo(planePoints[0]);
                            points[1].copyTo(planePoints[1]);
                            points[4].copyTo(planePoints[2]);
                            points[0].copyTo(planePoints[3]);
                            points[7].copyTo(planePoints[4]);
                            points[3].copyTo(planePoints[5]);
                        }
                        drawGridLines(planePoints, layout.getPrimaryValueAxisData());
                    }
                    if (layout.getPrimaryCategoryAxisData().getAxisModel() != null)
                    {
                        // Category lines step along 3 to 2 and run through 0 and 4; a reversed
                        // order starts from 2.
                        if (!layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed())
                        {
                            points[3].copyTo(planePoints[0]);
                            points[2].copyTo(planePoints[1]);
                            points[0].copyTo(planePoints[2]);
                            points[1].copyTo(planePoints[3]);
                            points[4].copyTo(planePoints[4]);
                            points[5].copyTo(planePoints[5]);
                        }
                        else
                        {
                            points[2].copyTo(planePoints[0]);
                            points[3].copyTo(planePoints[1]);
                            points[1].copyTo(planePoints[2]);
                            points[0].copyTo(planePoints[3]);
                            points[5].copyTo(planePoints[4]);
                            points[4].copyTo(planePoints[5]);
                        }
                        drawGridLines(planePoints, layout.getPrimaryCategoryAxisData());
                    }
                    if (layout.getTitleData().getAxisModel() != null)
                    {
                        if (!layout.getTitleData().getAxisModel().isPlotOrderReversed())
                        {
                            points[1].copyTo(planePoints[0]);
                            points[2].copyTo(planePoints[1]);
                            points[0].copyTo(planePoints[2]);
                            points[3].copyTo(planePoints[3]);
                            points[4].copyTo(planePoints[4]);
                            points[7].copyTo(planePoints[5]);
                        }
                        else
                        {
                            points[2].copyTo(planePoints[0]);
                            points[1].copyTo(planePoints[1]);
                            points[3].copyTo(planePoints[2]);
                            points[0].copyTo(planePoints[3]);
                            points[7].copyTo(planePoints[4]);
                            points[4].copyTo(planePoints[5]);
                        }
                        drawGridLines(planePoints, layout.getTitleData());
                    }
                    // Draw the outlines
                    drawWallOutlines(layout, points, is3d);
                    layout.getSideWall().outline(srpath);
                    layout.getFrontWall().outline(frpath);
                    break;
                }
                // The side wall is filled before the translucent front wall here, so the front is
                // painted over the side rather than under it.
                case 4:
                case 5:
                {
                    // side wall
                    GraphicsPath srpath = new GraphicsPath();
                    srpath.addPolygon(new FloatPoint[]{points[0], points[1], points[5], points[4]});
                    layout.getSideWall().fill(srpath, 1);
                    // Front wall
                    GraphicsPath frpath = new GraphicsPath();
                    frpath.addPolygon(new FloatPoint[]{points[1], points[2], points[6], points[5]});
                    layout.getFrontWall().fill(frpath, alpha);
                    if (layout.getPrimaryValueAxisData().getAxisModel() != null)
                    {
                        // Value lines step up edge 0 to 4 and cross through 1 and 2.
                        if (!layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed())
                        {
                            points[0].copyTo(planePoints[0]);
                            points[4].copyTo(planePoints[1]);
                            points[1].copyTo(planePoints[2]);
                            points[5].copyTo(planePoints[3]);
                            points[2].copyTo(planePoints[4]);
                            points[6].copyTo(planePoints[5]);
                        }
                        else
                        {
                            points[4].copyTo(planePoints[0]);
                            points[0].copyTo(planePoints[1]);
                            points[5].copyTo(planePoints[2]);
                            points[1].copyTo(planePoints[3]);
                            points[6].copyTo(planePoints[4]);
                            points[2].copyTo(planePoints[5]);
                        }
                        drawGridLines(planePoints, layout.getPrimaryValueAxisData());
                    }
                    if (layout.getPrimaryCategoryAxisData().getAxisModel() != null)
                    {
                        if (!layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed())
                        {
                            points[3].copyTo(planePoints[0]);
                            points[2].copyTo(planePoints[1]);
                            points[0].copyTo(planePoints[2]);
                            points[1].copyTo(planePoints[3]);
                            points[4].copyTo(planePoints[4]);
                            points[5].copyTo(planePoints[5]);
                        }
                        else
                        {
                            points[2].copyTo(planePoints[0]);
                            points[3].copyTo(planePoints[1]);
                            points[1].copyTo(planePoints[2]);
                            points[0].copyTo(planePoints[3]);
                            points[5].copyTo(planePoints[4]);
                            points[4].copyTo(planePoints[5]);
                        }
                        drawGridLines(planePoints, layout.getPrimaryCategoryAxisData());
                    }
                    if (layout.getTitleData().getAxisModel() != null)
                    {
                        if (!layout.getTitleData().getAxisModel().isPlotOrderReversed())
                        {
                            points[3].copyTo(planePoints[0]);
                            points[0].copyTo(planePoints[1]);
                            points[2].copyTo(planePoints[2]);
                            points[1].copyTo(planePoints[3]);
                            points[6].copyTo(planePoints[4]);
                            points[5].copyTo(planePoints[5]);
                        }
                        else
                        {
                            points[0].copyTo(planePoints[0]);
                            points[3].copyTo(planePoints[1]);
                            points[1].copyTo(planePoints[2]);
                            points[2].copyTo(planePoints[3]);
                            points[5].copyTo(planePoints[4]);
                            points[6].copyTo(planePoints[5]);
                        }
                        drawGridLines(planePoints, layout.getTitleData());
                    }
                    // Draw the outlines
                    drawWallOutlines(layout, points, is3d);
                    layout.getSideWall().outline(srpath);
                    layout.getFrontWall().outline(frpath);
                    break;
                }
                // For any other quadrant no walls, grid lines or outlines are drawn, though a 2D
                // floor fill above may already have happened.
                default:
                    break;
            }
        }

        // The offset is how far along the wall the value axis crosses, in pixels. Zero means it
        // crosses at its minimum (or at its maximum when reversed), and then no extra line is
        // drawn.
        int offset = computeAxisOffset(is3d, layout.getPrimaryValueAxisData());
        if (offset != 0)
        {
            // The extra line is placed from rotated corners computed by ChartElementLayout, not
            // from the points array built above.
            FloatPoint[] rotatedPoints = ChartElementLayout.computeRotatedCorners(layout);
            if (is3d)
            {
                // In 3D the line is vertical, shifted right by the offset from rotated corner 2
                // and rising by the back-wall depth.
                layout.getPrimaryCategoryAxisData().drawMajorGridLine(rotatedPoints[2].getX() + offset, rotatedPoints[2].getY(),
                        rotatedPoints[2].getX() + offset, rotatedPoints[2].getY() - layout.getBackWall().getDepth());
            }
            else
            {
                // In 2D the line runs from rotated corner 2 to corner 3, both raised by the
                // offset.
                layout.getPrimaryCategoryAxisData().drawMajorGridLine(rotatedPoints[2].getX(), rotatedPoints[2].getY() - offset,
                        rotatedPoints[3].getX(), rotatedPoints[3].getY() - offset);
            }
        }
    }

    /**
     * Returns the crossing value's share of the axis range times the wall size, rounded. Example:
     * min 0, max 100, cross 25, size 200 gives 50; with a reversed plot order (100 - 25) / 100 *
     * 200 = 150.
     */
    private static int computeAxisOffset(boolean is3d, ChartAxis axis)
    {

        // The axis hands back the layout it belongs to, so the wall size comes from the same back
        // wall layoutBars filled.
        ChartCategoryLayout layout = axis.getChart();
        double value = axis.getCrossScaled();
        double max = axis.getMaxScaled();
        double min = axis.getMinScaled();
        double distance = (axis.getAxisModel().isPlotOrderReversed()) ? (max - value) : (value - min);
        // 2D uses the wall depth and 3D the wall width, matching the direction each branch of
        // layoutWalls shifts the extra line.
        float size = layout.getBackWall().getDepth();
        if (is3d)
            size = layout.getBackWall().getWidth();

        return TypeUtils.roundToInt(distance / (max - min) * size, 14);
    }

    // Outlines the floor when the X rotation is positive
    private static void drawWallOutlines(ChartCategoryLayout layout, FloatPoint[] points, boolean is3d)
    {
        // The outline follows whichever polygon the matching branch filled as the floor: 0-3-7-4
        // in 3D, the four floor corners in 2D. Each segment gets copies rather than the array's
        // own point objects.
        if (layout.getClampedRotationX() > 0)
        {
            GraphicsPath path = new GraphicsPath();
            if (is3d)
            {
                path.addLine(points[0].copy(), points[3].copy());
                path.addLine(points[3].copy(), points[7].copy());
                path.addLine(points[7].copy(), points[4].copy());
                path.addLine(points[4].copy(), points[0].copy());
            }
            else
            {
                path.addLine(points[0].copy(), points[1].copy());
                path.addLine(points[1].copy(), points[2].copy());
                path.addLine(points[2].copy(), points[3].copy());
                path.addLine(points[3].copy(), points[0].copy());
            }
            layout.getFloor().outline(path);
        }
    }

    /**
     * Converts the axis range into a per-unit step along planePoints[0] to planePoints[1]. It
     * walks major and then minor unit values from the minimum up to the maximum, drawing each line
     * as two segments that bend at the plane's middle corner.
     */
    private static void drawGridLines(FloatPoint[] planePoints, ChartAxis axis)
    {
        int baseScale = axis.getAxisModel().getBaseUnitScale();
        double value = axis.getMaxScaled();
        double min = axis.getMinScaled();
        // logarithmic axes use the log of the units
        double majorUnit = axis.getAxisModel().isLogarithmic() ? axis.toLogValue(axis.getMajorUnit()) : axis.getMajorUnit();
        double minorUnit = axis.getAxisModel().isLogarithmic() ? axis.toLogValue(axis.getMinorUnit()) : axis.getMinorUnit();
        // Calculate the unit interval between points, with special handling for
        // date axes
        double distTest;
        // Axis type 0 with category type 2 counts whole units between the rounded min and max plus
        // one; other axes use the numeric span. Example: min 0, max 10 gives 10, and a stepping
        // edge 200 wide gives xInterval 20 per unit.
        if (axis.getAxisType() == 0 && axis.getAxisModel().getCategoryAxisType() == 2)
            distTest = AxisRenderer.diffUnits(baseScale, TypeUtils.roundToInt(value, 14), TypeUtils.roundToInt(min, 14), false) + 1;
        else
            distTest = value - min;
        // The step is split into x and y parts, so the same distance moves a line correctly along
        // a slanted edge.
        double xInterval = (planePoints[1].getX() - planePoints[0].getX()) / (distTest);
        double yInterval = (planePoints[1].getY() - planePoints[0].getY()) / (distTest);

        // Walk the major unit scale points and draw a line at each
        if (axis.getAxisModel().getShowMajorGridLines() && majorUnit > 0)
        {
            double currentDate;
            // For unit-counted axes the first major line is one major step past the minimum; other
            // axes start at the minimum itself, so min 0, major 2, max 10 gives lines at 0, 2, 4,
            // 6, 8 and 10.
            if (axis.getAxisType() == 0 && axis.getAxisModel().getCategoryAxisType() == 2)
                currentDate = AxisRenderer.addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(),
                        TypeUtils.roundToInt(Double.valueOf(majorUnit), 14), TypeUtils.roundToInt(Double.valueOf(min), 14), false);
            else
                currentDate = min;
            // Working points whose coordinates are overwritten on every pass; the plane's own
            // corners are only read.
            FloatPoint from = copyPoint(planePoints[0].copy()).copy();
            FloatPoint mid = copyPoint(planePoints[2].copy()).copy();
            FloatPoint to = copyPoint(planePoints[4].copy()).copy();
            // Runs while the current value is at or below the maximum, so a line falls exactly on
            // the maximum when the steps land there.
            while (currentDate <= value || axis.getAxisType() == 0 && axis.getAxisModel().getCategoryAxisType() == 2 && currentDate <= value)
            {
                double distance;
                // Converts the current value to a distance from the minimum in the same units
                // distTest used, so xInterval * distance lands on the edge.
                if (axis.getAxisType() == 0 && axis.getAxisModel().getCategoryAxisType() == 2)
                    distance = AxisRenderer.diffUnits(baseScale, TypeUtils.roundToInt(currentDate, 14), TypeUtils.roundToInt(min, 14), false);
                else
                    distance = currentDate - min;
                // Calculate the position
                from.setX(planePoints[0].getX() + (float)(xInterval * distance));
                from.setY(planePoints[0].getY() + (float)(yInterval * distance));
                mid.setX(planePoints[2].getX() + (float)(xInterval * distance));
                mid.setY(planePoints[2].getY() + (float)(yInterval * distance));
                to.setX(planePoints[4].getX() + (float)(xInterval * distance));
                to.setY(planePoints[4].getY() + (float)(yInterval * distance));
                axis.drawMinorGridLine(from.getX(), from.getY(), mid.getX(), mid.getY());
                axis.drawMinorGridLine(mid.getX(), mid.getY(), to.getX(), to.getY());
                // Unit-counted axes advance with AxisRenderer.addUnits and skip the plain numeric
                // increment.
                if (axis.getAxisType() == 0 && axis.getAxisModel().getCategoryAxisType() == 2)
                {
                    currentDate = AxisRenderer.addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(),
                            TypeUtils.roundToInt(Double.valueOf(majorUnit), 14), TypeUtils.roundToInt(Double.valueOf(currentDate), 14), false);
                    continue;
                }
                currentDate += majorUnit;
            }
        }
        // Walk the minor unit scale points and draw a line at each
        if (axis.getAxisModel().getShowMinorGridLines() && minorUnit > 0)
        {
            double currentDate;
            // Minor lines begin one minor step past the minimum, so none is drawn at the minimum
            // itself; min 0, minor 0.5, max 2 gives 0.5, 1, 1.5 and 2.
            if (axis.getAxisType() == 0 && axis.getAxisModel().getCategoryAxisType() == 2)
                currentDate = AxisRenderer.addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMinorUnitScale(),
                        TypeUtils.roundToInt(Double.valueOf(minorUnit), 14), TypeUtils.roundToInt(Double.valueOf(min), 14), false);
            else
                currentDate = min + minorUnit;
            FloatPoint from = copyPoint(planePoints[0].copy()).copy();
            FloatPoint mid = copyPoint(planePoints[2].copy()).copy();
            FloatPoint to = copyPoint(planePoints[4].copy()).copy();
            while (currentDate <= value || axis.getAxisType() == 0 && axis.getAxisModel().getCategoryAxisType() == 2 && currentDate <= value)
            {
                double distance;
                if (axis.getAxisType() == 0 && axis.getAxisModel().getCategoryAxisType() == 2)
                    distance = AxisRenderer.diffUnits(baseScale, TypeUtils.roundToInt(currentDate, 14), TypeUtils.roundToInt(min, 14), false);
                else
                    distance = currentDate - min;
                // Calculate the position
                from.setX(planePoints[0].getX() + (float)(xInterval * distance));
                from.setY(planePoints[0].getY() + (float)(yInterval * distance));
                mid.setX(planePoints[2].getX() + (float)(xInterval * distance));
                mid.setY(planePoints[2].getY() + (float)(yInterval * distance));
                to.setX(planePoints[4].getX() + (float)(xInterval * distance));
                to.setY(planePoints[4].getY() + (float)(yInterval * distance));
                axis.drawAxisLine(from.getX(), from.getY(), mid.getX(), mid.getY());
                axis.drawAxisLine(mid.getX(), mid.getY(), to.getX(), to.getY());
                // Same advance rule as the major loop: unit-counted axes step with addUnits,
                // others add minorUnit.
                if (axis.getAxisType() == 0 && axis.getAxisModel().getCategoryAxisType() == 2)
                {
                    currentDate = AxisRenderer.addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMinorUnitScale(),
                            TypeUtils.roundToInt(Double.valueOf(minorUnit), 14), TypeUtils.roundToInt(Double.valueOf(currentDate), 14), false);
                    continue;
                }
                currentDate += minorUnit;
            }
        }
    }

    /**
     * Accepts exactly two type codes; both layout methods return at once for them.
     */
    private static boolean isHiddenType(int type)
    {
        switch (type)
        {
            case 27:
            case 30:
                return true;
            default:
                return false;
        }
    }

    /**
     * Accepts six type codes; layoutBars uses it to pick the simpler tickDepth formula, which
     * ignores overlap and gap depth.
     */
    static boolean isNoAxisType(int type)
    {
        switch (type)
        {
            case 6:
            case 10:
            case 14:
            case 18:
            case 25:
            case 50:
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds a new point from the given point's X and Y.
     */
    public static FloatPoint copyPoint(FloatPoint c1)
    {
        return new FloatPoint (c1.getX(), c1.getY());
    }

    /**
     * With no fields, nothing is transferred to outObj.
     */
    public void copyState(PlotWallRenderer outObj)
    {
    }

    /**
     * Returns a fresh instance run through copyState, which is what both clone methods return.
     */
    public PlotWallRenderer copy()
    {
        PlotWallRenderer stronglyTypedResult = new PlotWallRenderer();
        this.copyState(stronglyTypedResult);
        return stronglyTypedResult;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    /**
     * Returns true for every argument, since instances carry no state to compare.
     */
    private boolean isSameAs(PlotWallRenderer otherObj)
    {
        return true;
    }

    /**
     * Null and non-PlotWallRenderer arguments give false; the same object or any other
     * PlotWallRenderer gives true.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof PlotWallRenderer))
            return false;
        return isSameAs((PlotWallRenderer) obj);
    }

    /**
     * Same result as clone(): a new empty instance.
     */
    @Override
    public Object Clone()
    {
        return this.copy();
    }
}
