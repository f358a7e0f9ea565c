/*
 * Turns chart line and fill formats into drawing objects and draws paths with them. Entry points
 * such as drawPathStroke, drawOutline and paintFill build a stroke through createBrush, which
 * takes width, color, dash and cap from the line format. They build fills through createFillBrush
 * or createShapeBrush, which give solid shaded fills or fills bound to the path's bounds, and then
 * pass path, stroke and fill to the layout manager's style options. Scheme colors are resolved
 * against the chart theme, Color2 overloads unwrap to the Color versions, and a DPI scale is
 * computed once and cached statically.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.chart.layout.NumericHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

import java.util.Iterator;

/**
* Style Renderer
*/
class ShapeRenderer extends ChartComponent {
    /**
     * Zero means not yet computed; getDpiScale fills it on first use and then reuses it for every
     * later call.
     */
    private static float dpiScale = 0;

    public ShapeRenderer() {

    }

    static void paintFill(FloatPoint start, FloatPoint end, Color color, LineFormat2 lineFormat, ChartCategoryLayout layoutManager) {
        // A line whose fill type is 0 draws nothing; any other type strokes a straight segment
        // from start to end.
        if (lineFormat.getFillFormat().getFillType() == 0) {
            return;
        }
        // Scale 1 is only the fallback width, used when the line format's width is NaN or
        // infinite.
        Brush2 brush = createBrush(color.copy(), lineFormat, layoutManager, 1F);
        GraphicsPath path = new GraphicsPath();
        try {
            path.addLine(start.copy(), end.copy());
            // The stroke's own fill comes from the line's fill format at shading scale 1 and is
            // bounded by the segment path.
            brush.path = createShapeBrush(color.copy(), (DocumentHost) lineFormat.getFillFormat(), layoutManager, 1F, path);

            // Drawing receives a deep clone with an empty-color fill, while the original path is
            // disposed in the finally block even if drawing throws.
            GraphicsPath pathCopy = (GraphicsPath) path.deepClone();
            layoutManager.getStyleOptions().draw(pathCopy, brush, new ShapeFill(Color.EMPTYCOLOR.copy()));
        } finally {
            if (path != null)
                path.dispose();
        }
    }

    static void drawOutlinePaint(Color brush, Color brush2, ChartCategoryLayout layoutManager, FloatRectangle rectangle, FillPair figure) {
        // Unpacks the FillPair into its line format and its fill, then strokes and fills the
        // rectangle at shading scale 1.
        drawOutline(brush.copy(), brush2.copy(), layoutManager, rectangle.copy(), (LineFormat2) figure.getLineFormat(), (DocumentHost) figure.getDocumentHost());
    }

    static void drawOutline(Color brush, Color brush2, ChartCategoryLayout layoutManager, FloatRectangle rectangle, LineFormat2 figure, DocumentHost providedFill) {
        // The rectangle path is a new object local to this call.
        GraphicsPath path = new GraphicsPath();
        path.addRectangle(rectangle.copy());
        drawPathStrokeScaled(brush.copy(), brush2.copy(), layoutManager, path, figure, providedFill, 1F);
    }

    static void drawOutlineByFill(Color brush, ChartCategoryLayout layoutManager, FloatRectangle rectangle, DocumentHost providedFill) {
        GraphicsPath path = new GraphicsPath();
        path.addRectangle(rectangle.copy());
        // Fills the rectangle with the given fill only, at shading scale 1.
        drawPathFillByBrush(brush.copy(), layoutManager, path, providedFill, 1F);
    }

    static void drawOutlineByStyle(Color brush, ChartCategoryLayout layoutManager, FloatRectangle rectangle, LineFormat2 figure) {
        GraphicsPath path = new GraphicsPath();
        path.addRectangle(rectangle.copy());
        // Strokes the rectangle with the line format only; no visible fill is drawn.
        drawPathFill(brush.copy(), layoutManager, path, figure);
    }

    static void drawPathPaint(Color brush, Color supportBrush, ChartCategoryLayout layoutManager, GraphicsPath path, FillPair figure) {
        drawPathStroke(brush.copy(), supportBrush.copy(), layoutManager, path, (LineFormat2) figure.getLineFormat(), (DocumentHost) figure.getDocumentHost());
    }

