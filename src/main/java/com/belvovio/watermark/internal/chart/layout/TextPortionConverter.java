package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ElementItem;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextLink;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SpaceElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Span;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;

/**
 Represents a span from the text body.
 */
class TextPortionConverter {
    public static final String SPAN_ELEMENT = StringHelper.concatAll("text:", "a");
    private static final String SPACE_ELEMENT = StringHelper.concatAll("text:", "s");
    public static final String LINE_BREAK_ELEMENT = StringHelper.concatAll("text:", "line-break");

    /**
     Applies a text portion.

     @param portion The result text portion.
     @param spanElementData The span element data.
     @param geomCxt The geometry context.
     @param styles The paragraph styles.
     */
    public static void applySpan(
            TextRun portion,
            Span spanElementData,
            GeometryContext geomCxt,
            ParagraphContext styles) {
        if (portion == null) {
            throw new ArgumentNullException("portion");
        }
        if (spanElementData == null) {
            throw new ArgumentNullException("spanElementData");
        }

        if (spanElementData.getChildElements() != null && spanElementData.getChildElements().length != 0) {
            applySpanWithRuns(
                portion, spanElementData, geomCxt, styles);
        }
        else {
            portion.setText("");

            applyText(
                portion, spanElementData.getStyleName(), geomCxt, styles);
        }
    }

    private static void applySpanWithRuns(
            TextRun portion,
            Span spanElementData,
            GeometryContext geomCxt,
            ParagraphContext styles) {
        TextBuilder text = new TextBuilder();

        applyText(
            portion, spanElementData.getStyleName(), geomCxt, styles);

        String s;
        for (ElementItem xElement :
                spanElementData.getChildElements()) {
            s = null;

            if (SPAN_ELEMENT.equals(xElement.getName())){
                TextLink linkElement = (TextLink)xElement.getElement();
                for (ElementItem sElement : linkElement.getChildren()) {
                    if ("_TEXT".equals(sElement.getName())) {
                        s = (String)sElement.getValue();
                    }
                }
                applyHyperlink(
                    portion.getHyperlinkTarget(), linkElement, geomCxt);
            } else if (LINE_BREAK_ELEMENT.equals(xElement.getName())) {
                // a line break is stored as a vertical tab
                text.append("\u000B");
            }
            else if (SPACE_ELEMENT.equals(xElement.getName())) {
                int spaces = TypeUtils.castToInt(
                    ((SpaceElement)xElement.getElement()).getCount(), 10);
                if (spaces > 0) {
                    text.appendRepeated(' ', spaces);
                }
            }
            else {
                s = ValueUtils.getStringValue(xElement);
            }

            if (s != null) {
                text.append(s);
            }
        }

        portion.setText(text.toString());
    }

    /**
     Applies text style properties.

     @param portion The result portion.
     @param rawText The raw text to process.
     @param geomCxt The geometry context.
     @param styles Style properties.
     */
    public static void applyText(
            TextRun portion,
            String rawText,
            GeometryContext geomCxt,
            ParagraphContext styles) {
        // the style reference is applied first, then the span's own style
        if (ValueUtils.isNotDefault(styles)) {
            StyleApplier.applyPortionStyle(
                portion, styles.getStyleName(), geomCxt);
        }

        if (ValueUtils.hasValue(rawText)) {
            StyleApplier.applyPortionStyle(portion, rawText, geomCxt);
        }
    }

    /**
     Applies the hyperlink.

     @param linkTarget The link target.
     @param aElement The span element.
     @param geomCxt The geometry context.
     */
    public static void applyHyperlink(
            HyperlinkTarget linkTarget,
            TextLink aElement,
            GeometryContext geomCxt) {
        if (aElement == null) {
            throw new ArgumentNullException("aElement");
        }

        linkTarget.getHyperlinkItem().setItem(null);
        applyHyperlinkTarget(
            linkTarget.getAnchor(), aElement,	geomCxt);
    }

    private static void applyHyperlinkTarget(
            Visitor anchor,
            TextLink aElement,
            GeometryContext geomCxt) {
        ((Border)anchor).getLink().setUrl(aElement.getHref());
    }
}
