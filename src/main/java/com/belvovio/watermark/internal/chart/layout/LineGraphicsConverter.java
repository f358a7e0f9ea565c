/*
 * Turns a resolved line format into stroke settings on a GraphicStyleProperties for export.
 * convert checks its two inputs and passes them to convertLine. convertLine sets, in this order,
 * the stroke kind, width, solid colour and opacity, start and end markers, and dashes. Arrowheads
 * become marker elements through findOrCreateMarker. Dashed lines get a stroke-dash element that
 * applyCustomDash fills with lengths scaled by the line width. Both kinds of element are created
 * from the document styles handler held by the ExportContext.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DocumentStylesHandler;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DrawPathElement2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GraphicStyleProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StrokeDashElement;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorHelper;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class LineGraphicsConverter {
    /**
     * Throws ArgumentNullException when either the line data or the target properties is null.
     * context is not checked here, but markers and dashes use it.
     */
    public static void convert(LineFormatSnapshot lineFormatEffectiveData, GraphicStyleProperties graphicProperties,
                               ExportContext context) {
        if (lineFormatEffectiveData == null) {
            throw new ArgumentNullException("lineFormatEffectiveData");
        }

        if (graphicProperties == null) {
            throw new ArgumentNullException("graphicProperties");
        }

        convertLine(lineFormatEffectiveData, graphicProperties, context);
    }

    private static void convertLine(LineFormatSnapshot lineFormatEffectiveData, GraphicStyleProperties graphicProperties, ExportContext context) {
        // A line with no fill, an unset fill type (-1) or fill type 0 gets stroke 1 and nothing
        // else: width, colour, markers and dash are all skipped.
        if ((lineFormatEffectiveData.getFillFormat() == null) || (lineFormatEffectiveData.getFillFormat().getFillType() == -1)
                || (lineFormatEffectiveData.getFillFormat().getFillType() == 0)) {
            graphicProperties.setStroke(1);
            return;
        }

        // Convert and write line width
        graphicProperties.setStrokeWidth(ValueUtils.formatCentimeters(DoubleExtensions.isNaN(lineFormatEffectiveData.getWidth())
                ? 0 : lineFormatEffectiveData.getWidth()));

        // Convert line fill type
        if (lineFormatEffectiveData.getFillFormat().getFillType() == 1){
            // Only fill type 1 gives a colour. Other fill types leave the stroke colour unset but
            // still get width, markers and dashes.
            graphicProperties.setStrokeColor(ValueUtils.toHexColor(
                    ColorHelper.fromColor(lineFormatEffectiveData.getFillFormat().getSolidFillColor()).getRgb()));

            // Opacity is written only for alpha under 255, as a rounded percent: alpha 128 gives
            // 128*100/255 = 50.2, which rounds half to even to 50.
            if ((ColorHelper.fromColor(lineFormatEffectiveData.getFillFormat().getSolidFillColor()).getAlpha() & 0xff) < 255) {
                graphicProperties.setStrokeOpacity(ValueUtils.formatPercentInt(TypeUtils.castToInt(MathHelper.roundToEven((ColorHelper.fromColor(lineFormatEffectiveData.getFillFormat().getSolidFillColor()).getAlpha() & 0xff) *
                        100 / 255f), 14)));
            }
        }

        // Convert beginning arrowhead
        if ((lineFormatEffectiveData.getBeginArrowheadStyle() != 0) && (lineFormatEffectiveData.getBeginArrowheadStyle() != -1)) {
            // Styles 0 and -1 mean no arrowhead, matching the early null return in
            // findOrCreateMarker.
            graphicProperties.setMarkerStart(getArrowheadName(lineFormatEffectiveData.getBeginArrowheadStyle(),
                    lineFormatEffectiveData.getBeginArrowheadLength(), lineFormatEffectiveData.getBeginArrowheadWidth(), context));
            // Marker width is (1 + 2^|widthOffset|) times the line width times 1.2; an offset of 2
            // on a 1.0 line gives 5*1*1.2 = 6.0.
            graphicProperties.setMarkerStartWidth((ValueUtils.formatCentimeters((1 + (1 << MathHelper.absInt(lineFormatEffectiveData.getBeginArrowheadWidth()))) *
                    lineFormatEffectiveData.getWidth() * 1.2)));
        }

        // Convert ending arrowhead
        if ((lineFormatEffectiveData.getEndArrowheadStyle() != 0) && (lineFormatEffectiveData.getEndArrowheadStyle() != -1)) {
            graphicProperties.setMarkerEnd(getArrowheadName(lineFormatEffectiveData.getEndArrowheadStyle(), lineFormatEffectiveData.getEndArrowheadLength(),
                    lineFormatEffectiveData.getEndArrowheadWidth(), context));
            // The end marker uses the same formula with the end width offset.
            graphicProperties.setMarkerEndWidth((ValueUtils.formatCentimeters((1 + (1 << MathHelper.absInt(lineFormatEffectiveData.getEndArrowheadWidth()))) *
                    lineFormatEffectiveData.getWidth() * 1.2)));
        }

        // Convert dash type
        if (lineFormatEffectiveData.getDashStyle() == 0) {
            // Dash style 0 needs no separate dash entry
            graphicProperties.setStroke(3);
        }
        else if (lineFormatEffectiveData.getDashStyle() != -1) {
            // Any dash style other than 0 and -1 gets a new stroke-dash element named after the
            // current count of style children; four children give Dashes_4.
            DocumentStylesHandler documentStyles = context.getDocument().getStylesHandler();
            StrokeDashElement dash = (StrokeDashElement) documentStyles.getStyles().getOwnerDocument().createElement("stroke-dash").getElement();
            dash.setName(StringHelper.format("Dashes_{0}", documentStyles.getStyles().getChildren().length));
            dash.setStyle(1);

            // setName ran first because this call reads the name to link the line to the dash
            // element. The lengths are filled in afterwards by applyCustomDash.
            graphicProperties.setStrokeDash(dash.getName());
            graphicProperties.setStroke(2);

            applyCustomDash(lineFormatEffectiveData, dash);
        }
    }

    /**
     * Sets the dash element's dot counts, lengths and gap from the dash style. Preset styles 1 to
     * 10 are fixed multiples of the line width: style 4 on a 2.0 line gives a dash of 8, a dot of
     * 2 and a gap of 6. Styles 6 and 10 repeat the second dot twice, and any unlisted style leaves
     * the element as it is.
     */
    private static void applyCustomDash(LineFormatSnapshot lineFormatData, StrokeDashElement dash) {
        switch (lineFormatData.getDashStyle()) {
            case 1:
                dash.setDots1Length(ValueUtils.formatCentimeters(1 * lineFormatData.getWidth()));
                dash.setDistance(ValueUtils.formatCentimeters(3 * lineFormatData.getWidth()));
                dash.setDots1(1);
                break;
            case 2:
                dash.setDots1Length(ValueUtils.formatCentimeters(4 * lineFormatData.getWidth()));
                dash.setDistance(ValueUtils.formatCentimeters(3 * lineFormatData.getWidth()));
                dash.setDots1(1);
                break;
            case 3:
                dash.setDots1Length(ValueUtils.formatCentimeters(8 * lineFormatData.getWidth()));
                dash.setDistance(ValueUtils.formatCentimeters(3 * lineFormatData.getWidth()));
                dash.setDots1(1);
                break;
            case 4:
                dash.setDots1Length(ValueUtils.formatCentimeters(4 * lineFormatData.getWidth()));
                dash.setDots2Length(ValueUtils.formatCentimeters(1 * lineFormatData.getWidth()));
                dash.setDistance(ValueUtils.formatCentimeters(3 * lineFormatData.getWidth()));
                dash.setDots1(1);
                dash.setDots2(1);
                break;
            case 5:
                dash.setDots1Length(ValueUtils.formatCentimeters(8 * lineFormatData.getWidth()));
                dash.setDots2Length(ValueUtils.formatCentimeters(1 * lineFormatData.getWidth()));
                dash.setDistance(ValueUtils.formatCentimeters(3 * lineFormatData.getWidth()));
                dash.setDots1(1);
                dash.setDots2(1);
                break;
            case 6:
                dash.setDots1Length(ValueUtils.formatCentimeters(8 * lineFormatData.getWidth()));
                dash.setDots2Length(ValueUtils.formatCentimeters(1 * lineFormatData.getWidth()));
                dash.setDistance(ValueUtils.formatCentimeters(3 * lineFormatData.getWidth()));
                dash.setDots1(1);
                dash.setDots2(2);
                break;
            case 7:
                dash.setDots1Length(ValueUtils.formatCentimeters(3 * lineFormatData.getWidth()));
                dash.setDistance(ValueUtils.formatCentimeters(1 * lineFormatData.getWidth()));
                dash.setDots1(1);
                break;
            case 8:
                dash.setDots1Length(ValueUtils.formatCentimeters(1 * lineFormatData.getWidth()));
                dash.setDistance(ValueUtils.formatCentimeters(1 * lineFormatData.getWidth()));
                dash.setDots1(1);
                break;
            case 9:
                dash.setDots1Length(ValueUtils.formatCentimeters(3 * lineFormatData.getWidth()));
                dash.setDots2Length(ValueUtils.formatCentimeters(1 * lineFormatData.getWidth()));
                dash.setDistance(ValueUtils.formatCentimeters(1 * lineFormatData.getWidth()));
                dash.setDots1(1);
                dash.setDots2(1);
                break;
            case 10:
                dash.setDots1Length(ValueUtils.formatCentimeters(3 * lineFormatData.getWidth()));
                dash.setDots2Length(ValueUtils.formatCentimeters(1 * lineFormatData.getWidth()));
                dash.setDistance(ValueUtils.formatCentimeters(1 * lineFormatData.getWidth()));
                dash.setDots1(1);
                dash.setDots2(2);
                break;
            case 11:
                // Custom patterns are read as dash and gap pairs. With fewer than two entries,
                // nothing beyond what the caller set is written.
                if (lineFormatData.getCustomDashPattern().length >= 2) {
                    float[] customDashPatternData = lineFormatData.getCustomDashPattern();
                    // The gap is the second entry as given, while the dash lengths below are
                    // multiplied by the line width.
                    dash.setDistance(ValueUtils.formatCentimeters(customDashPatternData[1]));
                    dash.setDots1(0);
                    dash.setDots2(0);

                    int patternOrder;
                    patternOrder = 1;
                    // Dots1 starts at 0 here, and the loop counts index 0 itself, so the first
                    // dash is counted once.
                    dash.setDots1Length(ValueUtils.formatCentimeters(customDashPatternData[0] * lineFormatData.getWidth()));
                    float fDash = customDashPatternData[0];

                    // Count runs of the first dash length, then switch once to a second dash length
                    for (int iDash = 0; iDash < (customDashPatternData.length - 1); iDash += 2) {
                        if ((customDashPatternData[iDash] == fDash) && (patternOrder == 1)) {
                            dash.setDots1(dash.getDots1() + 1);
                        }
                        else if ((customDashPatternData[iDash] == fDash) && (patternOrder == 2)) {
                            dash.setDots2(dash.getDots2() + 1);
                        }
                        else if ((customDashPatternData[iDash] != fDash) && (patternOrder == 1)) {
                            // The first differing length switches to the second group, once; fDash
                            // then tracks that new length.
                            patternOrder = 2;
                            fDash = customDashPatternData[iDash];
                            dash.setDots2Length(ValueUtils.formatCentimeters(customDashPatternData[iDash] * lineFormatData.getWidth()));
                            dash.setDots2(dash.getDots2() + 1);
                        }
                        else if (customDashPatternData[iDash] != fDash) {
                            // After the switch, any length that differs from the second one, even
                            // the first length again, ends the count, so at most two dash groups
                            // are kept.
                            break;
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Returns the name of the marker for this arrowhead. Callers pass only styles other than 0 and
     * -1, so the lookup does not give null here.
     */
    private static String getArrowheadName(byte arrowheadStyle, byte arrowheadLengthOffset, byte arrowheadWidthOffset,
                                    ExportContext context) {
        DrawPathElement2 arrowhead = findOrCreateMarker(arrowheadStyle,
                arrowheadLengthOffset,
                arrowheadWidthOffset, context);
        return arrowhead.getName();
    }

    private static DrawPathElement2 findOrCreateMarker(byte arrowheadStyle, byte arrowheadLengthOffset,
                                                       byte arrowheadWidthOffset, ExportContext context) {
        // No arrowhead gives null rather than a marker.
        if ((arrowheadStyle == -1) || (arrowheadStyle == 0)) {
            return null;
        }

        DocumentStylesHandler documentStyles = context.getDocument().getStylesHandler();
        // Markers live in the document styles, so a missing styles handler throws
        // InvalidOperationException.
        if (documentStyles == null) {
            throw new InvalidOperationException();
        }

        Object[] markerElements = ValueUtils.findAllNamed("marker", documentStyles.getStyles().getChildren());

        DrawPathElement2[] markerList = new DrawPathElement2[markerElements.length];
        for (int drawIndex = 0; drawIndex < markerElements.length; drawIndex++) {
            // Each child named marker must be a DrawPathElement2, or the cast throws
            // ClassCastException.
            markerList[drawIndex] = (DrawPathElement2) markerElements[drawIndex];
        }

        // Path data, view box and name prefix all come from ArrowheadGeometry for this style,
        // length and width.
        String arrowheadPathData = ArrowheadGeometry.getPathData(arrowheadStyle, arrowheadLengthOffset, arrowheadWidthOffset);
        String arrowheadViewBox = ArrowheadGeometry.getViewBox(arrowheadStyle, arrowheadLengthOffset, arrowheadWidthOffset);
        // The new name is the prefix plus the count of existing markers; three markers give the
        // prefix followed by 3.
        String arrowheadName = StringHelper.format("{0}{1}", ArrowheadGeometry.getNamePrefix(arrowheadStyle),
                TypeUtils.intToString(markerList.length));

        // Existing markers are tested against the computed path data and view box before a new one
        // is made, and the first that passes is returned.
        for (DrawPathElement2 marker : markerList) {
            if (StringHelper.equals(marker.getPathData(), arrowheadPathData) &&
                    !StringHelper.equals(marker.getViewBox(), arrowheadViewBox)) {
                return marker;
            }
        }

        // When nothing matches, a new marker element is created from the styles' owner document
        // and given the computed path, view box and name.
        DrawPathElement2 marker = (DrawPathElement2) documentStyles.getStyles().getOwnerDocument().createElement("marker").getElement();
        marker.setPathData(arrowheadPathData);
        marker.setViewBox(arrowheadViewBox);
        marker.setName(arrowheadName);
        return marker;
    }
}