    static void drawPathStroke(Color brush, Color supportBrush, ChartCategoryLayout layoutManager, GraphicsPath path, LineFormat2 figure, DocumentHost providedFill) {
        // Same as drawPathStrokeScaled with a shading scale of 1.
        drawPathStrokeScaled(brush.copy(), supportBrush.copy(), layoutManager, path, figure, providedFill, 1F);
    }

    static void drawPathStrokeScaled(Color brush, Color supportBrush, ChartCategoryLayout layoutManager, GraphicsPath path, LineFormat2 figure, DocumentHost providedFill, float scale) {
        // Scale only shades the stroke's fill and the shape fill by multiplying each RGB channel.
        // The stroke width is the line format's width, or the format link's width when that is NaN
        // or infinite.
        Brush2 lineBinding = createBrush(brush.copy(), figure, layoutManager, (float) figure.getFormatLink().getWidth());
        lineBinding.path = createShapeBrush(brush.copy(), (DocumentHost) figure.getFillFormat(), layoutManager, scale, path);
        // A null providedFill still yields a solid fill of supportBrush, so the shape is filled
        // either way.
        ShapeFill shapeBrush = createFillBrush(supportBrush.copy(), providedFill, layoutManager, scale, path);
        layoutManager.getStyleOptions().draw(path, lineBinding, shapeBrush);
    }

    static void drawPathSolid(Color brush, Color supportBrush, ChartCategoryLayout manager, GraphicsPath path, LineFormat2 figure, float scale) {
        // Here scale is the fallback stroke width, while the stroke's own fill is unshaded; draw
        // receives a null fill, so only the outline is painted.
        Brush2 lineBinding = createBrush(brush.copy(), figure, manager, scale);
        lineBinding.path = createShapeBrush(brush.copy(), (DocumentHost) figure.getFillFormat(), manager, 1F, path);
        manager.getStyleOptions().draw(path, lineBinding, null);
    }

    static void drawPathFillByBrush(Color brush, ChartCategoryLayout layoutManager, GraphicsPath path, DocumentHost providedFill, float scale) {
        ShapeFill shapeBrush = createFillBrush(brush.copy(), providedFill, layoutManager, scale, path);
        // Only the fill shows, because the stroke has the empty color and width 0.
        layoutManager.getStyleOptions().draw(path, new Brush2(Color.EMPTYCOLOR.copy(), 0F), shapeBrush);
    }

    static void drawPathFill(Color brush, ChartCategoryLayout layoutManager, GraphicsPath path, LineFormat2 figure) {
        // Only strokes the path, since the fill is the empty color; 0.75 is the width used when
        // the line format gives none.
        Brush2 lineBinding = createBrush(brush.copy(), figure, layoutManager, 0.75F);
        layoutManager.getStyleOptions().draw(path, lineBinding, new ShapeFill(Color.EMPTYCOLOR.copy()));
    }

    static void drawPathPair(Color brush, ChartCategoryLayout layoutManager, GraphicsPath path, GraphicsPath path3, DocumentHost providedFill, float scale) {
        // The path that is drawn is filled with a fill sized from path3's bounds, so the shading
        // follows a different outline than the filled one.
        ShapeFill shapeBrush = createFillBrush(brush.copy(), providedFill, layoutManager, scale, path3);
        layoutManager.getStyleOptions().draw(path, new Brush2(Color.EMPTYCOLOR.copy(), 0F), shapeBrush);
        shapeBrush.setGradientDirection(1);
    }

    /// <summary>
    /// Creates pen with specified color, line format and scale.
    /// </summary>
    /// <param name="color">Color.</param>
    /// <param name="lineFormat">Line format.</param>
    /// <param name="layoutManager">Layout manager.</param>
    /// <param name="scale">Scale.</param>
    /// <returns>Pen object.</returns>
    static Pen createPen(Color color, LineFormat2 lineFormat, ChartCategoryLayout layoutManager, float scale) {
        Color newFillColor = color.copy();
        // With a null format the pen keeps the given color and scale. Otherwise the format's width
        // replaces scale unless it is NaN or infinite, and the fill type picks the color: 0 gives
        // the empty color, 1 the resolved scheme color, and any other the given color.
        if (lineFormat != null) {
            scale = NumericHelper.isNanOrInfinite(lineFormat.getWidth())
                    ? scale
                    : (float) lineFormat.getWidth();
            switch (lineFormat.getFillFormat().getFillType()) {
                case 0:
                    Color.EMPTYCOLOR.assignTo(newFillColor);
                    break;
                case 1:
                    resolveSchemeColor((ColorFormat) lineFormat.getFillFormat().getColorFormat(), layoutManager.getChart()).assignTo(newFillColor);
                    break;
                case 2:
                    color.assignTo(newFillColor);
                    break;
                default:
                    color.assignTo(newFillColor);
                    break;
            }
        }
        // The color passes through its ARGB value into the Color2 type that Pen takes.
        Pen result = new Pen(Color2.fromArgb(newFillColor.toArgb()), scale);
        applyDashStyle(result, lineFormat);
        return result;
    }

