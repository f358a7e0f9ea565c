/*
 * Draws the axes of a three-dimensional category chart on its back wall. It measures value-axis
 * labels, then paints the vertical and horizontal value axes, the plain and date category axes in
 * both orientations, and the depth axis along the rotated edges. Each drawing method takes the
 * axis line from the rotated corners, edges or centre that ChartElementLayout computes, places
 * each label and draws it through TextMeasurer2, then draws its tick marks through a tick helper.
 * Label sizes pass between steps in fields of the ChartAxis: layoutValueLabels writes textWidth
 * and textHeight, which the value, date and edge painters read, so it has to run first for those
 * labels to be sized. When the value axis crosses above its minimum, the category painters draw a
 * second axis line, and their tick helpers can draw a second row of ticks, shifted by the crossing
 * offset.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Has no fields of its own. All drawing is done by static methods that receive the ChartAxis and
 * ChartCategoryLayout to work on. The instance members only supply copy, clone and equality
 * behaviour, and all of them treat every instance as alike.
 */
class AxisPainter extends ChartComponent {
    public AxisPainter() {
    }

    /**
     * Returns the largest label width and height and also stores them on the axis. The labels list
     * only sets how many entries are measured; the value measured for index i is read from
     * axis.pool, so pool must hold at least labels.size() entries. A missing axis model, a tick
     * label position of 3 or an empty list returns 0 x 0 before anything is measured, and the axis
     * fields then keep their old values.
     */
    static IntSize layoutValueLabels(ResizableList<Object> labels, IntRectangle bounds, ChartAxis axis) {
        if (axis.getAxisModel() == null || axis.getAxisModel().getTickLabelPosition() == 3 ||
                labels.size() == 0) {
            return new IntSize(0, 0);
        }

        // Divisor used only once, at the first label, when the width of a measured "a" is scaled
        // by the axis label offset.
        final int Angle = 250;
        int maxLabelWidth = 0;
        int maxLabelHeight = 0;
        FloatSize infSize = new FloatSize(0, 0);
        // Each label may use one share of the bound width, widened by the tick label spacing, and
        // half the bound height. For example, a 600-wide bound with 4 labels and a spacing of 2
        // gives 150 * 2 = 300.
        float currentDistance = (bounds.getWidth() / labels.size()) * axis.getTickLabelSpacing();
        infSize.setWidth(currentDistance);
        infSize.setHeight(bounds.getHeight() * 0.5f);
        // Every label is measured in the same box, and the largest width and the largest height
        // are kept independently. The result can therefore combine the width of one label with the
        // height of another.
        for (int i = 0; i < labels.size(); i++) {
            String txt = "";
            // The text is formatted with AxisRenderer.formatAxisValue, the same call the unlinked
            // branches of the draw methods use, and measured with the axis rotation angle passed
            // in.
            IntSize curSize = TextMeasurer2.measureString(AxisRenderer.formatAxisValue(axis.pool.get_Item(i), axis),
                    axis.getRotationAngle2(), axis.getScaledChartElement(), infSize.copy(), 1, 1).copy();
            if (curSize.getWidth() > maxLabelWidth) {
                maxLabelWidth = curSize.getWidth();
            }

            if (curSize.getHeight() > maxLabelHeight) {
                maxLabelHeight = curSize.getHeight();
            }

            //borders of text(to correct layout)
            if (i == 0) {
                // Done only for the first label because the result doesn't depend on the label.
                // The width of a single "a", measured in the whole bound, is multiplied by the
                // axis label offset and divided by Angle, and the result goes to setTextHeight.
                axis.setTextHeight(TextMeasurer2.measureStringInSize("a", axis.getRotationAngle2(),
                        axis.getScaledChartElement(), bounds.getSize().copy(), 1, 1).copy().getWidth()
                        * axis.getLabelOffset() / Angle);
            }
        }

        // drawValueAxis, drawHorizontalValueAxis and the date and edge painters read these two
        // fields to size their label boxes. drawValueAxis also uses textWidth to keep left-hand
        // labels clear of the axis line.
        axis.textWidth = maxLabelWidth;
        axis.textHeight = maxLabelHeight;
        return new IntSize(maxLabelWidth, maxLabelHeight);
    }

    //Draw value axis ( top view )
    static void drawValueAxis(ChartAxis axis, ChartCategoryLayout context) {
        // Draws the vertical value axis up from the rotated centre of the back wall. It draws the
        // axis line, then a label and a major tick at each pool value whose gap to a neighbour
        // equals the major unit, then the minor ticks over the whole wall. It reads axis.textWidth
        // and axis.textHeight, and needs a first series with a first data point, whose number
        // format linked labels use.
        ChartWall cube = context.getBackWall();

        // The origin is the bottom of the axis line. Screen y grows downwards, so the top of the
        // wall is origin.y - cube.getHeight(); the axis line, the reversed label positions and the
        // minor tick range all use that value.
        FloatPoint origin = ChartElementLayout.computeRotatedCenter(context).copy();

        // Draw y axis
        axis.drawMajorGridLine(origin.getX(), origin.getY(), origin.getX(), origin.getY() - cube.getHeight());
        // Number format of the first data label of the first series
        String format = ((DataLabel) ((ChartSeries) context.getAllSeries().get_Item(0)).getDataPoints().get_Item(0))
                .getNumberFormat();

        // Stays false here; it is only passed through to LabelFormatter.formatValue for linked
        // labels.
        boolean lowerBound = false;
        float yOffset = 0;

        // Alignment code handed to drawString. It is 2 while labels sit left of the axis and is
        // set to 0 when they move to its right.
        int larger = 2;
        // Gap between the axis line and the label box. drawValueMajorTick uses the same scaled
        // offset as the length of the major ticks.
        float offset = AxisRenderer.scaleForLargeFont(axis.getScaledChartElement().getLabelOffset());

        float x = 0;
        // When the origin lies right of the back wall's x, labels start offset pixels right of the
        // axis. Otherwise the box moves left by its full width plus the offset, so its right edge
        // stops offset pixels short of the axis. Example: origin x 100, textWidth 40 and offset 5
        // give a box starting at 55.
        if (origin.getX() > context.getBackWall().getX()) {
            x = origin.getX() + offset;
            larger = 0;
        } else {
            x = origin.getX() - axis.textWidth - offset;
        }

        // Same list as axis.pool, used only to look up the neighbour in the gap test.
        ResizableList<Object> categoryLabels = axis.pool;
        // On a logarithmic axis, the bounds and step pass through toLogScale. The position
        // fraction below measures the pool value directly against these bounds, and the displayed
        // number is the pool value passed through toLogValue.
        double max = (axis.getAxisModel().isLogarithmic()) ? axis.toLogScale(axis.getMaxValue()) : axis.getMaxValue();
        double min = (axis.getAxisModel().isLogarithmic()) ? axis.toLogScale(axis.getMinValue()) : axis.getMinValue();
        double step = (axis.getAxisModel().isLogarithmic()) ? axis.toLogScale(axis.getMajorUnit()) : axis.getMajorUnit();

        for (int i = 0; i < axis.pool.size(); i++) {
            double currentCategoryLabelsValue = Operators.unbox(axis.pool.get_Item(i), double.class).doubleValue();
            double labelValue = (axis.getAxisModel().isLogarithmic()) ? axis.toLogValue(currentCategoryLabelsValue)
                    : currentCategoryLabelsValue;

            boolean drawGridLine;
            // The gap test compares the rounded difference from NumericHelper.subtractRounded with
            // the step, and the match must be exact. From index 2 on, the neighbour is the
            // previous entry; indices 0 and 1 use the following entry, and a pool of one value
            // always passes. So i = 3 is checked against index 2, and i = 1 is also checked
            // against index 2.
            if (i - 1 > 0) {
                double diffValue =
                        MathUtils.roundHalfEven(NumericHelper.subtractRounded(currentCategoryLabelsValue,
                                Operators.unbox(categoryLabels.get_Item(i - 1), double.class).doubleValue()));
                drawGridLine = diffValue == step;
            } else if (i + 1 < categoryLabels.size()) {
                double diffValue =
                        MathUtils.roundHalfEven(NumericHelper.subtractRounded(currentCategoryLabelsValue,
                                Operators.unbox(categoryLabels.get_Item(i + 1), double.class).doubleValue()));
                drawGridLine = diffValue == step;
            } else {
                drawGridLine = true;
            }

            if (drawGridLine) {
                // The value's fraction of the min-max range, times the wall height. Example: value
                // 25 on a 0-100 axis with a 200-pixel wall gives 50 pixels.
                yOffset = (float) ((currentCategoryLabelsValue - min) / (max - min) * context.getBackWall().getHeight());
                float y = 0;
                // Normal order measures that distance up from the origin, origin.y - 50 in the
                // example. Reversed order measures it down from the top of the wall, (origin.y -
                // 200) + 50, so the minimum sits at the top.
                if (!axis.getAxisModel().isPlotOrderReversed()) {
                    y = origin.getY() - yOffset;
                } else {
                    y = (origin.getY() - cube.getHeight()) + yOffset;
                }

                // A tick label position of 3 skips only the text; the major tick after this block
                // is still drawn.
                if (axis.getAxisModel().getTickLabelPosition() != 3) {
                    // The chart's own type decides the percent check, except that type 73 makes
                    // the first series' type decide. A percent-stacked axis shows value / 100, and
                    // format becomes "0%" for the linked branch. Format is never reset, so every
                    // later label keeps "0%", which is consistent because the same test holds on
                    // each pass.
                    if (ChartTypes.isPercentStacked((context.getChart().getType() != 73) ? context.getChart().getType() :
                            context.getChart().getChartData().getSeries().get(0).getType())) {
                        labelValue = labelValue / 100;
                        format = "0%";
                    }

                    String label = "";
                    // Display units scale the value only on a linear axis; a logarithmic value is
                    // shown as toLogValue returned it. If the factor were 0.001, a value of 2000
                    // would be shown as 2.
                    double val = (axis.getAxisModel().isLogarithmic()) ? labelValue
                            : labelValue * AxisRenderer.getDisplayUnitFactor(axis);

                    // Starts from the axis style colour. resolveColor works on a copy, and copyTo
                    // writes its result back into color.
                    Color2 color = axis.getChartStyle().copy();
                    String value;
                    // Linked number format
                    if (axis.isNumberFormatLinked()) {
                        // Linked labels use the first data point's format (or "0%") for both text
                        // and colour. Otherwise formatAxisValue makes the text, and the axis
                        // model's own number format picks the colour.
                        value = LabelFormatter.formatValue(Operators.box(Double.valueOf(val)), format, lowerBound);
                        LabelFormatter.resolveColor(Operators.box(Double.valueOf(val)), format, color.copy())
                                .copyTo(color);
                    } else {
                        value = AxisRenderer.formatAxisValue(Operators.box(Double.valueOf(val)), axis);
                        LabelFormatter.resolveColor(Operators.box(Double.valueOf(val)),
                                axis.getAxisModel().getNumberFormat(), color.copy()).copyTo(color);
                    }

                    // The box is textWidth by textHeight, centred vertically on y. It is rounded
                    // to whole pixels through IntRectangle.roundOf before drawing.
                    TextMeasurer2.drawString(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(new FloatRectangle(x,
                            y - axis.textHeight / 2.0F, axis.textWidth, axis.textHeight).copy())).copy(), value,
                            axis.getRotationAngle2(), axis.getChartElement(), color.copy(), larger, 2, context);
                }

                // Drawn at origin.x, whichever side the label went; drawValueMajorTick picks the
                // side of the tick itself.
                drawValueMajorTick(origin.getX(), y, axis);
            }
        }

