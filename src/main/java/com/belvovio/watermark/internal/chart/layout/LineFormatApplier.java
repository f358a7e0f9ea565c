/*
 * Copies stroke settings from GraphicStyleProperties onto an ArrowLineFormat. applyLineFormat sets
 * color and opacity first, then arrowheads, then width, and finally chooses the fill type and dash
 * style from the stroke type. The custom-dash branch looks up a named stroke-dash entry in the
 * GeometryContext styles and turns its dot counts and lengths into a float pattern relative to the
 * stroke width. Marker names are resolved in the same styles, so geometryContext is needed
 * whenever a marker or a custom dash is present.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DrawPathElement2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GraphicStyleProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StrokeDashElement;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.util.DoubleHelper;

/**
 * Applies stroke properties to a line format.
 */
class LineFormatApplier {

    public static void applyLineFormat(ArrowLineFormat lineFormat,
                                        GraphicStyleProperties graphicProperties,
                                        GeometryContext geometryContext) {
        if (lineFormat == null) throw new ArgumentNullException("lineFormat");
        if (graphicProperties == null) throw new ArgumentNullException("graphicProperties");

        // A line whose dash style is -1 and whose stroke type is 0 is handled as type 1, so it
        // gets fill type 0 and dash style 0 instead of being left unchanged.
        int lineFillType = graphicProperties.getStrokeType();
        if (lineFormat.getDashStyle() == -1 && graphicProperties.getStrokeType() == 0) {
            lineFillType = 1;
        }

        if (ValueUtils.hasValue(graphicProperties.getStrokeColor())) {
            ((ColorFormat) lineFormat.getFillFormat().getSolidFillColor()).setColorValue(ValueUtils.parseColor(graphicProperties.getStrokeColor()).cloneValue());

            // Opacity is read only when a stroke color is set, and is applied as alpha only for 0
            // to 99; 100 or an out-of-range percentage keeps the parsed color as it is.
            if (ValueUtils.hasValue(graphicProperties.getStrokeOpacity())) {
                int opacity = ValueUtils.parsePercent(graphicProperties.getStrokeOpacity());
                if (opacity < 100 && opacity >= 0) {
                    ((ColorFormat) lineFormat.getFillFormat().getSolidFillColor()).setColorValue(
                        ValueUtils.withAlpha(((ColorFormat) lineFormat.getFillFormat().getSolidFillColor()).getColorValue().cloneValue(), opacity).cloneValue()
                    );
                }
            }
        }

        // geometryContext is not null-checked above; it is first dereferenced here when a start or
        // end marker name is set.
        applyArrowheads(lineFormat, graphicProperties, geometryContext);

        if (ValueUtils.hasValue(graphicProperties.getStrokeWidth())) {
            double width = ValueUtils.parseLength(graphicProperties.getStrokeWidth());
            // A width that parses to NaN keeps the line's current width.
            if (!DoubleHelper.isNaN(width)) {
                lineFormat.setWidth(width);
            }
        }

        // Type 1 sets fill type 0 and dash style 0, type 3 sets fill type 1 and dash style 0, type
        // 2 builds a custom dash, type 0 leaves fill and dash untouched, and any other value
        // throws.
        switch (lineFillType) {
            case 1:
                lineFormat.getFillFormat().setFillType((byte) 0);
                lineFormat.setDashStyle((byte) 0);
                return;
            case 2:
                applyCustomDash(lineFormat, graphicProperties, geometryContext);
                return;
            case 0:
                return;
            case 3:
                lineFormat.getFillFormat().setFillType((byte) 1);
                lineFormat.setDashStyle((byte) 0);
                return;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Each end is handled on its own and only when its marker name is set and present in the style
     * markers. ArrowheadConverter writes style, length and width into one-element arrays, sized
     * from the marker path, its view box, the stroke width and that end's marker width.
     */
    private static void applyArrowheads(ArrowLineFormat lineFormat,
                                         GraphicStyleProperties graphicProperties,
                                         GeometryContext geometryContext) {
        if (ValueUtils.hasValue(graphicProperties.getMarkerStart()) &&
            geometryContext.getStyles().getMarkers().containsKey(graphicProperties.getMarkerStart())) {
            DrawPathElement2 drawPath = (DrawPathElement2) geometryContext.getStyles().getMarkers().get_Item(graphicProperties.getMarkerStart());
            byte[] arrowStyle = {0}, arrowLength = {0}, arrowWidth = {0};
            ArrowheadConverter.convert(drawPath.getPathData(), drawPath.getViewBox(),
                ValueUtils.parseLength(graphicProperties.getStrokeWidth()),
                ValueUtils.parseLength(graphicProperties.getMarkerStartWidth()),
                arrowStyle, arrowLength, arrowWidth);
            lineFormat.setBeginArrowheadStyle(arrowStyle[0]);
            lineFormat.setBeginArrowheadLength(arrowLength[0]);
            lineFormat.setBeginArrowheadWidth(arrowWidth[0]);
        }

        if (ValueUtils.hasValue(graphicProperties.getMarkerEnd()) &&
            geometryContext.getStyles().getMarkers().containsKey(graphicProperties.getMarkerEnd())) {
            DrawPathElement2 drawPath = (DrawPathElement2) geometryContext.getStyles().getMarkers().get_Item(graphicProperties.getMarkerEnd());
            byte[] arrowStyle = {0}, arrowLength = {0}, arrowWidth = {0};
            ArrowheadConverter.convert(drawPath.getPathData(), drawPath.getViewBox(),
                ValueUtils.parseLength(graphicProperties.getStrokeWidth()),
                ValueUtils.parseLength(graphicProperties.getMarkerEndWidth()),
                arrowStyle, arrowLength, arrowWidth);
            lineFormat.setEndArrowheadStyle(arrowStyle[0]);
            lineFormat.setEndArrowheadLength(arrowLength[0]);
            lineFormat.setEndArrowheadWidth(arrowWidth[0]);
        }
    }

    /**
     * Fill type 1 and dash style 11 are set before the lookup, so an unknown stroke-dash name
     * still leaves those values but no custom pattern.
     */
    private static void applyCustomDash(ArrowLineFormat lineFormat,
                                         GraphicStyleProperties graphicProperties,
                                         GeometryContext geometryContext) {
        lineFormat.getFillFormat().setFillType((byte) 1);
        lineFormat.setDashStyle((byte) 11);

        if (!geometryContext.getStyles().getStrokeDashes().containsKey(graphicProperties.getStrokeDash())) {
            return;
        }

        StrokeDashElement strokeDash = (StrokeDashElement) geometryContext.getStyles().getStrokeDashes().get_Item(graphicProperties.getStrokeDash());

        // Stroke width is the scale; a missing or zero width becomes 1 so the divisions below
        // cannot divide by zero.
        double mod = 1.0;
        if (ValueUtils.hasValue(graphicProperties.getStrokeWidth())) {
            mod = ValueUtils.parseLength(graphicProperties.getStrokeWidth());
            if (mod == 0.0) mod = 1.0;
        }

        // Percent values scale up with the width and absolute values are divided by it: with width
        // 2, a distance of 50% gives gap 2/100*50 = 1.0, and a distance that parses to 4 gives 4/2
        // = 2.0.
        double gap = 0, length1 = 0, length2 = 0;
        if (ValueUtils.hasValue(strokeDash.getDistance())) {
            if (ValueUtils.isPercent(strokeDash.getDistance())) {
                gap = mod / 100 * ValueUtils.parsePercent(strokeDash.getDistance());
            } else {
                gap = ValueUtils.parseLength(strokeDash.getDistance()) / mod;
            }
        }
        if (ValueUtils.hasValue(strokeDash.getDots1Length())) {
            if (ValueUtils.isPercent(strokeDash.getDots1Length())) {
                length1 = mod / 100 * ValueUtils.parsePercent(strokeDash.getDots1Length());
            } else {
                length1 = ValueUtils.parseLength(strokeDash.getDots1Length()) / mod;
            }
        }
        // The second dot length is read only when the dots2 count is positive; otherwise length2
        // stays 0 and is filled by the fallback below.
        if (strokeDash.getDots2() > 0) {
            if (ValueUtils.isPercent(strokeDash.getDots2Length())) {
                length2 = mod / 100 * ValueUtils.parsePercent(strokeDash.getDots2Length());
            } else {
                length2 = ValueUtils.parseLength(strokeDash.getDots2Length()) / mod;
            }
        }

        // With no dot lengths at all both dots take the gap length; with only one of them, the
        // other copies it.
        if (length1 == 0 && length2 == 0) {
            length1 = gap; length2 = gap;
        } else {
            if (length1 == 0) length1 = length2;
            if (length2 == 0) length2 = length1;
        }

        // Two entries per dot, dash then gap: dots1 = 2 and dots2 = 1 give [length1, gap, length1,
        // gap, length2, gap].
        float[] pattern = new float[(strokeDash.getDots1() + strokeDash.getDots2()) * 2];
        for (int j = 0; j < strokeDash.getDots1() * 2; j += 2) {
            pattern[j] = MathHelper.roundToFloat(length1, 14);
            pattern[j + 1] = MathHelper.roundToFloat(gap, 14);
        }
        for (int k = strokeDash.getDots1() * 2; k < pattern.length; k += 2) {
            pattern[k] = MathHelper.roundToFloat(length2, 14);
            pattern[k + 1] = MathHelper.roundToFloat(gap, 14);
        }

        lineFormat.setCustomDashPattern(pattern);
    }
}