    /// <summary>
    /// Resolves scheme color.
    /// </summary>
    /// <param name="colorFormat">Initial color.</param>
    /// <param name="chart">Chart object.</param>
    /// <returns>Resolved color.</returns>
    static Color resolveSchemeColor(ColorFormat colorFormat, Chart chart) {
        // Color type 3 is resolved against the chart's theme; any other type returns the format's
        // own value as ARGB.
        ColorFormat format = colorFormat;
        // color taken from the scheme
        if (format.getColorType() == 3) {
            format = new ColorFormat(chart);
            // With an overriding theme active, the scheme index is first mapped by the theme state
            // and then looked up in the override's scheme color list. Otherwise the chart's color
            // scheme supplies the theme color at that index.
            if (chart.getThemeState().isEnabled() && chart.getThemeSettings().isOverrideThemeEnabled()) {
                final byte mapSchemeColor = chart.getThemeState().mapSchemeColor(colorFormat.getSchemeColor());
                format = new ColorFormat(chart, ((ColorFormat) (chart.getThemeSettings().getSchemeColors().getColorList().getAt(mapSchemeColor))).getColorValue().copy());
            } else {
                format = new ColorFormat(chart, ((ThemeColorSource) chart.getColorScheme()).getThemeColorAt(colorFormat.getSchemeColor()).getColorValue().copy());
            }

            ((ColorTransformCollection) format.getOwner2()).operations = ((ColorTransformCollection) colorFormat.getOwner2()).operations;
            // The value is read after the original format's transform operations have been
            // attached to the new format.
            return Color.fromArgb(format.getColorValue().toArgb());
        }
        return Color.fromArgb(colorFormat.getColorValue().toArgb());
    }

    /// <summary>
    /// Applies dash and join style of line format to pen.
    /// </summary>
    /// <param name="pen">Pen.</param>
    /// <param name="lineFormat">Line format.</param>
    private static void applyDashStyle(Pen pen, ArrowLineFormat lineFormat) {
        // Dash cap 2 is set before the null check, so a pen without a line format still gets it.
        pen.setDashCap(2);

        if (lineFormat == null)
            return;

        // Dash style 0 maps to pen style 0, and 8 maps to pen style 2. Styles 2 to 7 use pen style
        // 5 with an explicit pattern; for example, style 4 alternates 4 on, 3 off, 1 on, 3 off.
        // Style 1 and unknown values leave the pen's style unchanged.
        switch (lineFormat.getDashStyle()) {
            case 0:
                pen.setDashStyle(0);
                break;
            case 2:
                pen.setDashStyle(5);
                pen.setDashPattern(new float[]{4, 3});
                break;
            case 3:
                pen.setDashStyle(5);
                pen.setDashPattern(new float[]{8, 3});
                break;
            case 4:
                pen.setDashStyle(5);
                pen.setDashPattern(new float[]{4, 3, 1, 3});
                break;
            case 5:
                pen.setDashStyle(5);
                pen.setDashPattern(new float[]{8, 3, 1, 3});
                break;
            case 6:
                pen.setDashStyle(5);
                pen.setDashPattern(new float[]{8, 3, 1, 3, 1, 3});
                break;
            case 7:
                pen.setDashStyle(5);
                pen.setDashPattern(new float[]{3, 1});
                break;
            case 8:
                pen.setDashStyle(2);
                pen.setDashCap(2);
                break;
            default:
                break;
        }

        // Join styles 1 and 2 map to pen joins 1 and 0; every other value gives join 2.
        switch (lineFormat.getJoinStyle()) {
            case 1:
                pen.setLineJoin(1);
                break;
            case 2:
                pen.setLineJoin(0);
                break;
            default:
                pen.setLineJoin(2);
                break;
        }
    }

