/*
 * Translates parsed paragraph and graphic style properties onto paragraph and text-frame format
 * objects. Each length is parsed with ValueUtils.parseLength and written only when the parse gives
 * a number, so absent or unparsable values leave the target's current value unchanged. Enumerated
 * alignment codes are remapped through switch statements, and some of these switches throw
 * ArgumentOutOfRangeException on codes they do not list. The methods keep no state of their own.
 * StyleFormatApplier calls applyTextFrameProperties before applyGraphicTextFrameProperties on the
 * same frame, so graphic padding wins over paragraph padding.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GraphicStyleProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParagraphProperties;
import com.belvovio.watermark.internal.util.DoubleHelper;

class ParagraphFormatApplier {

    /**
     * A null format or null properties throws ArgumentNullException before anything is written, so
     * a failed call leaves the paragraph untouched.
     */
    public static void applyParagraphProperties(ParagraphFormat2 paragraphFormat, ParagraphProperties paragraphProperties, GeometryContext context) {
        if (paragraphFormat == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("paragraphFormat");
        }
        if (paragraphProperties == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("paragraphProperties");
        }

        // Only vertical-align code 2 writes anything here, setting alignment 1. Every other code,
        // including unlisted ones, falls through without error.
        switch (paragraphProperties.getVerticalAlign()) {
        case 1:
            break;
        case 2:
            paragraphFormat.setAlignment(1);
            break;
        }

        // This runs after the vertical-align switch, so any text-align code other than 0
        // overwrites the alignment set above. With text-align 0, the value set by vertical-align
        // code 2 survives.
        applyParagraphAlignment(paragraphFormat, paragraphProperties);

        double marginLeft = ValueUtils.parseLength(paragraphProperties.getMarginLeft());
        if (!DoubleHelper.isNaN(marginLeft)) {
            paragraphFormat.setMarginLeft((float) marginLeft);
        }

        double marginRight = ValueUtils.parseLength(paragraphProperties.getMarginRight());
        if (!DoubleHelper.isNaN(marginRight)) {
            paragraphFormat.setMarginRight((float) marginRight);
        }

        // Top and bottom margins are stored negated as space before and space after; for example,
        // a top margin that parses to 6 becomes a space-before of -6.
        double marginTop = ValueUtils.parseLength(paragraphProperties.getMarginTop());
        if (!DoubleHelper.isNaN(marginTop)) {
            paragraphFormat.setSpaceBefore((float) marginTop * -1f);
        }

        double marginBottom = ValueUtils.parseLength(paragraphProperties.getMarginBottom());
        if (!DoubleHelper.isNaN(marginBottom)) {
            paragraphFormat.setSpaceAfter((float) marginBottom * -1f);
        }

        double textIndent = ValueUtils.parseLength(paragraphProperties.getTextIndent());
        if (!DoubleHelper.isNaN(textIndent)) {
            paragraphFormat.setIndent((float) textIndent);
        }

        // Only percentage line heights are applied; a line height given as a length is ignored
        // here.
        if (ValueUtils.isPercent(paragraphProperties.getLineHeight())) {
            double spaceWithin = ValueUtils.parsePercent(paragraphProperties.getLineHeight());
            if (!DoubleHelper.isNaN(spaceWithin)) {
                paragraphFormat.setSpaceWithin((float) spaceWithin);
            }
        }
    }

    /**
     * Copies the four paddings onto the frame's margins and maps vertical-align to an anchoring
     * type. Unlike applyParagraphProperties, an unlisted vertical-align code throws
     * ArgumentOutOfRangeException, and by then the paddings have already been written.
     */
    public static void applyTextFrameProperties(BoxFormat textFrameFormat, ParagraphProperties paragraphProperties, GeometryContext context) {
        if (textFrameFormat == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("textFrameFormat");
        }
        if (paragraphProperties == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("paragraphProperties");
        }

        double paddingBottom = ValueUtils.parseLength(paragraphProperties.getPaddingBottom());
        if (!DoubleHelper.isNaN(paddingBottom)) {
            textFrameFormat.setMarginBottom((float) paddingBottom);
        }

        double paddingTop = ValueUtils.parseLength(paragraphProperties.getPaddingTop());
        if (!DoubleHelper.isNaN(paddingTop)) {
            textFrameFormat.setMarginTop((float) paddingTop);
        }

        double paddingLeft = ValueUtils.parseLength(paragraphProperties.getPaddingLeft());
        if (!DoubleHelper.isNaN(paddingLeft)) {
            textFrameFormat.setMarginLeft((float) paddingLeft);
        }

        double paddingRight = ValueUtils.parseLength(paragraphProperties.getPaddingRight());
        if (!DoubleHelper.isNaN(paddingRight)) {
            textFrameFormat.setMarginRight((float) paddingRight);
        }

        // Codes 0 and 1 both give anchoring 0, code 2 gives 1, code 3 gives 2, and codes 4 and 5
        // give -1.
        switch (paragraphProperties.getVerticalAlign()) {
        case 0:
            textFrameFormat.setAnchoringType((byte) 0);
            break;
        case 1:
            textFrameFormat.setAnchoringType((byte) 0);
            break;
        case 2:
            textFrameFormat.setAnchoringType((byte) 1);
            break;
        case 3:
            textFrameFormat.setAnchoringType((byte) 2);
            break;
        case 4:
        case 5:
            textFrameFormat.setAnchoringType((byte) -1);
            break;
        default:
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException();
        }
    }

    /**
     * Resets center-text to 0 on every call, then maps the text-area vertical-align and copies the
     * paddings from the graphic properties.
     */
    public static void applyGraphicTextFrameProperties(BoxFormat textFrameFormat, GraphicStyleProperties graphicProperties, GeometryContext context) {
        if (textFrameFormat == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("textFrameFormat");
        }
        if (graphicProperties == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("graphicProperties");
        }

        textFrameFormat.setCenterText((byte) 0);

        // Code 0 keeps the frame's current anchoring, and codes 1 to 4 map to anchoring 0 to 3,
        // one lower than the code. Any other code throws after center-text has been reset but
        // before any padding is copied.
        switch (graphicProperties.getTextAreaVerticalAlign()) {
        case 0:
            break;
        case 1:
            textFrameFormat.setAnchoringType((byte) 0);
            break;
        case 2:
            textFrameFormat.setAnchoringType((byte) 1);
            break;
        case 3:
            textFrameFormat.setAnchoringType((byte) 2);
            break;
        case 4:
            textFrameFormat.setAnchoringType((byte) 3);
            break;
        default:
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException();
        }

        // These paddings are gated on the raw value being present, not on the parsed result being
        // a number as in the two methods above.
        if (ValueUtils.hasValue(graphicProperties.getPaddingLeft())) {
            textFrameFormat.setMarginLeft(ValueUtils.parseLength(graphicProperties.getPaddingLeft()));
        }

        if (ValueUtils.hasValue(graphicProperties.getPaddingRight())) {
            textFrameFormat.setMarginRight(ValueUtils.parseLength(graphicProperties.getPaddingRight()));
        }

        if (ValueUtils.hasValue(graphicProperties.getPaddingTop())) {
            textFrameFormat.setMarginTop(ValueUtils.parseLength(graphicProperties.getPaddingTop()));
        }

        if (ValueUtils.hasValue(graphicProperties.getPaddingBottom())) {
            textFrameFormat.setMarginBottom(ValueUtils.parseLength(graphicProperties.getPaddingBottom()));
        }
    }

    /**
     * Text-align 1 and 3 give alignment 0, 2 and 4 give 2, 5 gives 1, and 6 gives 3, while 0
     * leaves alignment unchanged. Any other code throws before the caller writes margins, indent
     * or line height.
     */
    private static void applyParagraphAlignment(ParagraphFormat2 paragraphFormat, ParagraphProperties paragraphProperties) {
        switch (paragraphProperties.getTextAlign()) {
        case 0:
            break;
        case 1:
            paragraphFormat.setAlignment(0);
            break;
        case 2:
            paragraphFormat.setAlignment(2);
            break;
        case 3:
            paragraphFormat.setAlignment(0);
            break;
        case 4:
            paragraphFormat.setAlignment(2);
            break;
        case 5:
            paragraphFormat.setAlignment(1);
            break;
        case 6:
            paragraphFormat.setAlignment(3);
            break;
        default:
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException();
        }
    }
}