        // The minor ticks ignore the gap test and cover the whole wall, from the top (origin.y -
        // height) down to the origin.
        drawValueMinorTicks(origin.getX(), origin.getY() - cube.getHeight(), origin.getY(), axis);
    }


    /**
     * Draws one major tick at (sx, y). Code 2 or an invisible axis draws nothing, and code 0 draws
     * both sides. Codes 1 and 3 each pick one side and swap it when sx lies right of the back
     * wall's x, which matches the label side chosen in drawValueAxis. Any other code leaves both
     * flags false, so nothing is drawn.
     */
    private static void drawValueMajorTick(float sx, float y, ChartAxis axis) {
        if (axis.getAxisModel().getMajorTickMark() == 2 || !axis.getAxisModel().isVisible()) {
            return;
        }

        ChartCategoryLayout context = axis.getChart();
        float x = sx;

        // Computation of length of small lines
        float r = 0;
        boolean left = false;
        boolean right = false;

        switch (axis.getAxisModel().getMajorTickMark()) {
            case 0:
                left = true;
                right = true;
                break;
            case 1:
                left = true;
                if (x > context.getBackWall().getX()) {
                    left = false;
                    right = true;
                }

                break;
            case 3:
                right = true;
                if (x > context.getBackWall().getX()) {
                    right = false;
                    left = true;
                }

                break;
            default:
                break;
        }

        // The tick length is the same large-font scaled label offset drawValueAxis uses as the
        // label gap.
        float offset =
                AxisRenderer.scaleForLargeFont(axis.getScaledChartElement().getLabelOffset());
        // Whatever the flag names suggest, left draws from x to x + r and right draws from x - r
        // to x.
        if (left) {
            r = offset;

            axis.drawMajorGridLine(x, y, x + r, y);
        }

        // Right small line
        if (right) {
            r = offset;

            axis.drawMajorGridLine(x - r, y, x, y);
        }
    }

    /**
     * Draws minor ticks at every minor unit between startY and endY on the line x = sx. It uses
     * the same code rules and side swap as drawValueMajorTick, but a shorter, small-font scaled
     * length.
     */
    private static void drawValueMinorTicks(float sx, float startY, float endY, ChartAxis axis) {
        if ((axis.getAxisModel().getMinorTickMark() == 2) || !axis.getAxisModel().isVisible()) {
            return;
        }
        ChartCategoryLayout context = axis.getChart();
        float x = sx;

        boolean left = false;
        boolean right = false;

        switch (axis.getAxisModel().getMinorTickMark()) {
            case 0:
                left = true;
                right = true;
                break;
            case 1:
                left = true;
                if (x > context.getBackWall().getX()) {
                    left = false;
                    right = true;
                }

                break;
            case 3:
                right = true;
                if (x > context.getBackWall().getX()) {
                    right = false;
                    left = true;
                }

                break;
            default:
                break;
        }

        // Pixel spacing of one minor unit: minor unit / value range * span. Example: a minor unit
        // of 5 on a 0-100 axis over 200 pixels gives 10.
        double diffValue = axis.getMinorUnit() / (axis.getMaxValue() - axis.getMinValue()) * (endY - startY);
        float defValue = (float) diffValue;
        float deltaY = endY;

        // Normal order starts at the bottom (endY) and steps up by negating the spacing. Reversed
        // order starts at the top (startY) and steps down. Either way, the first tick lands on the
        // end where the minimum is drawn.
        if (!axis.getAxisModel().isPlotOrderReversed()) {
            deltaY = endY;
            defValue = -defValue;
        } else {
            deltaY = startY;
        }

        float y = deltaY;

        // Computation of length of small lines
        float r = AxisRenderer.scaleForSmallFont(axis.getScaledChartElement().getLabelOffset());

        // The do-while draws the starting tick before any range check, then continues while y
        // stays within [startY, endY]. With the 10-pixel example over 200 pixels, that is 21 ticks
        // when the float steps add up exactly.
        do {
            if (left) {
                // As in drawValueMajorTick, the left flag draws from x towards x + r and the right
                // flag from x - r to x.
                axis.drawMajorGridLine(x, y, x + r, y);
            }

            // Right small line
            if (right) {
                axis.drawMajorGridLine(x - r, y, x, y);
            }

            y += defValue;
        }
        while (startY <= y && y <= endY);
    }

    /**
     * Draws a category axis along the rotated bottom edge, corners[0] to corners[1]. It draws the
     * axis line and crossing line, one label per category slot, the ticks, and any multi-level
     * labels. axis_type is the slot count, and labels come from axis.pool, using the format codes
     * of context.getCategories() when linked. standard is only handed to drawMultiLevelLabels, and
     * category axis type 2 goes to drawDateCategoryAxis.
     */
    static void drawCategoryAxis(int axis_type, IntRectangle cr, boolean standard, ChartAxis axis,
                                 ChartCategoryLayout context) {

        // category axis has a special behavior for axis positions.
        if (axis.getAxisModel().getCategoryAxisType() == 2) {
            // The date path ignores axis_type, cr and standard, and lays the axis out by base
            // units instead.
            drawDateCategoryAxis(axis, context);
            return;
        }

        FloatPoint[] corners = ChartElementLayout.computeRotatedCorners(context);

        // The value axis' scaled max, min and crossing value set how far above the bottom edge the
        // crossing line sits. AX records whether the unscaled crossing equals the unscaled
        // minimum; for a negative axis position, that suppresses the labels.
        double valoraxe_max = context.getPrimaryValueAxisData().getMaxScaled();
        double valoraxe_min = context.getPrimaryValueAxisData().getMinScaled();
        double crossvalor = context.getPrimaryValueAxisData().getCrossScaled();
        boolean AX = context.getPrimaryValueAxisData().getMinValue() ==
                context.getPrimaryValueAxisData().getCrossAt();

        double scaleDiff;
        // In reversed value order, the distance is measured from the maximum instead: max - cross.
        if (context.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) {
            scaleDiff = (valoraxe_max - crossvalor);
        } else {
            scaleDiff = (crossvalor - valoraxe_min);
        }

        // Example: min 0, max 100, cross 25 and a 200-pixel wall give a scale of 0.25 and y = 50
        // pixels.
        double scale = (double) scaleDiff / (valoraxe_max - valoraxe_min);
        int y = Operators.castToInt(scale * context.getBackWall().getHeight(), 14);

        //Draw axis line
        if (y != 0) {
            // Raised copy of the edge line at the crossing height, drawn only when y isn't 0.
            axis.drawMajorGridLine(corners[0].getX(), corners[0].getY() - y,
                    corners[1].getX(), corners[1].getY() - y);
        }

        //Draw intersective line(for axe X)
        if (context.getAxisPosition() >= 0) {
            // Bottom-edge line for a non-negative axis position. It can appear together with the
            // raised line above.
            axis.drawMajorGridLine(corners[0].getX(), corners[0].getY(), corners[1].getX(),
                    corners[1].getY());
        }

        // With tick label position 2, the corners move up to the crossing line, so every label box
        // below is computed from there. The multi-level start, levelY, also begins from the moved
        // corner.
        if (axis.getAxisModel().getTickLabelPosition() == 2) {
            corners[0].setY(corners[0].getY() - y);
            corners[1].setY(corners[1].getY() - y);
        }

        // Draw strings
        ResizableList<CategoryLabel> strings = context.getCategories();
        int pos_y;
        // The label gap is the label distance plus the large- and small-font scaled offsets, the
        // two tick lengths drawCategoryTicks uses. The offsets are left out when labels are hidden
        // with position 3.
        float spacing = axis.getLabelDistance();
        if (axis.getAxisModel().getTickLabelPosition() != 3) {
            float offset =
                    AxisRenderer.scaleForLargeFont(axis.getScaledChartElement().getLabelOffset());
            offset += AxisRenderer.scaleForSmallFont(axis.getScaledChartElement().getLabelOffset());
            spacing += (offset);
        }

        // Labels sit between tick marks when the axis is between categories or a data table is
        // shown, giving axis_type intervals with one cell per category. Otherwise labels sit on
        // the tick marks, and there are axis_type - 1 intervals, raised to 1 so that a single
        // category doesn't divide by zero. Example: 5 categories over 400 pixels give 80-pixel
        // cells, or 100-pixel gaps on ticks.
        boolean flag = (axis.isAxisBetweenCategories() || context.getChart().hasDataTable()) ? true : false;
        int intervals = 0;
        if (flag) {
            intervals = axis_type;
        } else {
            intervals = axis_type - 1;
            if (intervals == 0) {
                intervals = 1;
            }
        }

        // Slope of the edge from 0 to pi/2, set to pi/2 for a vertical edge so nothing is divided
        // by zero. Angles up to pi/4 count as a shallow edge with labels under or over it; steeper
        // ones count as a steep edge with labels beside it.
        double angle = (corners[1].getX() == corners[0].getX()) ? Math.PI / 2 :
                MathUtils.atan(
                        MathUtils.absFloat((corners[0].getY() - corners[1].getY()) / (corners[1].getX() - corners[0].getX())));
        double degAngle = 180 * angle / Math.PI;

        // Per-interval step along the edge in each direction. Their signs show which way the
        // rotated edge runs, and they pick the cell corner used below.
        float dx = (corners[1].getX() - corners[0].getX()) / intervals;
        float dy = (corners[1].getY() - corners[0].getY()) / intervals;
        // Anchor for rotated labels, set only in the horizontal between-categories case.
        FloatPoint pt = FloatPoint.origin.copy();

        // One pass per slot. In reversed plot order, slot pos_y shows label (axis_type - 1) -
        // pos_y, so with 5 slots the first slot shows label 4; positions still come from pos_y.
        for (pos_y = 0; pos_y < axis_type; pos_y++) {
            int indexLabel = pos_y;
            if (axis.getAxisModel().isPlotOrderReversed()) {
                indexLabel = (axis_type - 1) - pos_y;
            }

            String sv = "";
            Color2 color = axis.getChartStyle().copy();

            // Slots past the end of pool keep empty text. Otherwise the colour comes from the axis
            // number format, and both text and colour are replaced when the format is linked and
            // category labels exist.
            if (indexLabel < axis.pool.size()) {
                sv = AxisRenderer.formatAxisValue(axis.pool.get_Item(indexLabel), axis);
                LabelFormatter.resolveColor(axis.pool.get_Item(indexLabel),
                        axis.getAxisModel().getNumberFormat(), color.copy()).copyTo(color);
                // Linked number format
                if (axis.isNumberFormatLinked() && strings.size() > 0) {
                    String format = "";
                    String label1 = "";
                    boolean lowerBound = false;
                    // The category label at the same index supplies the format code and the
                    // source-linked flag. An index past the category list falls back to an empty
                    // format and false.
                    label1 = (indexLabel < strings.size())
                            ? ((CategoryLabel) strings.get_Item(indexLabel)).getFormatCode() : "";
                    lowerBound = (indexLabel < strings.size())
                            ? ((CategoryLabel) strings.get_Item(indexLabel)).isSourceLinked() : false;
                    sv = LabelFormatter.formatValue(axis.pool.get_Item(indexLabel), label1, lowerBound);
                    LabelFormatter.resolveColor(axis.pool.get_Item(indexLabel), label1, color.copy()).copyTo(color);
                }
            }

            // Only every getTickLabelSpacing()-th label index is drawn, counted on the label
            // index, not the slot; with spacing 2, labels 0, 2 and 4 appear. Position 3 hides all
            // labels, but the ticks and level labels below are still drawn.
            if ((axis.getAxisModel().getTickLabelPosition() != 3) &&
                    ((indexLabel % (axis.getTickLabelSpacing()) == 0))) {
                // Stays 0,0,0,0 when no branch below fills it, for example with a negative axis
                // position and AX true. drawString is still called with that empty rectangle.
                FloatRectangle lblRect = new FloatRectangle(0, 0, 0, 0);

                boolean clamped = false;
                if (flag) {
                    if (context.getAxisPosition() >= 0) {
                        // Horizontal edge, labels below it: each cell is |dx| wide and starts
                        // spacing pixels under the edge. When the edge runs right to left (dx <
                        // 0), the left end of slot pos_y is at (pos_y + 1) * dx. Example: x0 500
                        // and dx -100 put slot 0 from 400 to 500.
                        if (corners[0].getY() == corners[1].getY()) {
                            lblRect.setX((dx < 0) ? (corners[0].getX() + (pos_y + 1) * dx) : (corners[0].getX() + pos_y * dx));
                            lblRect.setY(corners[0].getY() + spacing);
                            lblRect.setWidth(MathUtils.absFloat(dx));
                            lblRect.setHeight(axis.labelHeight);
                            // Only this case marks the label as clamped and records pt, the top
                            // centre of the cell, so that drawRotatedLabel can draw angled text.
                            clamped = true;
                            pt.setX((dx < 0)
                                    ? lblRect.getX() - dx / 2
                                    : lblRect.getX() + dx / 2);
                            pt.setY(lblRect.getY());
                        } else if (angle <= Math.PI / 4) {
                            lblRect.setX((dx < 0) ? (corners[0].getX() + (pos_y + 1) * dx) : (corners[0].getX() + pos_y *
                                    dx));
                            lblRect.setY((dy > 0) ? (corners[0].getY() + (pos_y + 1) * dy) : (corners[0].getY() + pos_y *
                                    dy));
                            lblRect.setWidth(MathUtils.absFloat(dx));
                            lblRect.setHeight(axis.labelHeight);
                        } else {
                            // Steep edge: the box starts at the step end with the smaller y, using
                            // the x of that same end. It is then pushed sideways by spacing *
                            // sin(angle): to the right when dx * dy <= 0, otherwise to the left by
                            // that amount plus the label width, so it clears the edge either way.
                            lblRect.setX((dy > 0) ? (corners[0].getX() + pos_y * dx) : (corners[0].getX() + (pos_y + 1) *
                                    dx));
                            lblRect.setX(
                                    (dx * dy <= 0) ? lblRect.getX() + spacing * (float) MathUtils.sin(angle) :
                                            lblRect.getX() - spacing * (float) MathUtils.sin(angle) -
                                                    axis.labelWidth);
                            lblRect.setY((dy > 0) ? (corners[0].getY() + pos_y * dy) : (corners[0].getY() + (pos_y + 1) *
                                    dy));
                            // Centres the label in the step's vertical extent, scaled by
                            // sin(angle). With |dy| 60, labelHeight 20 and a vertical edge (sin =
                            // 1), the box moves down (60 - 20) / 2 = 20 pixels.
                            lblRect.setY(lblRect.getY() +
                                    ((MathUtils.absFloat(dy)) - axis.labelHeight) *
                                            (float) MathUtils.sin(angle) / 2);
                            lblRect.setWidth(axis.labelWidth);
                            lblRect.setHeight(axis.labelHeight);
                        }
                    } else if ((context.getAxisPosition() < 0)) {
                        // For a negative axis position, labels are drawn only when AX is false and
                        // the position is 2. In that case the corners were raised to the crossing
                        // line, and the labels go above it.
                        if (AX || (axis.getAxisModel().getTickLabelPosition() != 2)) {
                            // do nothing;
                        } else {
                            if (corners[0].getY() == corners[1].getY()) {
                                lblRect.setX((dx > 0) ? (corners[0].getX() + pos_y * dx) : (corners[0].getX() + (pos_y +
                                        1) * dx));
                                // Above the line, so the box ends spacing pixels over the edge;
                                // hence both the label height and spacing are subtracted.
                                lblRect.setY(corners[0].getY() - axis.labelHeight - spacing);
                                lblRect.setWidth(MathUtils.absFloat(dx));
                                lblRect.setHeight(axis.labelHeight);
                            } else if (angle <= Math.PI / 4) {
                                lblRect.setX((dx < 0) ? (corners[0].getX() + (pos_y + 1) * dx) : (corners[0].getX() + pos_y *
                                        dx));
                                lblRect.setY((dy < 0) ? (corners[0].getY() + (pos_y + 1) * dy) : (corners[0].getY() + pos_y *
                                        dy));
                                // The box is lifted by its own height so it sits above the edge
                                // point; no spacing is added in this case.
                                lblRect.setY(lblRect.getY() - axis.labelHeight);
                                lblRect.setWidth(MathUtils.absFloat(dx));
                                lblRect.setHeight(axis.labelHeight);
                            } else {
                                lblRect.setX((dy < 0) ? (corners[0].getX() + pos_y * dx) : (corners[0].getX() + (pos_y + 1) *
                                        dx));
                                lblRect.setX(
                                        (dx * dy >= 0) ? lblRect.getX() + spacing * (float) MathUtils.sin(angle) :
                                                lblRect.getX() - spacing * (float) MathUtils.sin(angle) -
                                                        axis.labelWidth);
                                lblRect.setY((dy < 0) ? (corners[0].getY() + pos_y * dy) : (corners[0].getY() + (pos_y + 1) *
                                        dy));
                                // Same sin(angle) centring as the lower steep case but applied
                                // upwards, after which the box is lifted a full label height more.
                                lblRect.setY(lblRect.getY() -
                                        ((MathUtils.absFloat(dy)) - axis.labelHeight) * (float) MathUtils.sin(angle) /
                                                2);

                                lblRect.setY(lblRect.getY() - axis.labelHeight);
                                lblRect.setWidth(axis.labelWidth);
                                lblRect.setHeight(axis.labelHeight);
                            }
                        }
                    }
                } else {
                    // On-tick placement: each |dx|-wide cell is centred on the tick at pos_y * dx
                    // instead of starting there. Example: x0 100, dx 50 and slot 2 give 100 + 100
                    // - 25 = 175, so the 50-wide cell is centred on 200.
                    if (context.getAxisPosition() >= 0) {
                        if (corners[0].getY() == corners[1].getY()) {
                            lblRect.setX((dx < 0) ? (corners[0].getX() + pos_y * dx + dx / 2) : (corners[0].getX() +
                                    pos_y * dx - dx / 2));
                            lblRect.setY(corners[0].getY() + spacing);
                            lblRect.setWidth(MathUtils.absFloat(dx));
                            lblRect.setHeight(axis.labelHeight);
                        } else if (angle <= Math.PI / 4) {
                            // Shallow slanted edge: the cell is centred horizontally on the tick
                            // and placed spacing pixels below the tick's y.
                            lblRect.setX((corners[0].getX() + pos_y * dx - MathUtils.absFloat(dx) / 2));
                            lblRect.setY((corners[0].getY() + pos_y * dy + spacing));
                            lblRect.setWidth(MathUtils.absFloat(dx));
                            lblRect.setHeight(axis.labelHeight);
                        } else {
                            // Steep edge: the box starts at the tick's x, is pushed sideways as in
                            // the between-categories case, and is centred vertically on the tick's
                            // y.
                            lblRect.setX((corners[0].getX() + pos_y * dx));
                            lblRect.setX(
                                    (dx * dy <= 0) ? lblRect.getX() + spacing * (float) MathUtils.sin(angle) :
                                            lblRect.getX() - spacing * (float) MathUtils.sin(angle) -
                                                    axis.labelWidth);
                            lblRect.setY(corners[0].getY() + pos_y * dy - axis.labelHeight / 2.0F);
                            lblRect.setWidth(axis.labelWidth);
                            lblRect.setHeight(axis.labelHeight);
                        }
                    } else if ((context.getAxisPosition() < 0)) {
                        // Same rule as the between-categories branch: for a negative axis
                        // position, labels appear only when AX is false and the position is 2.
                        if (AX || (axis.getAxisModel().getTickLabelPosition() != 2)) {
                            // do nothing;
                        } else {
                            if (corners[0].getY() == corners[1].getY()) {
                                // Horizontal edge: the cell is centred on the tick and placed
                                // above the raised edge by the label height plus spacing.
                                lblRect.setX((dx > 0) ? (corners[0].getX() + pos_y * dx - dx / 2) : (corners[0].getX() +
                                        pos_y * dx + dx / 2));
                                lblRect.setY(corners[0].getY() - axis.labelHeight - spacing);
                                lblRect.setWidth(MathUtils.absFloat(dx));
                                lblRect.setHeight(axis.labelHeight);
                            } else if (angle <= Math.PI / 4) {
                                // Shallow slanted edge: centred horizontally on the tick, then
                                // lifted by the label height plus spacing.
                                lblRect.setX((corners[0].getX() + pos_y * dx - MathUtils.absFloat(dx) / 2));
                                lblRect.setY((corners[0].getY() + pos_y * dy));
                                lblRect.setY((lblRect.getY() - (axis.labelHeight + spacing)));
                                lblRect.setWidth(MathUtils.absFloat(dx));
                                lblRect.setHeight(axis.labelHeight);
                            } else {
                                // Steep edge above the line: the box starts at the tick's x, and
                                // the sideways push uses dx * dy >= 0 to move right, the mirror of
                                // the lower case.
                                lblRect.setX((dy < 0) ? (corners[0].getX() + pos_y * dx) : (corners[0].getX() + pos_y *
                                        dx));
                                lblRect.setX(
                                        (dx * dy >= 0) ? lblRect.getX() + spacing * (float) MathUtils.sin(angle) :
                                                lblRect.getX() - spacing * (float) MathUtils.sin(angle) -
                                                        axis.labelWidth);
                                lblRect.setY(corners[0].getY() + pos_y * dy - axis.labelHeight / 2.0F);
                                lblRect.setWidth(axis.labelWidth);
                                lblRect.setHeight(axis.labelHeight);
                            }
                        }
                    }
                }

                // drawRotatedLabel is used only for an angled rotation (not 0, 90 or -90) in the
                // clamped case, anchored at pt with the label size. Every other label goes through
                // drawString with the rounded rectangle and alignment codes 1 and 2.
                if ((axis.getRotationAngle2() != 0) && (axis.getRotationAngle2() != 90) && (axis.getRotationAngle2() !=
                        -90) &&
                        clamped) {
                    AxisRenderer.drawRotatedLabel(sv, pt.copy(),
                            new FloatSize(axis.labelWidth, axis.labelHeight),
                            color.copy(), axis);
                } else {
                    TextMeasurer2.drawString(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(lblRect.copy())).copy(), sv,
                            axis.getRotationAngle2(), axis.getChartElement(), color.copy(),
                            1, 2, context);
                }
            }
        }

        // Ticks come after the labels. y is passed so the ticks can be repeated on the raised
        // line.
        drawCategoryTicks(y, axis_type, axis);

        // Multi-level labels are drawn only when level lists and category labels exist, labels
        // aren't hidden with position 3, and the edge is horizontal.
        ResizableList<CategoryLabel>[] labels = context.getLevelCategories();

        // Multi-level category labels
        float levelY = corners[0].getY();
        int startLevel = 1;
        if (labels != null && labels.length > 0 && strings.size() > 0 &&
                (axis.getAxisModel().getTickLabelPosition() != 3)) {
            float axisXpos = 0;

            // The level labels start from the end of the edge where the first category is drawn:
            // corners[0] normally, corners[1] in reversed order.
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                axisXpos = corners[0].getX();
            } else {
                axisXpos = corners[1].getX();
            }

            // The level rows begin below the first row of labels, by spacing for each level plus
            // one, plus the text height. Example: 2 levels, spacing 6 and textHeight 14 give 18 +
            // 14 = 32 pixels below the edge.
            levelY = levelY + spacing * (labels.length + 1) + axis.textHeight;
            float levelX = corners[0].getY();
            boolean top = false;
            if (corners[0].getY() == corners[1].getY())
                AxisRenderer.drawMultiLevelLabels(labels, axisXpos, levelY, spacing, top, dx, startLevel, levelX,
                        cr.copy(), standard, axis);
        }
    }

    /**
     * Date version of drawCategoryAxis. It draws the same axis lines and follows the same label
     * placement rules, but the crossing height uses unscaled min, max and cross values, and the
     * slot count is getScaledBaseUnit(). Every pool entry gets a label, with no tick label spacing
     * filter, and sizes come from textWidth and textHeight. drawDateCategoryTicks draws the ticks.
     */
    private static void drawDateCategoryAxis(ChartAxis axis, ChartCategoryLayout context) {
        FloatPoint[] corners = ChartElementLayout.computeRotatedCorners(context);


        // Crossing height as in drawCategoryAxis, but on unscaled values. scaleDiff == 0 later
        // plays the role AX plays there: the crossing sits at the minimum, or at the maximum in
        // reversed order.
        double scaleDiff = (context.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) ?
                (context.getPrimaryValueAxisData().getMaxValue() -
                        context.getPrimaryValueAxisData().getCrossAt()) : (context.getPrimaryValueAxisData().getCrossAt() -
                        context.getPrimaryValueAxisData().getMinValue());
        double scale = (double) scaleDiff / (context.getPrimaryValueAxisData().getMaxValue() -
                context.getPrimaryValueAxisData().getMinValue());
        int y = Operators.castToInt(scale * context.getBackWall().getHeight(), 14);

        //Draw axis line
        if (y != 0) {
            axis.drawMajorGridLine(corners[0].getX(), corners[0].getY() - y,
                    corners[1].getX(), corners[1].getY() - y);
        }


        //Draw axis category
        if (context.getAxisPosition() >= 0) {
            axis.drawMajorGridLine(corners[0].getX(), corners[0].getY(), corners[1].getX(),
                    corners[1].getY());
        }

        if (axis.getAxisModel().getTickLabelPosition() == 2) {
            corners[0].setY(corners[0].getY() - y);
            corners[1].setY(corners[1].getY() - y);
        }

        // Draw strings
        ResizableList<CategoryLabel> strings = context.getCategories();
        // Same gap rule as drawCategoryAxis: label distance, plus both scaled tick lengths unless
        // labels are hidden.
        float spacing = axis.getLabelDistance();
        if (axis.getAxisModel().getTickLabelPosition() != 3) {
            float offset =
                    AxisRenderer.scaleForLargeFont(axis.getScaledChartElement().getLabelOffset());
            offset += AxisRenderer.scaleForSmallFont(axis.getScaledChartElement().getLabelOffset());
            spacing += (offset);
        }


        double angle = (corners[1].getX() == corners[0].getX()) ? Math.PI / 2 : MathUtils.atan(
                MathUtils.absFloat(((corners[0].getY() - corners[1].getY()) / (corners[1].getX() -
                        corners[0].getX()))));
        // Between-categories or on-tick placement, decided as in drawCategoryAxis.
        boolean flag = (axis.isAxisBetweenCategories() || context.getChart().hasDataTable()) ? true : false;
        int intervals = 0;
        float dx = 0;
        float dy = 0;
        // The edge is split into getScaledBaseUnit() intervals, and label i goes into interval i
        // whatever its date value. For example, 12 base units over 480 pixels give 40-pixel cells.
        intervals = axis.getScaledBaseUnit();
        dx = (corners[1].getX() - corners[0].getX()) / intervals;
        dy = (corners[1].getY() - corners[0].getY()) / intervals;

        ResizableList<Object> categoryLabels = axis.pool;

        // i decides the position and indexLabel decides the text, so in reversed order the last
        // pool entry is drawn in the first cell.
        for (int i = 0; i < categoryLabels.size(); i++) {
            int indexLabel = i;
            if (axis.getAxisModel().isPlotOrderReversed()) {
                indexLabel = categoryLabels.size() - 1 - i;
            }

            Object category = axis.pool.get_Item(i);
            Converter.toInt32(category);

            String sv = "";
            Color2 color = axis.getChartStyle().copy();

            // Always true, as indexLabel is either i or its mirror within pool. Text and colour
            // are then resolved exactly as in drawCategoryAxis.
            if ((indexLabel) < axis.pool.size()) {
                sv = AxisRenderer.formatAxisValue(axis.pool.get_Item(indexLabel), axis);
                LabelFormatter.resolveColor(axis.pool.get_Item(indexLabel),
                        axis.getAxisModel().getNumberFormat(), color.copy()).copyTo(color);
                // Linked number format
                if (axis.isNumberFormatLinked() && strings.size() > 0) {
                    String format = "";
                    String label = "";
                    boolean lowerBound = false;
                    label = (indexLabel < strings.size())
                            ? ((CategoryLabel) strings.get_Item(indexLabel)).getFormatCode() : "";
                    lowerBound = (indexLabel < strings.size())
                            && ((CategoryLabel) strings.get_Item(indexLabel)).isSourceLinked();
                    sv = LabelFormatter.formatValue(axis.pool.get_Item(indexLabel), label, lowerBound);
                    LabelFormatter.resolveColor(axis.pool.get_Item(indexLabel), label, color.copy()).copyTo(color);
                }
            }

            // Hidden labels skip the rest of the pass, including the drawString call.
            if (axis.getAxisModel().getTickLabelPosition() == 3) {
                continue;
            }

            FloatRectangle lblRect = new FloatRectangle(0, 0, 0, 0);

            if (flag) {
                if (context.getAxisPosition() >= 0) {
                    // Horizontal edge: cells are |dx| wide, as in drawCategoryAxis, but one
                    // textHeight tall. The slanted cases use textWidth for the width.
                    if (corners[0].getY() == corners[1].getY()) {
                        lblRect.setX((dx < 0) ? (corners[0].getX() + (i + 1) * dx) : (corners[0].getX() + i * dx));
                        lblRect.setY(corners[0].getY() + spacing);
                        lblRect.setWidth(MathUtils.absFloat(dx));
                        lblRect.setHeight(axis.textHeight);
                    } else if (angle <= Math.PI / 4) {
                        lblRect.setX((dx < 0) ? (corners[0].getX() + (i + 1) * dx) : (corners[0].getX() + i * dx));
                        lblRect.setY((dy > 0) ? (corners[0].getY() + (i + 1) * dy) : (corners[0].getY() + i * dy));
                        lblRect.setWidth(axis.textWidth);
                        lblRect.setHeight(axis.textHeight);
                    } else {
                        lblRect.setX((dy > 0) ? (corners[0].getX() + i * dx) : (corners[0].getX() + (i + 1) * dx));
                        lblRect.setX(
                                (dx * dy <= 0) ? lblRect.getX() + spacing * (float) MathUtils.sin(angle) : lblRect.getX() -
                                        spacing * (float) MathUtils.sin(angle) - axis.textWidth);
                        lblRect.setY((dy > 0) ? (corners[0].getY() + i * dy) : (corners[0].getY() + (i + 1) * dy));
                        lblRect.setY(
                                lblRect.getY() + ((MathUtils.absFloat(dy)) - axis.textHeight) * (float) MathUtils.sin(angle) / 2);
                        lblRect.setWidth(axis.textWidth);
                        lblRect.setHeight(axis.textHeight);
                    }
                } else if ((context.getAxisPosition() < 0)) {
                    // For a negative axis position, labels appear only when the crossing is off
                    // the end (scaleDiff not 0) and the position is 2.
                    if (scaleDiff == 0 ||
                            (axis.getAxisModel().getTickLabelPosition() != 2)) {
                        // do nothing;
                    } else {
                        if (corners[0].getY() == corners[1].getY()) {
                            lblRect.setX((dx > 0) ? (corners[0].getX() + i * dx) : (corners[0].getX() + (i + 1) * dx));
                            lblRect.setY(corners[0].getY() - axis.textHeight - spacing);
                            lblRect.setWidth(axis.textWidth);
                            lblRect.setHeight(axis.textHeight);
                        } else if (angle <= Math.PI / 4) {
                            lblRect.setX((dx < 0) ? (corners[0].getX() + (i + 1) * dx) : (corners[0].getX() + i * dx));
                            lblRect.setY((dy < 0) ? (corners[0].getY() + (i + 1) * dy) : (corners[0].getY() + i * dy));
                            lblRect.setY((lblRect.getY() - axis.textHeight));
                            lblRect.setWidth(axis.textWidth);
                            lblRect.setHeight(axis.textHeight);
                        } else {
                            lblRect.setX((dy < 0) ? (corners[0].getX() + i * dx) : (corners[0].getX() + (i + 1) * dx));
                            lblRect.setX((dx * dy >= 0) ? lblRect.getX() + spacing * (float) MathUtils.sin(angle) :
                                    lblRect.getX() - spacing * (float) MathUtils.sin(angle) -
                                            axis.textWidth);
                            lblRect.setY((dy < 0) ? (corners[0].getY() + i * dy) : (corners[0].getY() + (i + 1) * dy));
                            lblRect.setY(
                                    lblRect.getY() - ((MathUtils.absFloat(dy)) - axis.textHeight) * (float) MathUtils.sin(angle) / 2);
                            lblRect.setY(lblRect.getY() - axis.textHeight);
                            lblRect.setWidth(axis.textWidth);
                            lblRect.setHeight(axis.textHeight);
                        }
                    }
                }
            } else {
                // On-tick placement: each cell is centred on the tick at i * dx, with the same
                // shallow and steep variants as drawCategoryAxis.
                if (context.getAxisPosition() >= 0) {
                    if (corners[0].getY() == corners[1].getY()) {
                        lblRect.setX((dx < 0) ? (corners[0].getX() + i * dx + dx / 2) : (corners[0].getX() + i * dx -
                                dx / 2));
                        lblRect.setY(corners[0].getY() + spacing);
                        lblRect.setWidth(MathUtils.absFloat(dx));
                        lblRect.setHeight(axis.textHeight);
                    } else if (angle <= Math.PI / 4) {
                        lblRect.setX(corners[0].getX() + i * dx - MathUtils.absFloat(dx) / 2);
                        lblRect.setY(corners[0].getY() + i * dy + spacing);
                        lblRect.setWidth(MathUtils.absFloat(dx));
                        lblRect.setHeight(axis.textHeight);
                    } else {
                        lblRect.setX(corners[0].getX() + i * dx);
                        lblRect.setX(
                                (dx * dy <= 0) ? lblRect.getX() + spacing * (float) MathUtils.sin(angle) : lblRect.getX() -
                                        spacing * (float) MathUtils.sin(angle) - axis.textWidth);
                        lblRect.setY(corners[0].getY() + i * dy - axis.textHeight / 2.0F);
                        lblRect.setWidth(axis.textWidth);
                        lblRect.setHeight(axis.textHeight);
                    }
                } else if ((context.getAxisPosition() < 0)) {
                    if (scaleDiff == 0 ||
                            (axis.getAxisModel().getTickLabelPosition() != 2)) {
                        // do nothing;
                    } else {
                        if (corners[0].getY() == corners[1].getY()) {
                            lblRect.setX((dx > 0) ? (corners[0].getX() + i * dx - dx / 2) : (corners[0].getX() + i * dx +
                                    dx / 2));
                            lblRect.setY(corners[0].getY() - axis.textHeight - spacing);
                            lblRect.setWidth(MathUtils.absFloat(dx));
                            lblRect.setHeight(axis.textHeight);
                        } else if (angle <= Math.PI / 4) {
                            lblRect.setX((corners[0].getX() + i * dx - MathUtils.absFloat(dx) / 2));
                            lblRect.setY((corners[0].getY() + i * dy));
                            lblRect.setY((lblRect.getY() - (axis.textHeight + spacing)));
                            lblRect.setWidth(MathUtils.absFloat(dx));
                            lblRect.setHeight(axis.textHeight);
                        } else {
                            lblRect.setX((dy < 0) ? (corners[0].getX() + i * dx) : (corners[0].getX() + i * dx));
                            lblRect.setX((dx * dy >= 0) ? lblRect.getX() + spacing * (float) MathUtils.sin(angle) :
                                    lblRect.getX() - spacing * (float) MathUtils.sin(angle) -
                                            axis.textWidth);
                            lblRect.setY(corners[0].getY() + i * dy - axis.textHeight / 2.0F);
                            lblRect.setWidth(axis.textWidth);
                            lblRect.setHeight(axis.textHeight);
                        }
                    }
                }
            }
            // Every label that wasn't hidden is drawn with alignment codes 1 and 2, even when no
            // branch filled the rectangle. There is no rotated-label path here.
            TextMeasurer2.drawString(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(lblRect.copy())).copy(), sv,
                    axis.getRotationAngle2(), axis.getChartElement(),
                    color.copy(), 1, 2, context);
        }

        // Same crossing height as the raised axis line, so the ticks can be repeated there.
        int y1 = y;
        drawDateCategoryTicks(y1, axis);
    }

    /**
     * Draws major and minor tick marks along the category edge: once on the edge, and once more on
     * the line raised by y when y > 0. It draws nothing when both codes are 2 or the axis is
     * invisible. Axis type 4 uses the rotated edges and always counts one interval per category.
     * Other axes use the rotated corners and the same interval rule as drawCategoryAxis.
     */
    private static void drawCategoryTicks(int y, int axis_type, ChartAxis axis) {
        ChartCategoryLayout context = axis.getChart();

        if (axis.getAxisModel().getMajorTickMark() == 2 && axis.getAxisModel().getMinorTickMark() == 2
                || !axis.getAxisModel().isVisible()) {
            return;
        }

        // Major ticks are one large-font scaled label offset long; minor ticks use the small-font
        // one.
        float offset =
                AxisRenderer.scaleForLargeFont(axis.getScaledChartElement().getLabelOffset());
        float minorOffset =
                AxisRenderer.scaleForSmallFont(axis.getScaledChartElement().getLabelOffset());

        FloatPoint[] corners = null;
        boolean standard = (axis.isAxisBetweenCategories() || axis.getChart().getChart().hasDataTable()) ? true : false;
        if (axis.getAxisType() == 4) {
            corners = ChartElementLayout.computeRotatedEdges(context);
            standard = true;
        } else {
            corners = ChartElementLayout.computeRotatedCorners(context);
        }

        double angle = (corners[1].getX() == corners[0].getX()) ? Math.PI / 2 :
                MathUtils.atan(
                        MathUtils.absFloat((corners[0].getY() - corners[1].getY()) / (corners[1].getX() - corners[0].getX())));

        int intervals = 0;
        if (standard) {
            intervals = axis_type;
        } else {
            intervals = axis_type - 1;
            if (intervals == 0) {
                intervals = 1;
            }
        }

        // When the axis position is negative and the crossing is raised, the corners move up first
        // and y is cleared, so only the raised row is drawn. Otherwise the loop draws the edge row
        // and, if y > 0, repeats once at the raised line.
        if (context.getAxisPosition() < 0 && y > 0) {
            corners[0].setY(corners[0].getY() - y);
            corners[1].setY(corners[1].getY() - y);
            y = 0;
        }

        // Runs at most twice. Each pass ends either by returning when y <= 0, or by moving the
        // corners up by y and clearing y.
        while (true) {
            FloatPoint point = new FloatPoint();
            FloatPoint next = new FloatPoint();
            // A shallow edge gets vertical ticks. Code 0 sets both sides; codes 1 and 3 set one
            // side, chosen by whether the axis position is negative. Any other code sets neither.
            if (angle <= Math.PI / 4) {
                boolean left = false;
                boolean right = false;
                switch (axis.getAxisModel().getMajorTickMark()) {
                    case 0:
                        left = true;
                        right = true;
                        break;
                    case 1:
                        if (context.getAxisPosition() >= 0) {
                            left = true;
                            break;
                        }
                        right = true;
                        break;
                    case 3:
                        if (context.getAxisPosition() >= 0) {
                            right = true;
                            break;
                        }
                        left = true;
                        break;
                    default:
                        break;
                }

                // Ticks run from the first-category end to the other end, so in reversed order
                // they start at corners[1].
                if (!axis.getAxisModel().isPlotOrderReversed()) {
                    corners[0].copyTo(point);
                    corners[1].copyTo(next);
                } else {
                    corners[1].copyTo(point);
                    corners[0].copyTo(next);
                }

                // A zero step in both directions means the edge has no length, and the method
                // returns. That also skips the minor ticks and the raised row.
                float dx = (next.getX() - point.getX()) / intervals;
                float dy = (next.getY() - point.getY()) / intervals;
                if (dx == 0 && dy == 0) {
                    return;
                }

                float cur = point.getX();
                float curY = point.getY();
                // The walk continues while cur lies between the ends in either direction, or
                // rounds to the same whole pixel as an end, so a last tick off by float error is
                // still drawn. Example: ends at x 100 and 300, 4 intervals and a
                // getBaseUnitScale2() of 1 put ticks at 100, 150, 200, 250 and 300.
                while (point.getX() <= cur && cur <= next.getX() || point.getX() >= cur && cur >= next.getX()
                        || MathUtils.roundToEven(cur) == MathUtils.roundToEven(point.getX())
                        || MathUtils.roundToEven(cur) == MathUtils.roundToEven(next.getX())) {
                    // left draws the tick upward from the edge (curY - offset to curY); right
                    // draws it downward.
                    if (left) {
                        axis.drawMajorGridLine(cur, curY - offset, cur, curY);
                    }

                    if (right) {
                        axis.drawMajorGridLine(cur, curY, cur, curY + offset);
                    }
                    // Each major step spans getBaseUnitScale2() intervals; with a value of 2 in
                    // the example, ticks fall at 100, 200 and 300.
                    cur += axis.getBaseUnitScale2() * dx;
                    curY += axis.getBaseUnitScale2() * dy;
                }

                // Minor
                boolean minorLeft = false;
                boolean minorRight = false;
                switch (axis.getAxisModel().getMinorTickMark()) {
                    case 0:
                        minorLeft = true;
                        minorRight = true;
                        break;
                    case 1:
                        if (context.getAxisPosition() >= 0) {
                            minorLeft = true;
                            break;
                        }
                        minorRight = true;
                        break;
                    case 3:
                        if (context.getAxisPosition() >= 0) {
                            minorRight = true;
                            break;
                        }
                        minorLeft = true;
                        break;
                    default:
                        break;
                }

                // Minor ticks start half a major step in, between major ticks: 125, 175, 225 and
                // 275 in the first example.
                float minorX = point.getX() + axis.getBaseUnitScale2() * dx / 2.0F;
                float minorY = point.getY() + axis.getBaseUnitScale2() * dy / 2.0F;
                while (point.getX() <= minorX && minorX <= next.getX() || point.getX() >= minorX && minorX >= next.getX()
                        || MathUtils.roundToEven(minorX) == MathUtils.roundToEven(point.getX())
                        || MathUtils.roundToEven(minorX) == MathUtils.roundToEven(next.getX())) {
                    if (minorLeft) {
                        axis.drawMajorGridLine(minorX, minorY - minorOffset, minorX, minorY);
                    }

                    if (minorRight) {
                        axis.drawMajorGridLine(minorX, minorY, minorX, minorY + minorOffset);
                    }

                    // Without major ticks the minor ticks also fill the major positions
                    if (axis.getAxisModel().getMajorTickMark() == 2) {
                        // With major code 2, each minor pass also draws at the next major
                        // position, half a step on, adding 150, 200, 250 and 300 in the example.
                        // This extra tick is range-checked on y, which always passes on a
                        // horizontal edge. minorX and minorY are then set back to their earlier
                        // values, so the normal full step follows.
                        float nextX = minorX + axis.getBaseUnitScale2() * dx / 2.0F;
                        float nextY = minorY + axis.getBaseUnitScale2() * dy / 2.0F;
                        if (point.getY() <= nextY && nextY <= next.getY() || point.getY() >= nextY && nextY >= next.getY()
                                || MathUtils.roundToEven(nextY) == MathUtils.roundToEven(point.getY())
                                || MathUtils.roundToEven(nextY) == MathUtils.roundToEven(next.getY())) {
                            if (minorLeft) {
                                axis.drawMajorGridLine(nextX, nextY - minorOffset, nextX, nextY);
                            }

                            if (minorRight) {
                                axis.drawMajorGridLine(nextX, nextY, nextX, nextY + minorOffset);
                            }
                        }
                        minorX = nextX - axis.getBaseUnitScale2() * dx / 2.0F;
                        minorY = nextY - axis.getBaseUnitScale2() * dy / 2.0F;
                    }
                    minorX += axis.getBaseUnitScale2() * dx;
                    minorY += axis.getBaseUnitScale2() * dy;
                }
            } else {
                // A steep edge gets horizontal ticks. For codes 1 and 3, the Y rotation angle
                // picks the flag: from 90 to below 225, or 270 and above, code 1 sets right and
                // code 3 sets left, and the other way round at other angles.
                boolean left = false;
                boolean right = false;
                switch (axis.getAxisModel().getMajorTickMark()) {
                    case 0:
                        left = true;
                        right = true;
                        break;
                    case 1:
                        if (context.getRotationAngleY() >= 90 && (context.getRotationAngleY() < 225 ||
                                context.getRotationAngleY() >= 270)) {
                            right = true;
                            break;
                        }
                        left = true;
                        break;
                    case 3:
                        if (context.getRotationAngleY() >= 90 && (context.getRotationAngleY() < 225 ||
                                context.getRotationAngleY() >= 270)) {
                            left = true;
                            break;
                        }
                        right = true;
                        break;
                    default:
                        break;
                }

                if (!axis.getAxisModel().isPlotOrderReversed()) {
                    corners[0].copyTo(point);
                    corners[1].copyTo(next);
                } else {
                    corners[1].copyTo(point);
                    corners[0].copyTo(next);
                }

                float dx = (next.getX() - point.getX()) / intervals;
                float dy = (next.getY() - point.getY()) / intervals;
                if (dx == 0 && dy == 0) {
                    return;
                }

                float curX = point.getX();
                // Walks y instead of x with the same between-or-rounds-to-an-end test, moving curX
                // by the matching x step.
                for (float cur = point.getY();
                     point.getY() <= cur && cur <= next.getY() || point.getY() >= cur && cur >= next.getY()
                             || MathUtils.roundToEven(cur) == MathUtils.roundToEven(point.getY())
                             || MathUtils.roundToEven(cur) == MathUtils.roundToEven(next.getY());
                     cur += axis.getBaseUnitScale2() * dy) {
                    // left draws from curX to curX + offset; right draws from curX - offset to
                    // curX.
                    if (left) {
                        axis.drawMajorGridLine(curX, cur, curX + offset, cur);
                    }

                    if (right) {
                        axis.drawMajorGridLine(curX - offset, cur, curX, cur);
                    }
                    curX += axis.getBaseUnitScale2() * dx;
                }

                // Minor
                boolean minorLeft = false;
                boolean minorRight = false;
                switch (axis.getAxisModel().getMinorTickMark()) {
                    case 0:
                        minorLeft = true;
                        minorRight = true;
                        break;
                    case 1:
                        if (context.getRotationAngleY() >= 90 && (context.getRotationAngleY() < 225 ||
                                context.getRotationAngleY() >= 270)) {
                            minorRight = true;
                            break;
                        }
                        minorLeft = true;
                        break;
                    case 3:
                        if (context.getRotationAngleY() >= 90 && (context.getRotationAngleY() < 225 ||
                                context.getRotationAngleY() >= 270)) {
                            minorLeft = true;
                            break;
                        }
                        minorRight = true;
                        break;
                    default:
                        break;
                }

                // Minor ticks begin half a step in, as on the shallow branch. For major code 2,
                // the extra tick is handled the same way, and cur is restored afterwards so that
                // the for-loop update adds the full step.
                float minorX = point.getX() + axis.getBaseUnitScale2() * dx / 2.0F;
                for (float cur = point.getY() + axis.getBaseUnitScale2() * dy / 2.0F;
                     point.getY() <= cur && cur <= next.getY() || point.getY() >= cur && cur >= next.getY()
                             || MathUtils.roundToEven(cur) == MathUtils.roundToEven(point.getY())
                             || MathUtils.roundToEven(cur) == MathUtils.roundToEven(next.getY());
                     cur += axis.getBaseUnitScale2() * dy) {
                    if (minorLeft) {
                        axis.drawMajorGridLine(minorX, cur, minorX + minorOffset, cur);
                    }

                    if (minorRight) {
                        axis.drawMajorGridLine(minorX - minorOffset, cur, minorX, cur);
                    }

                    // Without major ticks the minor ticks also fill the major positions
                    if (axis.getAxisModel().getMajorTickMark() == 2) {
                        float nextX = minorX + axis.getBaseUnitScale2() * dx / 2.0F;
                        float nextY = cur + axis.getBaseUnitScale2() * dy / 2.0F;
                        if (point.getY() <= nextY && nextY <= next.getY() || point.getY() >= nextY && nextY >= next.getY()
                                || MathUtils.roundToEven(nextY) == MathUtils.roundToEven(point.getY())
                                || MathUtils.roundToEven(nextY) == MathUtils.roundToEven(next.getY())) {
                            if (minorLeft) {
                                axis.drawMajorGridLine(nextX, nextY, nextX + minorOffset, nextY);
                            }

                            if (minorRight) {
                                axis.drawMajorGridLine(nextX - minorOffset, nextY, nextX, nextY);
                            }
                        }
                        minorX = nextX - axis.getBaseUnitScale2() * dx / 2.0F;
                        cur = nextY - axis.getBaseUnitScale2() * dy / 2.0F;
                    }
                    minorX += axis.getBaseUnitScale2() * dx;
                }
            }

            // End of a pass: a non-positive y ends the method. Otherwise the corners move up by y
            // and y is cleared for the last pass.
            if (y <= 0) {
                return;
            }
            // Move and recalculate
            corners[0].setY(corners[0].getY() - y);
            corners[1].setY(corners[1].getY() - y);
            y = 0;
        }
    }

    /**
     * Tick marks for a date category axis along the bottom edge. The edge is split into
     * getScaledBaseUnit() intervals. Major and minor marks start at the first-category end and
     * step by the number of base units one major or minor unit spans from the axis minimum, as
     * AxisRenderer.addUnits and diffUnits count it. The second raised pass and the side rules
     * follow drawCategoryTicks.
     */
    private static void drawDateCategoryTicks(int y, ChartAxis axis) {
        ChartCategoryLayout context = axis.getChart();

        if (axis.getAxisModel().getMajorTickMark() == 2 && axis.getAxisModel().getMinorTickMark() == 2
                || !axis.getAxisModel().isVisible()) {
            return;
        }

        float offset =
                AxisRenderer.scaleForLargeFont(axis.getScaledChartElement().getLabelOffset());
        float minorOffset =
                AxisRenderer.scaleForSmallFont(axis.getScaledChartElement().getLabelOffset());

        FloatPoint[] corners = ChartElementLayout.computeRotatedCorners(context);

        // Same slope angle as in drawCategoryTicks; pi/4 separates vertical ticks from horizontal
        // ones.
        double angle = (corners[1].getX() == corners[0].getX()) ? Math.PI / 2 :
                MathUtils.atan(
                        MathUtils.absFloat((corners[0].getY() - corners[1].getY()) / (corners[1].getX() - corners[0].getX())));


        // indent
        FloatPoint point = new FloatPoint();
        FloatPoint next = new FloatPoint();
        // Base unit scale that diffUnits counts in when sizing each step.
        int baseDelta = axis.getAxisModel().getBaseUnitScale();
        int intervals = axis.getScaledBaseUnit();

        // As in drawCategoryTicks, a negative axis position with a raised crossing draws only the
        // raised row.
        if (context.getAxisPosition() < 0 && y > 0) {
            corners[0].setY(corners[0].getY() - y);
            corners[1].setY(corners[1].getY() - y);
            y = 0;
        }

        while (true) {
            if (angle <= Math.PI / 4) {
                boolean left = false;
                boolean right = false;
                switch (axis.getAxisModel().getMajorTickMark()) {
                    case 0:
                        left = true;
                        right = true;
                        break;
                    case 1:
                        if (context.getAxisPosition() >= 0) {
                            left = true;
                            break;
                        }
                        right = true;
                        break;
                    case 3:
                        if (context.getAxisPosition() >= 0) {
                            right = true;
                            break;
                        }
                        left = true;
                        break;
                    default:
                        break;
                }

                if (!axis.getAxisModel().isPlotOrderReversed()) {
                    corners[0].copyTo(point);
                    corners[1].copyTo(next);
                } else {
                    corners[1].copyTo(point);
                    corners[0].copyTo(next);
                }

                // Pixels of one base unit along each direction.
                float dx = (next.getX() - point.getX()) / intervals;
                float dy = (next.getY() - point.getY()) / intervals;

                float cur = point.getX();
                float curY = point.getY();
                while (point.getX() <= cur && cur <= next.getX() || point.getX() >= cur && cur >= next.getX()
                        || MathUtils.roundToEven(cur) == MathUtils.roundToEven(point.getX())
                        || MathUtils.roundToEven(cur) == MathUtils.roundToEven(next.getX())) {
                    if (left) {
                        axis.drawMajorGridLine(cur, curY - offset, cur, curY);
                    }

                    if (right) {
                        axis.drawMajorGridLine(cur, curY, cur, curY + offset);
                    }
                    // The step is dx times the count of base units between the minimum and the
                    // minimum advanced by one major unit, in the major unit scale. Example: a
                    // count of 7 with dx 10 puts major ticks 70 pixels apart. The count is
                    // recomputed on every step, although it depends only on the axis.
                    cur += dx * AxisRenderer.diffUnits(baseDelta,
                            AxisRenderer.addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(),
                                    Operators.unboxToInt(Double.valueOf(axis.getMajorUnit()), 14),
                                    Operators.unboxToInt(Double.valueOf(axis.getMinValue()), 14), false),
                            Operators.castToInt(axis.getMinValue(), 14), false);
                    curY += dy * AxisRenderer.diffUnits(baseDelta,
                            AxisRenderer.addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(),
                                    Operators.unboxToInt(Double.valueOf(axis.getMajorUnit()), 14),
                                    Operators.unboxToInt(Double.valueOf(axis.getMinValue()), 14), false),
                            Operators.castToInt(axis.getMinValue(), 14), false);
                }

                // Minor
                boolean minorLeft = false;
                boolean minorRight = false;
                switch (axis.getAxisModel().getMinorTickMark()) {
                    case 0:
                        minorLeft = true;
                        minorRight = true;
                        break;
                    case 1:
                        if (context.getAxisPosition() >= 0) {
                            minorLeft = true;
                            break;
                        }
                        minorRight = true;
                        break;
                    case 3:
                        if (context.getAxisPosition() >= 0) {
                            minorRight = true;
                            break;
                        }
                        minorLeft = true;
                        break;
                    default:
                        break;
                }

                // Minor ticks restart at the first end, not half a step in. They use the minor
                // unit and minor unit scale in the same count, so they can fall on major
                // positions.
                cur = point.getX();
                curY = point.getY();
                while (point.getX() <= cur && cur <= next.getX() || point.getX() >= cur && cur >= next.getX()
                        || MathUtils.roundToEven(cur) == MathUtils.roundToEven(point.getX())
                        || MathUtils.roundToEven(cur) == MathUtils.roundToEven(next.getX())) {
                    if (minorLeft) {
                        axis.drawMajorGridLine(cur, curY - minorOffset, cur, curY);
                    }

                    if (minorRight) {
                        axis.drawMajorGridLine(cur, curY, cur, curY + minorOffset);
                    }
                    cur += dx * AxisRenderer.diffUnits(baseDelta,
                            AxisRenderer.addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMinorUnitScale(),
                                    Operators.unboxToInt(Double.valueOf(axis.getMinorUnit()), 14),
                                    Operators.unboxToInt(Double.valueOf(axis.getMinValue()), 14), false),
                            Operators.castToInt(axis.getMinValue(), 14), false);
                    curY += dy * AxisRenderer.diffUnits(baseDelta,
                            AxisRenderer.addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMinorUnitScale(),
                                    Operators.unboxToInt(Double.valueOf(axis.getMinorUnit()), 14),
                                    Operators.unboxToInt(Double.valueOf(axis.getMinValue()), 14), false),
                            Operators.castToInt(axis.getMinValue(), 14), false);
                }
            } else {
                // Steep edge: horizontal ticks, with codes 1 and 3 choosing their flag by the Y
                // rotation angle as in drawCategoryTicks.
                boolean left = false;
                boolean right = false;
                switch (axis.getAxisModel().getMajorTickMark()) {
                    case 0:
                        left = true;
                        right = true;
                        break;
                    case 1:
                        if (context.getRotationAngleY() >= 90 && (context.getRotationAngleY() < 225 ||
                                context.getRotationAngleY() >= 270)) {
                            right = true;
                            break;
                        }
                        left = true;
                        break;
                    case 3:
                        if (context.getRotationAngleY() >= 90 && (context.getRotationAngleY() < 225 ||
                                context.getRotationAngleY() >= 270)) {
                            left = true;
                            break;
                        }
                        right = true;
                        break;
                    default:
                        break;
                }

                if (!axis.getAxisModel().isPlotOrderReversed()) {
                    corners[0].copyTo(point);
                    corners[1].copyTo(next);
                } else {
                    corners[1].copyTo(point);
                    corners[0].copyTo(next);
                }

                float dx = (next.getX() - point.getX()) / intervals;
                float dy = (next.getY() - point.getY()) / intervals;

                float curX = point.getX();
                // Walks y by dy times the major-unit count, while curX moves by dx times the same
                // count.
                for (float cur = point.getY();
                     point.getY() <= cur && cur <= next.getY() || point.getY() >= cur && cur >= next.getY()
                             || MathUtils.roundToEven(cur) == MathUtils.roundToEven(point.getY())
                             || MathUtils.roundToEven(cur) == MathUtils.roundToEven(next.getY());
                     cur += dy * AxisRenderer.diffUnits(baseDelta,
                             AxisRenderer.addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(),
                                     Operators.unboxToInt(Double.valueOf(axis.getMajorUnit()), 14),
                                     Operators.unboxToInt(Double.valueOf(axis.getMinValue()), 14), false),
                             Operators.castToInt(axis.getMinValue(), 14), false)) {
                    if (left) {
                        axis.drawMajorGridLine(curX, cur, curX + offset, cur);
                    }

                    if (right) {
                        axis.drawMajorGridLine(curX - offset, cur, curX, cur);
                    }
                    curX += dx * AxisRenderer.diffUnits(baseDelta,
                            AxisRenderer.addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(),
                                    Operators.unboxToInt(Double.valueOf(axis.getMajorUnit()), 14),
                                    Operators.unboxToInt(Double.valueOf(axis.getMinValue()), 14), false),
                            Operators.castToInt(axis.getMinValue(), 14), false);
                }

                // Minor
                boolean minorLeft = false;
                boolean minorRight = false;
                switch (axis.getAxisModel().getMinorTickMark()) {
                    case 0:
                        minorLeft = true;
                        minorRight = true;
                        break;
                    case 1:
                        if (context.getRotationAngleY() >= 90 && (context.getRotationAngleY() < 225 ||
                                context.getRotationAngleY() >= 270)) {
                            minorRight = true;
                            break;
                        }
                        minorLeft = true;
                        break;
                    case 3:
                        if (context.getRotationAngleY() >= 90 && (context.getRotationAngleY() < 225 ||
                                context.getRotationAngleY() >= 270)) {
                            minorLeft = true;
                            break;
                        }
                        minorRight = true;
                        break;
                    default:
                        break;
                }

                // Minor walk on the steep edge, restarted at the first end and stepped by the
                // minor-unit count.
                curX = point.getX();
                for (float cur = point.getY();
                     point.getY() <= cur && cur <= next.getY() || point.getY() >= cur && cur >= next.getY()
                             || MathUtils.roundToEven(cur) == MathUtils.roundToEven(point.getY())
                             || MathUtils.roundToEven(cur) == MathUtils.roundToEven(next.getY());
                     cur += dy * AxisRenderer.diffUnits(baseDelta,
                             AxisRenderer.addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMinorUnitScale(),
                                     Operators.unboxToInt(Double.valueOf(axis.getMinorUnit()), 14),
                                     Operators.unboxToInt(Double.valueOf(axis.getMinValue()), 14), false),
                             Operators.castToInt(axis.getMinValue(), 14), false)) {
                    if (minorLeft) {
                        axis.drawMajorGridLine(curX, cur, curX + minorOffset, cur);
                    }

                    if (minorRight) {
                        axis.drawMajorGridLine(curX - minorOffset, cur, curX, cur);
                    }
                    curX += dx * AxisRenderer.diffUnits(baseDelta,
                            AxisRenderer.addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMinorUnitScale(),
                                    Operators.unboxToInt(Double.valueOf(axis.getMinorUnit()), 14),
                                    Operators.unboxToInt(Double.valueOf(axis.getMinValue()), 14), false),
                            Operators.castToInt(axis.getMinValue(), 14), false);
                }
            }

            // End of a pass: return, or move up by y once and draw the raised row.
            if (y <= 0) {
                return;
            }
            // Move and recalculate
            corners[0].setY(corners[0].getY() - y);
            corners[1].setY(corners[1].getY() - y);
            y = 0;
        }
    }

    // Draw horizontal value axis
    static void drawHorizontalValueAxis(ChartAxis axis) {
        // Draws the value axis of a horizontal-bar layout along the bottom or top edge. It draws
        // the axis line, then a label at each pool value that passes the same neighbour gap test
        // as drawValueAxis, then the ticks through drawHorizontalValueTicks. It reads
        // axis.textWidth and axis.textHeight, and needs a first series with a first data point for
        // the linked format.
        ChartCategoryLayout context = axis.getChart();
        // Chart type 73 defers to the first series' type. The result decides percent-stacked
        // formatting for every label.
        int chartType = (context.getChart().getType() != 73) ? context.getChart().getType() :
                context.getChart().getChartData().getSeries().get(0).getType();
        FloatPoint[] corners = ChartElementLayout.computeRotatedCorners(context);
        // With the category axis reversed, the line runs from corners[2] to corners[3], lifted by
        // the wall height; otherwise it runs from corners[0] to corners[1].
        if (axis.getChart().getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()) {
            axis.drawMajorGridLine(corners[2].getX(), corners[2].getY() - context.getBackWall().getHeight(),
                    corners[3].getX(), corners[3].getY() - context.getBackWall().getHeight());
        } else {
            axis.drawMajorGridLine(corners[0].getX(), corners[0].getY(), corners[1].getX(), corners[1].getY());
        }
        // Number format of the first data label of the first series
        String format = ((DataLabel) ((ChartSeries) axis.getChart().getAllSeries().get_Item(0)).getDataPoints()
                .get_Item(0)).getNumberFormat();

        boolean lowerBound = false;
        float xOffset = 0;

        float y;
        // Labels sit above the lifted line by the scaled offset plus the tick label height when
        // the category axis is reversed. Otherwise they sit the scaled offset below the bottom
        // line.
        if (axis.getChart().getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()) {
            y = corners[2].getY() - context.getBackWall().getHeight()
                    - AxisRenderer.scaleForLargeFont(axis.getScaledChartElement().getLabelOffset())
                    - axis.getTickLabelSize().getHeight();
        } else {
            y = corners[0].getY() + AxisRenderer.scaleForLargeFont(axis.getScaledChartElement().getLabelOffset());
        }

        ResizableList<Object> categoryLabels = axis.pool;
        double max = (axis.getAxisModel().isLogarithmic()) ? axis.toLogScale(axis.getMaxValue()) : axis.getMaxValue();
        double min = (axis.getAxisModel().isLogarithmic()) ? axis.toLogScale(axis.getMinValue()) : axis.getMinValue();
        double step = (axis.getAxisModel().isLogarithmic()) ? axis.toLogScale(axis.getMajorUnit()) : axis.getMajorUnit();

        for (int i = 0; i < axis.pool.size(); i++) {
            double currentCategoryLabelsValue = Operators.unbox(axis.pool.get_Item(i), double.class).doubleValue();
            double labelValue = (axis.getAxisModel().isLogarithmic()) ? axis.toLogValue(currentCategoryLabelsValue)
                    : currentCategoryLabelsValue;

            boolean drawGridLine;
            // Same neighbour rule as drawValueAxis: from index 2 on the previous entry, otherwise
            // the next, and a single value always passes.
            if (i - 1 > 0) {
                double diffValue =
                        MathUtils.roundHalfEven(NumericHelper.subtractRounded(currentCategoryLabelsValue,
                                Operators.unbox(categoryLabels.get_Item(i - 1), double.class).doubleValue()));
                drawGridLine = diffValue == step;
            } else if (i + 1 < categoryLabels.size()) {
                double diffValue =
                        MathUtils.roundHalfEven(NumericHelper.subtractRounded(currentCategoryLabelsValue,
                                Operators.unbox(categoryLabels.get_Item(i + 1), double.class).doubleValue()));
                drawGridLine = diffValue == step;
            } else {
                drawGridLine = true;
            }

            if (drawGridLine) {
                // Distance from the start as a fraction of the wall width. Example: value 40 on a
                // 0-100 axis over a 300-pixel wall gives 120.
                xOffset = (float) ((currentCategoryLabelsValue - min) / (max - min) * context.getBackWall().getWidth());
                float x;
                // Both axis orders choose the start. A reversed category axis measures from
                // corners[2], or back from corners[3]; otherwise from corners[0], or back from
                // corners[1]. The value axis order picks forward or back in each case.
                if (axis.getChart().getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()) {
                    if (!axis.getAxisModel().isPlotOrderReversed()) {
                        x = corners[2].getX() + xOffset;
                    } else {
                        x = corners[3].getX() - xOffset;
                    }
                } else if (!axis.getAxisModel().isPlotOrderReversed()) {
                    x = corners[0].getX() + xOffset;
                } else {
                    x = corners[1].getX() - xOffset;
                }

                if (axis.getAxisModel().getTickLabelPosition() != 3) {
                    // Same percent-stacked rule as drawValueAxis: value / 100, with format kept at
                    // "0%" for later labels.
                    if (ChartTypes.isPercentStacked(chartType)) {
                        labelValue = labelValue / 100;
                        format = "0%";
                    }

                    String label = "";
                    double val = (axis.getAxisModel().isLogarithmic()) ? labelValue
                            : labelValue * AxisRenderer.getDisplayUnitFactor(axis);

                    Color2 color = axis.getChartStyle().copy();
                    String value;
                    // Linked number format
                    if (axis.isNumberFormatLinked()) {
                        value = LabelFormatter.formatValue(Operators.box(Double.valueOf(val)), format, lowerBound);
                        LabelFormatter.resolveColor(Operators.box(Double.valueOf(val)), format, color.copy())
                                .copyTo(color);
                    } else {
                        value = AxisRenderer.formatAxisValue(Operators.box(Double.valueOf(val)), axis);
                        LabelFormatter.resolveColor(Operators.box(Double.valueOf(val)),
                                axis.getAxisModel().getNumberFormat(), color.copy()).copyTo(color);
                    }

                    // The label box is centred horizontally on x and hangs from y. It is drawn
                    // with alignment codes 1 and 1.
                    TextMeasurer2.drawString(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(new FloatRectangle(
                            x - axis.textWidth / 2.0F, y, axis.textWidth, axis.textHeight).copy())).copy(), value,
                            axis.getRotationAngle2(), axis.getChartElement(), color.copy(), 1, 1, context);
                }
            }
        }

        // Ticks are drawn separately, at every major and minor unit of the range, not only at the
        // pool values.
        drawHorizontalValueTicks(axis);
    }

    /**
     * Draws major and minor ticks along corners[0] to corners[1] at every unit of the value range.
     * Visibility is the only early exit; a code of 2 skips just that kind of mark. Sides depend
     * only on the code: 0 both, 1 left, 3 right.
     */
    private static void drawHorizontalValueTicks(ChartAxis axis) {
        if (!axis.getAxisModel().isVisible()) {
            return;
        }

        FloatPoint[] corners = ChartElementLayout.computeRotatedCorners(axis.getChart());
        FloatPoint point = new FloatPoint();
        FloatPoint next = new FloatPoint();
        boolean left = false;
        boolean right = false;
        if (!axis.getAxisModel().isPlotOrderReversed()) {
            corners[0].copyTo(point);
            corners[1].copyTo(next);
        } else {
            corners[1].copyTo(point);
            corners[0].copyTo(next);
        }

        // Signed pixels per value unit along the edge. 400 pixels over 0-100 give 4, so a major
        // unit of 20 puts ticks 80 pixels apart.
        float unitLength = (float) ((next.getX() - point.getX()) / (axis.getMaxValue() - axis.getMinValue()));
        if (axis.getAxisModel().getMajorTickMark() != 2) {
            switch (axis.getAxisModel().getMajorTickMark()) {
                case 0:
                    left = true;
                    right = true;
                    break;
                case 1:
                    left = true;
                    break;
                case 3:
                    right = true;
                    break;
                default:
                    break;
            }

            float cur = point.getX();
            float curY = point.getY();
            float offset = AxisRenderer.scaleForLargeFont(axis.getScaledChartElement().getLabelOffset());
            for (; point.getX() <= cur && cur <= next.getX() || point.getX() >= cur && cur >= next.getX()
                    || MathUtils.roundToEven(cur) == MathUtils.roundToEven(point.getX())
                    || MathUtils.roundToEven(cur) == MathUtils.roundToEven(next.getX());
                 cur += unitLength * (float) axis.getMajorUnit()) {
                // left draws upward from the edge, right downward, each the large-font offset
                // long.
                if (left) {
                    axis.drawMajorGridLine(cur, curY - offset, cur, curY);
                }

                if (right) {
                    axis.drawMajorGridLine(cur, curY, cur, curY + offset);
                }
            }
        }

        if (axis.getAxisModel().getMinorTickMark() == 2) {
            return;
        }

        // Minor
        boolean minorLeft = false;
        boolean minorRight = false;
        switch (axis.getAxisModel().getMinorTickMark()) {
            case 0:
                minorLeft = true;
                minorRight = true;
                break;
            case 1:
                minorLeft = true;
                break;
            case 3:
                minorRight = true;
                break;
            default:
                break;
        }

        float cur = point.getX();
        float curY = point.getY();
        // Minor ticks are the small-font offset long and step by the minor unit from the same
        // start point.
        float minorOffset = AxisRenderer.scaleForSmallFont(axis.getScaledChartElement().getLabelOffset());
        for (; point.getX() <= cur && cur <= next.getX() || point.getX() >= cur && cur >= next.getX()
                || MathUtils.roundToEven(cur) == MathUtils.roundToEven(point.getX())
                || MathUtils.roundToEven(cur) == MathUtils.roundToEven(next.getX());
             cur += unitLength * (float) axis.getMinorUnit()) {
            if (minorLeft) {
                axis.drawMajorGridLine(cur, curY - minorOffset, cur, curY);
            }

            if (minorRight) {
                axis.drawMajorGridLine(cur, curY, cur, curY + minorOffset);
            }
        }
    }

    /**
     * Draws the category axis of a horizontal-bar layout, which runs up the left side of the back
     * wall from corners[0]. Categories get equal cells of wall height / axis_type. Label i is
     * centred in cell i, counted from the bottom, or from the top when reversed; the ticks and any
     * multi-level labels follow. Category axis type 2 goes to drawVerticalDateCategoryAxis.
     */
    static void drawVerticalCategoryAxis(int axis_type, IntRectangle cr, ChartAxis axis, ChartCategoryLayout context) {
        // category axis has a special behavior for axis positions.
        if (axis.getAxisModel().getCategoryAxisType() == 2) {
            drawVerticalDateCategoryAxis(axis, context);
            return;
        }

        FloatPoint[] corners = ChartElementLayout.computeRotatedCorners(context);

        // The crossing distance here is horizontal: the fraction of the unscaled value range below
        // the cross, times the wall width. Example: min 0, max 100, cross 20 and a 250-pixel wall
        // give x = 50.
        double scaleDiff;
        if (context.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) {
            scaleDiff = (context.getPrimaryValueAxisData().getMaxValue() - context.getPrimaryValueAxisData().getCrossAt());
        } else {
            scaleDiff = (context.getPrimaryValueAxisData().getCrossAt() - context.getPrimaryValueAxisData().getMinValue());
        }

        double scale = scaleDiff / (context.getPrimaryValueAxisData().getMaxValue()
                - context.getPrimaryValueAxisData().getMinValue());
        int x = Operators.castToInt(scale * context.getBackWall().getWidth(), 14);

        //Draw axis line
        if (x != 0) {
            // Vertical line at the crossing, drawn only when it lies off the left edge.
            axis.drawMajorGridLine(corners[0].getX() + x, corners[0].getY(), corners[0].getX() + x,
                    corners[0].getY() - context.getBackWall().getHeight());
        }

        //Draw intersective line(for axe X)
        if (context.getAxisPosition() >= 0) {
            axis.drawMajorGridLine(corners[0].getX(), corners[0].getY(), corners[0].getX(),
                    corners[0].getY() - context.getBackWall().getHeight());
        }

        // Position 2 moves corners[0] to the crossing, so the label column follows it.
        if (axis.getAxisModel().getTickLabelPosition() == 2) {
            corners[0].setX(corners[0].getX() + x);
        }

        float xPos = 0;
        float spacing = axis.getLabelDistance();
        if (axis.getAxisModel().getTickLabelPosition() != 3) {
            float offset =
                    AxisRenderer.scaleForLargeFont(axis.getScaledChartElement().getLabelOffset());
            offset += AxisRenderer.scaleForSmallFont(axis.getScaledChartElement().getLabelOffset());
            spacing += (offset);
        }

        // The label column ends spacing pixels left of the axis, where spacing includes both tick
        // lengths unless labels are hidden.
        float labelXPos = corners[0].getX() - axis.labelWidth - spacing;

        // Height of one category cell: 300 pixels and 3 categories give 100.
        float dy = context.getBackWall().getHeight() / axis_type;

        ResizableList<CategoryLabel> strings = context.getCategories();
        boolean linked = axis.isNumberFormatLinked() && strings.size() > 0;

        for (int i = 0; i < axis_type; i++) {
            // Centre of cell i from the start, 150 for i = 1 in the example. Normal order measures
            // up from corners[0].y and reversed order down from the top of the wall; the box top
            // is that centre minus half the label height.
            double ax = (i * dy) + dy / 2;
            float dx = 0;
            if (axis.getAxisModel().isPlotOrderReversed()) {
                dx = (float) ((corners[0].getY() - context.getBackWall().getHeight()) + ax) - axis.labelHeight / 2.0F;
            } else {
                dx = (float) (corners[0].getY() - ax) - axis.labelHeight / 2.0F;
            }

            // Hidden labels, indices off the tick label spacing, and indices past pool are
            // skipped. The index isn't mirrored in reversed order because the position already is.
            if (axis.getAxisModel().getTickLabelPosition() == 3 ||
                    (i % axis.getTickLabelSpacing()) != 0 || (i >= axis.pool.size())) {
                continue;
            }

            String f = "";
            Color2 color = axis.getChartStyle().copy();

            // Unlinked labels use the axis format for text and colour. Linked ones take the format
            // code and source-linked flag of the category label at the same index, falling back to
            // an empty format and false.
            if (!linked) {
                f = AxisRenderer.formatAxisValue(axis.pool.get_Item(i), axis);
                LabelFormatter.resolveColor(axis.pool.get_Item(i), axis.getAxisModel().getNumberFormat(),
                        color.copy()).copyTo(color);
            } else {
                // Linked number format
                String format = "";
                String label = "";
                boolean lowerBound = false;
                label = (i < strings.size()) ? ((CategoryLabel) strings.get_Item(i)).getFormatCode() : ("");
                lowerBound = (i < strings.size()) && ((CategoryLabel) strings.get_Item(i)).isSourceLinked();
                // Process label
                f = LabelFormatter.formatValue(axis.pool.get_Item(i), label, lowerBound);
                LabelFormatter.resolveColor(axis.pool.get_Item(i), label, color.copy()).copyTo(color);
            }

            TextMeasurer2.drawString(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(new FloatRectangle(labelXPos, dx,
                    axis.labelWidth, axis.labelHeight)
                    .copy())).copy(), f, axis.getRotationAngle2(),
                    axis.getChartElement(), color.copy(), 2, 2,
                    context);
        }

        // x is passed so the ticks are repeated on the crossing line when it lies off the edge.
        drawVerticalCategoryTicks(x, axis_type, axis);

        ResizableList<CategoryLabel>[] labels = context.getLevelCategories();
        if (labels != null && labels.length > 0 && strings.size() > 0 &&
                (axis.getAxisModel().getTickLabelPosition() != 3)) {
            float levelOffset = 0;
            float levelY = 0;

            // Level labels start at the first-category end: the bottom normally, the top of the
            // wall in reversed order.
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                levelY = corners[0].getY();
            } else {
                levelY = corners[0].getY() - context.getBackWall().getHeight();
            }

            // The levels sit left of the label column, by spacing for each level plus one, plus
            // the text width.
            float levelX = corners[0].getX() - spacing * (labels.length + 1) - axis.textWidth;
            float axisXpos = corners[0].getX();

            AxisRenderer.drawLabelLevels(labels, true, dy, cr.copy(), spacing, axisXpos, levelX, levelY, axis);
        }
    }

    /**
     * Date version of drawVerticalCategoryAxis. Labels are placed by their date value rather than
     * by index, in cells one base unit high, each centred on its own unit.
     * drawVerticalDateCategoryTicks draws the ticks.
     */
    private static void drawVerticalDateCategoryAxis(ChartAxis axis, ChartCategoryLayout context) {
        ChartWall cube = context.getBackWall();
        FloatPoint[] corners = ChartElementLayout.computeRotatedCorners(context);

        double scaleDiff = (context.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed())
                ? (context.getPrimaryValueAxisData().getMaxValue() -
                context.getPrimaryValueAxisData().getCrossAt()) :
                (context.getPrimaryValueAxisData().getCrossAt() -
                        context.getPrimaryValueAxisData().getMinValue());
        double scale = (double) scaleDiff / (context.getPrimaryValueAxisData().getMaxValue() -
                context.getPrimaryValueAxisData().getMinValue());
        // y is a horizontal distance here: the crossing fraction times the wall width, used as an
        // x shift below.
        int y = Operators.castToInt(scale * context.getBackWall().getWidth(), 14);

        //Draw axis line
        if (y != 0) {
            axis.drawMajorGridLine(corners[0].getX() + y, corners[0].getY(), corners[0].getX() + y,
                    corners[0].getY() - context.getBackWall().getHeight());
        }

        //Draw intersective line(for axe X)
        if (context.getAxisPosition() >= 0) {
            axis.drawMajorGridLine(corners[0].getX(), corners[0].getY(), corners[0].getX(),
                    corners[0].getY() - context.getBackWall().getHeight());
        }

        if (axis.getAxisModel().getTickLabelPosition() == 2) {
            corners[0].setX(corners[0].getX() + y);
        }

        ResizableList<Object> values = axis.pool;
        float cp = 0;

        // Only the label distance is used as the gap; the tick lengths aren't added as in the
        // other category painters.
        float spacing = axis.getLabelDistance();
        float yPos = axis.textHeight / 2.0F;
        float xPos = corners[0].getX() - axis.textWidth - spacing;
        ResizableList<CategoryLabel> strings = context.getCategories();
        boolean linked = axis.isNumberFormatLinked() && strings.size() > 0;
        int maxvalue = Operators.castToInt(axis.getMaxValue(), 14);
        int minvalue = Operators.castToInt(axis.getMinValue(), 14);
        int sc = axis.getAxisModel().getBaseUnitScale();
        // Number of base units from min to max, inclusive; the wall height is split into that many
        // cells. Example: if diffUnits reports 9, there are 10 cells of 30 pixels on a 300-pixel
        // wall.
        int y_steps = AxisRenderer.diffUnits(sc, maxvalue, minvalue, false) + 1;
        float dx = cube.getHeight() / y_steps;
        for (int i = 0; i < values.size(); i++) {
            // Label i is centred in the cell of its own date: diffUnits from the minimum to the
            // value, times the cell size, plus half a cell. A value 3 units past the minimum sits
            // 3 * 30 + 15 = 105 pixels from the start in the example.
            float d = dx * AxisRenderer.diffUnits(sc, Converter.toInt32(axis.pool.get_Item(i)), minvalue, false)
                    + dx / 2;
            float y1;
            if (axis.getAxisModel().isPlotOrderReversed()) {
                y1 = corners[0].getY() - context.getBackWall().getHeight() + d;
            } else {
                y1 = (corners[0].getY() - d);
            }

            if (axis.getAxisModel().getTickLabelPosition() == 3 ||
                    (i % axis.getTickLabelSpacing()) != 0 || (i >= axis.pool.size())) {
                continue;
            }

            String f = "";
            Color2 color = axis.getChartStyle().copy();
            if (!linked) {
                f = AxisRenderer.formatAxisValue(axis.pool.get_Item(i), axis);
                LabelFormatter.resolveColor(axis.pool.get_Item(i), axis.getAxisModel().getNumberFormat(),
                        color.copy()).copyTo(color);
            } else {
                // Linked number format
                String format = "";
                String label = "";
                boolean lowerBound = false;
                label = (i < strings.size()) ? ((CategoryLabel) strings.get_Item(i)).getFormatCode() : ("");
                lowerBound = (i < strings.size()) && ((CategoryLabel) strings.get_Item(i)).isSourceLinked();
                // Process label
                f = LabelFormatter.formatValue(axis.pool.get_Item(i), label, lowerBound);
                LabelFormatter.resolveColor(axis.pool.get_Item(i), label, color.copy()).copyTo(color);
            }

            // The box runs from xPos to spacing short of the axis and is centred vertically on y1.
            TextMeasurer2.drawString(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(new FloatRectangle(xPos,
                    y1 - yPos,
                    axis.textWidth,
                    axis.textHeight)
                    .copy())).copy(), f, axis.getRotationAngle2(),
                    axis.getChartElement(), color.copy(), 2, 2,
                    context);
        }

        // y, the horizontal crossing offset, lets the ticks repeat on the crossing line.
        drawVerticalDateCategoryTicks(y, axis);
    }


    /**
     * Draws ticks on the vertical category axis every getBaseUnitScale2() categories, with a minor
     * tick half a step before each. It draws once on the left edge and again at corners[0].x + y
     * when y > 0. Sides depend only on the code: 0 both, 1 left, 3 right. Minor ticks here use the
     * large-font offset, the same length as major ticks.
     */
    private static void drawVerticalCategoryTicks(int y, int axis_type, ChartAxis axis) {
        ChartCategoryLayout context = axis.getChart();
        ChartWall cube = context.getBackWall();

        if (axis.getAxisModel().getMajorTickMark() == 2 && axis.getAxisModel().getMinorTickMark() == 2
                || !axis.getAxisModel().isVisible()) {
            return;
        }

        FloatPoint[] corners = ChartElementLayout.computeRotatedCorners(context);

        // indent
        FloatPoint point = new FloatPoint();
        FloatPoint next = new FloatPoint();

        while (true) {
            boolean left = false;
            boolean right = false;
            switch (axis.getAxisModel().getMajorTickMark()) {
                case 0:
                    left = true;
                    right = true;
                    break;
                case 1:
                    left = true;
                    break;
                case 3:
                    right = true;
                    break;
                default:
                    break;
            }

            boolean minorLeft = false;
            boolean minorRight = false;
            switch (axis.getAxisModel().getMinorTickMark()) {
                case 0:
                    minorLeft = true;
                    minorRight = true;
                    break;
                case 1:
                    minorLeft = true;
                    break;
                case 3:
                    minorRight = true;
                    break;
                default:
                    break;
            }

            // Ticks run from the first-category end: bottom to top normally, top to bottom when
            // reversed.
            if (axis.getAxisModel().isPlotOrderReversed()) {
                point = new FloatPoint(corners[0].getX(), corners[0].getY() - cube.getHeight());
                next = new FloatPoint(corners[0].getX(), corners[0].getY());
            } else {
                point = new FloatPoint(corners[0].getX(), corners[0].getY());
                next = new FloatPoint(corners[0].getX(), corners[0].getY() - cube.getHeight());
            }

            // Signed height of one category, -75 for a 300-pixel wall with 4 categories in normal
            // order.
            float dy = (next.getY() - point.getY()) / axis_type;

            float ax = point.getX();
            float cp = point.getY();
            float offset = AxisRenderer.scaleForLargeFont(axis.getScaledChartElement().getLabelOffset());
            // Same between-or-rounds-to-an-end walk as drawCategoryTicks. In the example, ticks
            // fall at 0, 75, 150, 225 and 300 pixels above the bottom.
            for (; point.getY() <= cp && cp <= next.getY() || point.getY() >= cp && cp >= next.getY()
                    || MathUtils.roundToEven(cp) == MathUtils.roundToEven(point.getY())
                    || MathUtils.roundToEven(cp) == MathUtils.roundToEven(next.getY());
                 cp += axis.getBaseUnitScale2() * dy) {
                if (point.getY() <= cp && cp <= next.getY() || point.getY() >= cp && cp >= next.getY()
                        || MathUtils.roundToEven(cp) == MathUtils.roundToEven(point.getY())
                        || MathUtils.roundToEven(cp) == MathUtils.roundToEven(next.getY())) {
                    if (left) {
                        axis.drawMajorGridLine(ax, cp, ax + offset, cp);
                    }

                    if (right) {
                        axis.drawMajorGridLine(ax - offset, cp, ax, cp);
                    }
                }

                // Minor tick half a step back
                float previous = cp - axis.getBaseUnitScale2() * dy / 2.0F;
                // The minor tick half a step behind cp is range-checked on its own. The one behind
                // the first major tick lies outside the edge and is dropped unless it rounds to an
                // end.
                if (point.getY() <= previous && previous <= next.getY() || point.getY() >= previous
                        && previous >= next.getY()
                        || MathUtils.roundToEven(previous) == MathUtils.roundToEven(point.getY())
                        || MathUtils.roundToEven(previous) == MathUtils.roundToEven(next.getY())) {
                    if (minorLeft) {
                        axis.drawMajorGridLine(ax, previous, ax + offset, previous);
                    }

                    if (minorRight) {
                        axis.drawMajorGridLine(ax - offset, previous, ax, previous);
                    }
                }
            }

            // After the loop, cp holds the first value past the end. When this comparison of the
            // step with the signed span holds, one more minor tick is tried half a step behind cp,
            // and it is drawn only if it lies within the edge.
            if (axis.getBaseUnitScale2() * dy > next.getY() - point.getY()) {
                float previous = cp - axis.getBaseUnitScale2() * dy / 2.0F;
                if (point.getY() <= previous && previous <= next.getY() || point.getY() >= previous
                        && previous >= next.getY()
                        || MathUtils.roundToEven(previous) == MathUtils.roundToEven(point.getY())
                        || MathUtils.roundToEven(previous) == MathUtils.roundToEven(next.getY())) {
                    if (minorLeft) {
                        axis.drawMajorGridLine(ax, previous, ax + offset, previous);
                    }

                    if (minorRight) {
                        axis.drawMajorGridLine(ax - offset, previous, ax, previous);
                    }
                }
            }

            // Second pass: the ticks are repeated at the crossing, corners[0].x + y, then y is
            // cleared.
            if (y <= 0) {
                return;
            }
            corners[0].setX(corners[0].getX() + y);
            y = 0;
        }
    }


    /**
     * Ticks for the vertical date category axis: one per major unit and one per minor unit, each
     * stepping by the number of base units that unit spans from the minimum. A base unit's pixel
     * size comes from the min-max unit count for a date axis of type 0, and from the raw value
     * range otherwise.
     */
    private static void drawVerticalDateCategoryTicks(int y, ChartAxis axis) {
        ChartCategoryLayout context = axis.getChart();
        ChartWall cube = context.getBackWall();
        if (axis.getAxisModel().getMajorTickMark() == 2 && axis.getAxisModel().getMinorTickMark() == 2
                || !axis.getAxisModel().isVisible()) {
            return;
        }

        FloatPoint[] corners = ChartElementLayout.computeRotatedCorners(context);

        FloatPoint point = new FloatPoint();
        FloatPoint next = new FloatPoint();

        while (true) {
            boolean left = false;
            boolean right = false;
            switch (axis.getAxisModel().getMajorTickMark()) {
                case 0:
                    left = true;
                    right = true;
                    break;
                case 1:
                    left = true;
                    break;
                case 3:
                    right = true;
                    break;
                default:
                    break;
            }

            if (axis.getAxisModel().isPlotOrderReversed()) {
                point = new FloatPoint(corners[0].getX(), corners[0].getY() - cube.getHeight());
                next = new FloatPoint(corners[0].getX(), corners[0].getY());
            } else {
                point = new FloatPoint(corners[0].getX(), corners[0].getY());
                next = new FloatPoint(corners[0].getX(), corners[0].getY() - cube.getHeight());
            }

            int intervals = axis.getAxisModel().getBaseUnitScale();
            double interval;
            // For axis type 0 with a date category type, the count matches the cell count
            // drawVerticalDateCategoryAxis used, so ticks start on the same cell edges.
            if (axis.getAxisType() == 0 && axis.getAxisModel().getCategoryAxisType() == 2) {
                interval = AxisRenderer.diffUnits(intervals, Operators.castToInt(axis.getMaxValue(), 14),
                        Operators.castToInt(axis.getMinValue(), 14), false) + 1;
            } else {
                interval = (axis.getMaxValue()) - (axis.getMinValue());
            }

            // Signed pixels per base unit: a 300-pixel wall over 10 units gives -30 in normal
            // order.
            float dy = (float) ((next.getY() - point.getY()) / (interval));

            float cp = point.getX();
            float ay = point.getY();

            float offset = AxisRenderer.scaleForLargeFont(axis.getScaledChartElement().getLabelOffset());
            // Major walk: ay steps by dy times the base-unit count of one major unit, and the
            // range test matches the other tick helpers.
            for (; point.getY() <= ay && ay <= next.getY() || point.getY() >= ay && ay >= next.getY()
                    || MathUtils.roundToEven(ay) == MathUtils.roundToEven(point.getY())
                    || MathUtils.roundToEven(ay) == MathUtils.roundToEven(next.getY());
                 ay += dy * AxisRenderer.diffUnits(intervals,
                         AxisRenderer.addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(),
                                 Operators.unboxToInt(Double.valueOf(axis.getMajorUnit()), 14),
                                 Operators.unboxToInt(Double.valueOf(axis.getMinValue()), 14), false),
                         Operators.castToInt(axis.getMinValue(), 14), false)) {
                if (left) {
                    axis.drawMajorGridLine(cp, ay, cp + offset, ay);
                }
                if (right) {
                    axis.drawMajorGridLine(cp - offset, ay, cp, ay);
                }
            }

            // Minor
            boolean minorLeft = false;
            boolean minorRight = false;
            switch (axis.getAxisModel().getMinorTickMark()) {
                case 0:
                    minorLeft = true;
                    minorRight = true;
                    break;
                case 1:
                    minorLeft = true;
                    break;
                case 3:
                    minorRight = true;
                    break;
                default:
                    break;
            }

            cp = point.getX();
            ay = point.getY();
            // Minor ticks reuse offset with the small-font length and start again from the first
            // end.
            offset = AxisRenderer.scaleForSmallFont(axis.getScaledChartElement().getLabelOffset());
            for (; point.getY() <= ay && ay <= next.getY() || point.getY() >= ay && ay >= next.getY()
                    || MathUtils.roundToEven(ay) == MathUtils.roundToEven(point.getY())
                    || MathUtils.roundToEven(ay) == MathUtils.roundToEven(next.getY());
                 ay += dy * AxisRenderer.diffUnits(intervals,
                         AxisRenderer.addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMinorUnitScale(),
                                 Operators.unboxToInt(Double.valueOf(axis.getMinorUnit()), 14),
                                 Operators.unboxToInt(Double.valueOf(axis.getMinValue()), 14), false),
                         Operators.castToInt(axis.getMinValue(), 14), false)) {
                if (minorLeft) {
                    axis.drawMajorGridLine(cp, ay, cp + offset, ay);
                }

                if (minorRight) {
                    axis.drawMajorGridLine(cp - offset, ay, cp, ay);
                }
            }

            if (y <= 0) {
                return;
            }
            corners[0].setX(corners[0].getX() + y);
            y = 0;
        }
    }

    /**
     * Draws the depth category axis along the rotated edges. It draws the axis lines as
     * drawCategoryAxis does, then one label per pool entry in cells of edge length / pool size,
     * always placed between categories. drawCategoryTicks draws the ticks. Labels use
     * formatAxisValue and the plain axis style colour, with no linked-format or rotated-label
     * path.
     */
    static void drawCategoryAxisOnEdges(ChartAxis axis, ChartCategoryLayout context) {
        FloatPoint[] corners = ChartElementLayout.computeRotatedEdges(context);

        double valoraxe_max = context.getPrimaryValueAxisData().getMaxScaled();
        double valoraxe_min = context.getPrimaryValueAxisData().getMinScaled();
        double crossvalor = context.getPrimaryValueAxisData().getCrossScaled();
        boolean AX = context.getPrimaryValueAxisData().getMinValue() ==
                context.getPrimaryValueAxisData().getCrossAt();

        double scaleDiff;
        if (context.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) {
            scaleDiff = (valoraxe_max - crossvalor);
        } else {
            scaleDiff = (crossvalor - valoraxe_min);
        }

        // Crossing height as in drawCategoryAxis, from the scaled value range: cross 25 on 0-100
        // over 200 pixels gives 50.
        double scale = (double) scaleDiff / (valoraxe_max - valoraxe_min);
        int y = Operators.castToInt(scale * context.getBackWall().getHeight(), 14);

        //Draw axis line
        if (y != 0)
            axis.drawMajorGridLine(corners[0].getX(), corners[0].getY() - y, corners[1].getX(),
                    corners[1].getY() - y);

        //Draw intersective line(for axe X)
        if (context.getAxisPosition() >= 0) {
            axis.drawMajorGridLine(corners[0].getX(), corners[0].getY(), corners[1].getX(),
                    corners[1].getY());
        }

        if (axis.getAxisModel().getTickLabelPosition() == 2) {
            corners[0].setY(corners[0].getY() - y);
            corners[1].setY(corners[1].getY() - y);
        }

        // Draw strings
        float spacing = axis.getLabelDistance();

        double angle = (corners[1].getX() == corners[0].getX()) ? Math.PI / 2 :
                MathUtils.atan(
                        MathUtils.absFloat((corners[0].getY() - corners[1].getY()) / (corners[1].getX() - corners[0].getX())));

        // One cell per pool entry: 4 entries over 320 pixels give 80-pixel cells.
        float dx = (corners[1].getX() - corners[0].getX()) / axis.pool.size();
        float dy = (corners[1].getY() - corners[0].getY()) / axis.pool.size();


        for (int i = 0; i < axis.pool.size(); i++) {
            int indexLabel = i;
            if (axis.getAxisModel().isPlotOrderReversed()) {
                indexLabel = axis.pool.size() - 1 - i;
            }
            String text = "";

            //Get value
            text = AxisRenderer.formatAxisValue(axis.pool.get_Item(indexLabel), axis);

            // The text is formatted before this filter; hidden labels and indices off the tick
            // label spacing are skipped, counted on the label index.
            if (axis.getAxisModel().getTickLabelPosition() == 3 ||
                    (indexLabel % (axis.getTickLabelSpacing()) != 0)) {
                continue;
            }

            FloatRectangle rectf = new FloatRectangle(0, 0, 0, 0);

            if (context.getAxisPosition() >= 0) {
                if (corners[0].getY() == corners[1].getY()) {
                    rectf.setX((dx < 0) ? (corners[0].getX() + (i + 1) * dx) : (corners[0].getX() + i * dx));
                    rectf.setY(corners[0].getY() + spacing);
                    rectf.setWidth(MathUtils.absFloat(dx));
                    rectf.setHeight(axis.textHeight);
                } else if (angle <= Math.PI / 4) {
                    rectf.setX((dx < 0) ? (corners[0].getX() + (i + 1) * dx) : (corners[0].getX() + i * dx));
                    rectf.setY((dy > 0) ? (corners[0].getY() + (i + 1) * dy) : (corners[0].getY() + i * dy));
                    rectf.setWidth(MathUtils.absFloat(dx));
                    rectf.setHeight(axis.textHeight);
                } else {
                    rectf.setX((dy > 0) ? (corners[0].getX() + i * dx) : (corners[0].getX() + (i + 1) * dx));
                    rectf.setX(
                            (dx * dy <= 0) ? rectf.getX() + spacing * (float) MathUtils.sin(angle) : rectf.getX() -
                                    spacing * (float) MathUtils.sin(angle) - axis.textWidth);
                    rectf.setY((dy > 0) ? (corners[0].getY() + i * dy) : (corners[0].getY() + (i + 1) * dy));
                    rectf.setY(
                            rectf.getY() + ((MathUtils.absFloat(dy)) - axis.textHeight) * (float) MathUtils.sin(angle) / 2);
                    rectf.setWidth(axis.textWidth);
                    rectf.setHeight(axis.textHeight);
                }
            } else if ((context.getAxisPosition() < 0)) {
                // For a negative axis position, labels appear only when AX is false and the
                // position is 2, as in drawCategoryAxis.
                if (AX || (axis.getAxisModel().getTickLabelPosition() != 2)) {
                    // do nothing
                } else {
                    if (corners[0].getY() == corners[1].getY()) {
                        rectf.setX((dx > 0) ? (corners[0].getX() + i * dx) : (corners[0].getX() + (i + 1) * dx));
                        rectf.setY(corners[0].getY() - axis.textHeight - spacing);
                        rectf.setWidth(MathUtils.absFloat(dx));
                        rectf.setHeight(axis.textHeight);
                    } else if (angle <= Math.PI / 4) {
                        rectf.setX((dx < 0) ? (corners[0].getX() + (i + 1) * dx) : (corners[0].getX() + i * dx));
                        rectf.setY((dy < 0) ? (corners[0].getY() + (i + 1) * dy) : (corners[0].getY() + i * dy));
                        rectf.setY(rectf.getY() - axis.textHeight);
                        rectf.setWidth(MathUtils.absFloat(dx));
                        rectf.setHeight(axis.textHeight);
                    } else {
                        rectf.setX((dy < 0) ? (corners[0].getX() + i * dx) : (corners[0].getX() + (i + 1) * dx));
                        rectf.setX(
                                (dx * dy >= 0) ? rectf.getX() + spacing * (float) MathUtils.sin(angle) :
                                        rectf.getX() - spacing * (float) MathUtils.sin(angle) -
                                                axis.textWidth);
                        rectf.setY((dy < 0) ? (corners[0].getY() + i * dy) : (corners[0].getY() + (i + 1) * dy));
                        rectf.setY(
                                rectf.getY() - ((MathUtils.absFloat(dy)) - axis.textHeight) * (float) MathUtils.sin(angle) / 2);
                        rectf.setY(rectf.getY() - axis.textHeight);
                        rectf.setWidth(axis.textWidth);
                        rectf.setHeight(axis.textHeight);
                    }
                }
            }

            // Whatever size a branch set, the box is finally textWidth by textHeight, so only the
            // position from the branches counts. A box no branch touched is drawn at 0,0 with that
            // size.
            rectf.setWidth(axis.textWidth);
            rectf.setHeight(axis.textHeight);
            TextMeasurer2.drawString(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(rectf.copy())).copy(), text,
                    axis.getRotationAngle2(),
                    axis.getChartElement(),
                    axis.getChartStyle().copy(), 1, 2, context);
        }

        // The pool size serves as the slot count. drawCategoryTicks switches to the edges, and to
        // one interval per category, when the axis type is 4.
        drawCategoryTicks(y, axis.pool.size(), axis);
    }

    /**
     * Copies nothing, as the class has no fields, so copy() returns a new instance that compares
     * equal.
     */
    public void copyStateTo(AxisPainter target) {
    }

    public AxisPainter copy() {
        AxisPainter axisPainter = new AxisPainter();
        copyStateTo(axisPainter);
        return axisPainter;
    }

    /**
     * Both clone spellings return copy().
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Always true because there are no fields to compare, so equals treats any two AxisPainter
     * objects as equal.
     */
    private boolean isSameAs(AxisPainter other) {
        return true;
    }

    /**
     * Null is unequal and the same reference is equal; any other AxisPainter is equal through
     * isSameAs, and everything else is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof AxisPainter)) {
            return false;
        }
        return isSameAs((AxisPainter) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    // The names the 3-D chart layout calls these steps under.

    static IntSize measureLabels(ResizableList<Object> labels, IntRectangle bounds, ChartAxis axis) {
        // Also writes textWidth and textHeight on the axis, as layoutValueLabels does.
        return layoutValueLabels(labels, bounds, axis);
    }

    static void layoutValueAxis(ChartAxis axis, ChartCategoryLayout context) {
        // Draws rather than only lays out: the axis line, labels and ticks all come from
        // drawValueAxis.
        drawValueAxis(axis, context);
    }

    static void layoutBarValueAxis(ChartAxis axis) {
        // Draws the horizontal value axis with its labels and ticks.
        drawHorizontalValueAxis(axis);
    }

    static void layoutBarCategoryAxis(int axisType, IntRectangle cr, ChartAxis axis, ChartCategoryLayout context) {
        // Forwards unchanged, so date category axes still branch to the vertical date painter.
        drawVerticalCategoryAxis(axisType, cr, axis, context);
    }

    static void layoutCategoryAxis(int axisType, IntRectangle cr, boolean standard, ChartAxis axis, ChartCategoryLayout context) {
        // standard reaches only the multi-level label call inside drawCategoryAxis.
        drawCategoryAxis(axisType, cr, standard, axis, context);
    }

    static void layoutDepthAxis(ChartAxis axis, ChartCategoryLayout context) {
        // Depth axis: drawn along the rotated edges, not the corners.
        drawCategoryAxisOnEdges(axis, context);
    }
}