    /// <summary>
    /// Adjusts brightness of color
    /// </summary>
    /// <param name="color">Initial color.</param>
    /// <param name="power">Power.</param>
    /// <returns>Resulting color.</returns>
    /*
     * The same steps for the chart colours (Color2) the axis and series layouts hold; each goes
     * through the drawing colour of the same ARGB value.
     */
    static Color2 adjustBrightness(Color2 color, double power) {
        return Color2.fromArgb(adjustBrightness(color.getColorValue(), power).toArgb());
    }

    static Brush2 createBrush(Color2 color, LineFormat2 lineFormat, ChartCategoryLayout layoutManager, float scale) {
        return createBrush(color.getColorValue(), lineFormat, layoutManager, scale);
    }

    static void paintFill(FloatPoint start, FloatPoint end, Color2 color, LineFormat2 lineFormat, ChartCategoryLayout layoutManager) {
        paintFill(start, end, color.getColorValue(), lineFormat, layoutManager);
    }

    static void drawPathStroke(Color2 brush, Color2 supportBrush, ChartCategoryLayout layoutManager, GraphicsPath path, LineFormat2 figure, DocumentHost providedFill) {
        drawPathStroke(brush.getColorValue(), supportBrush.getColorValue(), layoutManager, path, figure, providedFill);
    }

    static void drawOutline(Color2 brush, Color2 brush2, ChartCategoryLayout layoutManager, FloatRectangle rectangle, LineFormat2 figure, DocumentHost providedFill) {
        drawOutline(brush.getColorValue(), brush2.getColorValue(), layoutManager, rectangle, figure, providedFill);
    }

    /**
     * The DPI scale a chart is drawn at (the renderers' resolution over 96, see getDpiScale); the
     * chart is given as the root of its parts, as a series' format gives it.
     */
    static float dpiScale(ListCollection chart) {
        return getDpiScale();
    }

    static ShapeFill createShapeBrush(Color2 color, DocumentHost fillFormat, ChartCategoryLayout layoutManager, float shadingScale, GraphicsPath path) {
        return createShapeBrush(color.getColorValue(), fillFormat, layoutManager, shadingScale, path);
    }

    static ShapeFill createFillBrush(Color2 color, DocumentHost fill, ChartCategoryLayout layoutManager, float shadingScale, GraphicsPath path) {
        return createFillBrush(color.getColorValue(), fill, layoutManager, shadingScale, path);
    }

    static Pen createPen(Color2 color, LineFormat2 lineFormat, ChartCategoryLayout layoutManager, float scale) {
        return createPen(color.getColorValue(), lineFormat, layoutManager, scale);
    }

    /**
     * Strokes a path with a line format and fills it with the given fill (none when null), as
     * drawPathStroke does.
     */
    static void drawPath(Color2 brush, Color2 supportBrush, ChartCategoryLayout layoutManager, GraphicsPath path, LineFormat2 figure, DocumentHost providedFill) {
        drawPathStroke(brush.getColorValue(), supportBrush.getColorValue(), layoutManager, path, figure, providedFill);
    }

    /**
     * Strokes and fills a path with shape properties (c:spPr: their line and fill), as
     * drawPathPaint does.
     */
    static void drawPath(Color2 brush, Color2 supportBrush, ChartCategoryLayout layoutManager, GraphicsPath path, FillPair figure) {
        drawPathPaint(brush.getColorValue(), supportBrush.getColorValue(), layoutManager, path, figure);
    }

    static Color adjustBrightness(Color color, double power) {
        // Each channel is converted to linear light, scaled and converted back, and alpha is not
        // carried over.
        int[] rgbValues = new int[]{(color.getRed() & 0xff),
                (color.getGreen() & 0xff),
                (color.getBlue() & 0xff)};

        for (int i = 0; i < rgbValues.length; i++) {
            double linearValue = rgbToLinear(rgbValues[i]);
            // For power 0 or below the linear value is multiplied by (2 - power), for example
            // doubled at 0; linearToRgb clips anything above 1 to 255.
            double newValue = linearValue * (1 + (1 - power));
            if (power > 0) {
                // For positive power this is linear*power + (1 - power), a blend toward white.
                // Power 0.5 sends black (linear 0) to 0.5, about 187.5 before rounding, and keeps
                // white at 255. Power 1 leaves the color unchanged, and power above 1 darkens it,
                // with negatives clipped to 0.
                newValue = linearValue * (1 - (1 - power)) + (1 - power);
            }
            rgbValues[i] = linearToRgb(newValue);
        }
        return Color.fromRgb(rgbValues[0], rgbValues[1], rgbValues[2]);
    }

    private static int linearToRgb(double value) {
        // Inverse sRGB transfer: values below 0 give 0, values at or above 1 give full intensity,
        // and the result is scaled to 0..255 and rounded.
        double result = 0.0;

        if (value < 0)
            result = 0.0;
        else if (value <= 0.0031308)
            result = value * 12.92;
        else if (value < 1.0)
            result = 1.055 * MathUtils.pow(value, 1.0 / 2.4) - 0.055;
        else
            result = 1.0;
        return TypeUtils.castToInt32(MathUtils.roundDigitsMode(result * 255, 0, (short) 1), 14);
    }

    private static double rgbToLinear(int value) {
        // sRGB transfer to linear light for a 0..255 channel: a linear segment up to 0.04045 and a
        // 2.4 power curve above it, with out-of-range inputs clamped to 0 or 1.
        double rgbValue = (double) (value) / (double) (255);
        double result = 0.0;

        if (rgbValue < 0)
            result = 0.0;
        else if (rgbValue <= 0.04045)
            result = rgbValue / 12.92;
        else if (rgbValue <= 1.0)
            result = MathUtils.pow((rgbValue + 0.055) / 1.055, 2.4);
        else
            result = 1.0;
        return result;
    }

    /// <summary>
    /// Sort color channels
    /// </summary>
    /// <param name="source">Color.</param>
    /// <returns>Resulting color.</returns>
    static Color sortColorChannels(Color source) {
        // Lowers the channels of a color with no zero channel by small amounts taken from their
        // total, and returns the color otherwise unchanged.
        ColorChannel red = new ColorChannel("r", source.getRed() & 0xff);
        ColorChannel green = new ColorChannel("g", source.getGreen() & 0xff);
        ColorChannel blue = new ColorChannel("b", source.getBlue() & 0xff);
        ColorChannel color60 = null;
        // Any zero channel ends the method with the same RGB values.
        if (red.getValue() == 0 || green.getValue() == 0 || blue.getValue() == 0)
            return Color.fromRgb(red.getValue(), green.getValue(), blue.getValue());

        // The list holds the same ColorChannel objects as red, green and blue. Changes made
        // through the sorted positions therefore show up in the final color whatever the order.
        ResizableList<ColorChannel> colors = new ResizableList<ColorChannel>();
        colors.addItem(red);
        colors.addItem(green);
        colors.addItem(blue);
        //
        // sort array of colors by value
        //
        colors.sort();
        //
        // find primary color
        //
        ColorChannel primary = (ColorChannel) colors.get_Item(0);
        // Positions 0, 1 and 2 after the sort are named primary, color60 and color1; which channel
        // lands where depends on ColorChannel's ordering.
        color60 = (ColorChannel) colors.get_Item(1);
        ColorChannel color1 = (ColorChannel) colors.get_Item(2);
        //
        // weight of each channel relative to the primary one
        //
        int sum = primary.getValue();
        // Each weight is primary's value minus the channel's value. Primary always has weight 0,
        // and so does any channel equal to it.
        Iterator<ColorChannel> iterator = colors.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChannel color = iterator.next();
                color.setWeight(sum - color.getValue());
            }
        } finally {
            // The enumerator is disposed only when it implements Disposable.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        final int maxSum = 42;
        // sum is now the channel total, for example 300 for (100, 100, 100).
        sum = primary.getValue() + color60.getValue() + color1.getValue();

        int totalWeight = primary.getWeight() + color60.getWeight() + color1.getWeight();

        float newValue = (float) sum / maxSum;
        // newSum is the total over 42, passed through roundScaled; it is the amount to take off
        // the channels.
        int newSum = ChartLayoutHelper.roundScaled(newValue);
        final int _maxSum = 30;
        // Totals of 30 or less are returned unchanged.
        if (sum > _maxSum) {
            // When color1 equals primary, the same amount comes off all three channels. newSum / 3
            // is integer division, so a newSum of 7 removes 2 from each.
            if (color1.getWeight() == 0) {
                int decreaseValue = ChartLayoutHelper.floorScaled(newSum / 3);
                primary.setValue(primary.getValue() - decreaseValue);
                color60.setValue(color60.getValue() - decreaseValue);
                color1.setValue(color1.getValue() - decreaseValue);
            } else {
                // Otherwise primary loses exactly 1, which is charged against newSum.
                primary.setValue(primary.getValue() - 1);
                newSum = newSum - 1;


                // If color60 also equals primary it loses 1 as well, and color1 takes whatever
                // newSum remains, or 1 if nothing remains.
                if (color60.getWeight() == 0) {
                    color60.setValue(color60.getValue() - 1);
                    newSum = newSum - 1;

                    if (newSum > 0) {
                        color1.setValue(color1.getValue() - newSum);
                    } else {
                        color1.setValue(color1.getValue() - 1);
                    }

                } else {
                    // Otherwise color60 loses its weight share of newSum and color1 loses the
                    // rest, at least 1. For example, weights 0, 2 and 6 with newSum 6 give
                    // floorScaled(1.5) to color60 and the remainder to color1.
                    int decreaseValue = ChartLayoutHelper.floorScaled((color60.getWeight() / (float) totalWeight) * newSum);
                    color60.setValue(color60.getValue() - decreaseValue);
                    int correction = newSum - decreaseValue;

                    if (correction > 0) {
                        color1.setValue(color1.getValue() - correction);
                    } else {
                        color1.setValue(color1.getValue() - 1);
                    }
                }
            }
        }

        // Reads back the three original channel objects, which may now be reduced.
        return Color.fromRgb(red.getValue(), green.getValue(), blue.getValue());
    }

    /// <summary>
    /// Creates line format.
    /// </summary>
    /// <param name="color">Base color.</param>
    /// <param name="lineFormat">Provided line format.</param>
    /// <param name="layoutManager">Layout Manager.</param>
    /// <param name="scale">Scale.</param>
    /// <returns>Line format.</returns>
    static Brush2 createBrush(Color color, LineFormat2 lineFormat, ChartCategoryLayout layoutManager, float scale) {
        // Resolves color and width the same way as createPen, but produces a Brush2 instead
        // of a Pen.
        Color newFillColor = color.copy();
        // A null line format keeps the given color and scale and skips width and fill-type
        // resolution; applyStrokeStyle then only resets the cap.
        if (lineFormat != null) {
            scale = NumericHelper.isNanOrInfinite(lineFormat.getWidth())
                    ? scale
                    : (float) lineFormat.getWidth();
            switch (lineFormat.getFillFormat().getFillType()) {
                case 0:
                    Color.EMPTYCOLOR.assignTo(newFillColor);
                    break;
                case 1:
                    resolveSchemeColor((ColorFormat) lineFormat.getFillFormat().getColorFormat(), layoutManager.getChart()).assignTo(newFillColor);
                    break;
                case 2:
                    color.assignTo(newFillColor);
                    break;
                default:
                    color.assignTo(newFillColor);
                    break;
            }
        }
        Brush2 stroke = new Brush2(newFillColor.copy(), scale);
        stroke.referenceSize = 72f;
        applyStrokeStyle(stroke, lineFormat);
        return stroke;
    }

    /**
     * Computed lazily as a 1×1 bitmap's horizontal resolution over 96, so 144 dpi gives 1.5. If
     * the resolution reports 0, the cache stays 0 and every call builds a new bitmap.
     */
    static float getDpiScale() {
        if (dpiScale == 0)
            dpiScale = new Bitmap((int) 1, (int) 1).getHorizontalResolution() / ((float) 96);

        return dpiScale;
    }

    private static void applyStrokeStyle(Brush2 stroke, ArrowLineFormat lineFormat) {
        // Cap 0 is the default, and a format cap of -1 keeps it.
        stroke.setCapStyle((byte) 0);

        if (lineFormat == null)
            return;

        // The format's dash style is passed through as is, whereas applyDashStyle maps it to pen
        // styles and patterns.
        stroke.setDashStyle(lineFormat.getDashStyle());

        if (lineFormat.getCapStyle() != (byte) -1)
            stroke.setCapStyle(lineFormat.getCapStyle());

    }

    /// <summary>
    /// Creates fill object for shape.
    /// </summary>
    /// <param name="color">Color of point.</param>
    /// <param name="fill">Shape fill style.</param>
    /// <param name="layoutManager">Chart layout manager.</param>
    /// <param name="shadingScale">Shading scale.</param>
    /// <param name="path">Graphics path.</param>
    /// <returns>Fill object.</returns>
    public static ShapeFill createFillBrush(Color color, DocumentHost fill, ChartCategoryLayout layoutManager, float shadingScale, GraphicsPath path) {
        ShapeFill shapeFill = new ShapeFill(Color.EMPTYCOLOR.copy());
        // A null fill gives a solid fill of the given color with alpha kept and each RGB channel
        // multiplied by shadingScale, so red 200 at scale 0.5 becomes 100.
        if (fill == null) {
            shapeFill.setFillType((byte) 1);
            shapeFill.setForeColor(Color.fromArgb(color.getAlpha() & 0xff,
                    TypeUtils.castToInt32(Float.valueOf((color.getRed() & 0xff) * shadingScale), 13),
                    TypeUtils.castToInt32(Float.valueOf((color.getGreen() & 0xff) * shadingScale), 13),
                    TypeUtils.castToInt32(Float.valueOf((color.getBlue() & 0xff) * shadingScale), 13))
                    .copy());
            return shapeFill;
        }

        // The fill starts with the format's fill type; type 0 leaves it with the empty color, so
        // nothing shows.
        shapeFill.setFillType(fill.getFillType());

        switch (fill.getFillType()) {
            case 0:
                break;
            case 1:
                // Type 1 resolves the format's color through resolveSchemeColor and shades it the
                // same way as the null case.
                Color solidColor = resolveSchemeColor((ColorFormat) fill.getColorFormat(), layoutManager.getChart()).copy();
                Color.fromArgb(solidColor.getAlpha() & 0xff,
                        TypeUtils.castToInt32((solidColor.getRed() & 0xff) * shadingScale, 13),
                        TypeUtils.castToInt32((solidColor.getGreen() & 0xff) * shadingScale, 13),
                        TypeUtils.castToInt32((solidColor.getBlue() & 0xff) * shadingScale, 13))
                        .assignTo(solidColor);
                shapeFill.setForeColor(solidColor.copy());
                break;
            case 2:

            case 3:

            case 4:
                // Types 2, 3 and 4 share this branch, which replaces the fill with one built from
                // the format and bound to the path's bounding rectangle. For these types the path
                // must be non-null.
                FloatRectangle rectangle = path.getBounds3().copy();
                shapeFill = new ShapeFill(new LineBinding(
                        new ShapeBounds(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), (byte) 0, (byte) 0, 0F),
                        new Matrix(),
                        null,
                        layoutManager.getChart().getColorScheme(),
                        null),
                        fill);
                break;
            default:
                // Unknown types become a solid fill of the given color, shaded the same way.
                shapeFill.setFillType((byte) 1);
                shapeFill.setForeColor(Color.fromArgb(color.getAlpha() & 0xff,
                        TypeUtils.castToInt32(Float.valueOf((color.getRed() & 0xff) * shadingScale), 13),
                        TypeUtils.castToInt32(Float.valueOf((color.getGreen() & 0xff) * shadingScale), 13),
                        TypeUtils.castToInt32(Float.valueOf((color.getBlue() & 0xff) * shadingScale), 13))
                        .copy());
                break;
        }
        return shapeFill;
    }

    /// <summary>
    /// Creates fill object for shape.
    /// </summary>
    /// <param name="color">Color of point.</param>
    /// <param name="fillFormat">Shape fill fill format.</param>
    /// <param name="layoutManager">Chart layout manager.</param>
    /// <param name="shadingScale">Shading scale.</param>
    /// <param name="path">Graphics path.</param>
    /// <returns>Fill object.</returns>
    static ShapeFill createShapeBrush(Color color, DocumentHost fillFormat, ChartCategoryLayout layoutManager, float shadingScale, GraphicsPath path) {
        // Follows the same rules as createFillBrush step for step; the stroke helpers use it for
        // the stroke's own fill.
        ShapeFill shapeBrush = new ShapeFill(Color.EMPTYCOLOR.copy());

        if (fillFormat == null) {
            shapeBrush.setFillType((byte) 1);
            shapeBrush.setForeColor(Color.fromArgb(color.getAlpha() & 0xff,
                    TypeUtils.castToInt32(Float.valueOf((color.getRed() & 0xff) * shadingScale), 13),
                    TypeUtils.castToInt32(Float.valueOf((color.getGreen() & 0xff) * shadingScale), 13),
                    TypeUtils.castToInt32(Float.valueOf((color.getBlue() & 0xff) * shadingScale), 13))
                    .copy());
            return shapeBrush;
        }

        shapeBrush.setFillType(fillFormat.getFillType());


        switch (fillFormat.getFillType()) {
            case 0:
                break;
            case 1:
                Color solidColor = resolveSchemeColor((ColorFormat) fillFormat.getColorFormat(), layoutManager.getChart()).copy();

                Color.fromArgb(solidColor.getAlpha() & 0xff,
                        TypeUtils.castToInt32((solidColor.getRed() & 0xff) * shadingScale, 13),
                        TypeUtils.castToInt32((solidColor.getGreen() & 0xff) * shadingScale, 13),
                        TypeUtils.castToInt32((solidColor.getBlue() & 0xff) * shadingScale, 13))
                        .assignTo(solidColor);


                shapeBrush.setForeColor(solidColor.copy());
                break;
            case 2:

            case 3:

            case 4:
                FloatRectangle rectangle = path.getBounds3().copy();
                shapeBrush = new ShapeFill(new LineBinding(
                        new ShapeBounds(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), (byte) 0, (byte) 0, 0F),
                        new Matrix(),
                        null,
                        layoutManager.getChart().getColorScheme(),
                        null),
                        fillFormat);
                break;
            default:
                shapeBrush.setFillType((byte) 1);
                shapeBrush.setForeColor(Color.fromArgb(color.getAlpha() & 0xff,
                        TypeUtils.castToInt32(Float.valueOf((color.getRed() & 0xff) * shadingScale), 13),
                        TypeUtils.castToInt32(Float.valueOf((color.getGreen() & 0xff) * shadingScale), 13),
                        TypeUtils.castToInt32(Float.valueOf((color.getBlue() & 0xff) * shadingScale), 13))
                        .copy());
                break;
        }
        return shapeBrush;
    }

    /// <summary>
    /// Measures size of arrow
    /// </summary>
    /// <param name="element">List collection.</param>
    /// <returns>Size of arrow.</returns>
    static float measureArrowSize(ListCollection element) {
        // The base size is the width of the first entry that the theme's font set holds under the
        // empty color's theme key.
        double fontSize = element.getChart().getTheme().getFontSet().findByKey(Color.toThemeKey(Color.EMPTYCOLOR.copy())).getAt(0).getWidth();
        double arrowSize;

        // Styles above 31 give five times the base, 24 to 31 seven times, 8 to 23 five times, and
        // 7 or less three times; style 24 with a base of 2 gives 14.
        if (element.getStyle() > 31)
            arrowSize = fontSize * 5.0;
        else if (element.getStyle() > 23)
            arrowSize = fontSize * 7.0;
        else if (element.getStyle() > 7)
            arrowSize = fontSize * 5.0;
        else
            arrowSize = fontSize * 3.0;

        return (float) arrowSize;
    }

    /**
     * Instances hold no fields, so there is nothing to copy.
     */
    public void copyTo(ShapeRenderer target) {
    }

    public ShapeRenderer copy() {
        // copy, clone and Clone all return a fresh instance.
        ShapeRenderer target = new ShapeRenderer();
        this.copyTo(target);
        return target;
    }

    /**
     * @return The copy of the object.
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * @param obj Other object
     * @return Always true; instances carry no state to compare.
     */
    private boolean isEqualTo(ShapeRenderer obj) {
        return true;
    }

    /**
     * Returns true if the current instance is equal to the specified object.
     *
     * @param obj The object to compare.
     * @return true if the current instance is equal to the specified object; false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        // Any two ShapeRenderer instances compare equal, while null and other types do not.
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        if (!(obj instanceof ShapeRenderer)) return false;
        return isEqualTo((ShapeRenderer) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
