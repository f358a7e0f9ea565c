/*
 * Pulls named child elements ("graphic-properties", "paragraph-properties", "text-properties",
 * "drawing-page-properties") out of a StyleElement and applies each to the matching format
 * objects. Graphic properties go to GraphicPropertiesApplier, paragraph properties to
 * ParagraphFormatApplier, and run styling to PortionStyleApplier. Character defaults and picture
 * cropping are computed in this class. An absent child element is skipped, and StyleApplier calls
 * these methods once per style in a parent chain, ancestor first.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DrawingPageStyle;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GraphicStyleProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ImageElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParagraphProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StyleElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextPropertiesElement;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class StyleFormatApplier {

    /**
     * Line and fill are both taken from the same graphic properties in one call; a style without
     * graphic properties changes nothing.
     */
    public static void applyLineAndFillStyle(ArrowLineFormat lineFormat, ILineFormat fillFormat, StyleElement style, GeometryContext context) {
        if (lineFormat == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("lineFormat");
        }
        if (fillFormat == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("fillFormat");
        }
        if (style == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("style");
        }

        GraphicStyleProperties graphicProperties = (GraphicStyleProperties) ValueUtils.findNamedObject("graphic-properties", style.getChildren());
        if (graphicProperties != null) {
            GraphicPropertiesApplier.apply(lineFormat, fillFormat, graphicProperties, context);
        }
    }

    public static void applyLineStyle(ArrowLineFormat lineFormat, StyleElement style, GeometryContext context) {
        if (lineFormat == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("lineFormat");
        }
        if (style == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("style");
        }

        GraphicStyleProperties graphicProperties = (GraphicStyleProperties) ValueUtils.findNamedObject("graphic-properties", style.getChildren());
        if (graphicProperties != null) {
            GraphicPropertiesApplier.apply(lineFormat, graphicProperties, context);
        }
    }

    public static void applyFillStyle(ILineFormat fillFormat, StyleElement style, GeometryContext context) {
        if (fillFormat == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("fillFormat");
        }
        if (style == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("style");
        }

        GraphicStyleProperties graphicProperties = (GraphicStyleProperties) ValueUtils.findNamedObject("graphic-properties", style.getChildren());
        if (graphicProperties != null) {
            GraphicPropertiesApplier.apply(fillFormat, graphicProperties, context);
        }

        // Drawing-page properties are applied after graphic properties, so where both set the
        // fill, the drawing-page values are the ones left.
        DrawingPageStyle drawingPageProperties = (DrawingPageStyle) ValueUtils.findNamedObject("drawing-page-properties", style.getChildren());
        if (drawingPageProperties != null) {
            GraphicPropertiesApplier.apply(fillFormat, drawingPageProperties, context);
        }
    }

    /**
     * Either format may be null, but the style is dereferenced and so must not be; each properties
     * element is applied only to the formats that are present.
     */
    public static void applyParagraphAndTextStyle(ParagraphFormat2 paragraphFormat, ParagraphFormat3 frameFormat, StyleElement style, GeometryContext context) {
        ParagraphProperties paragraphProperties = (ParagraphProperties) ValueUtils.findNamedObject("paragraph-properties", style.getChildren());
        if (paragraphProperties != null) {
            if (paragraphFormat != null) {
                ParagraphFormatApplier.applyParagraphProperties(paragraphFormat, paragraphProperties, context);
            }
            if (frameFormat != null) {
                ParagraphFormatApplier.applyTextFrameProperties(frameFormat, paragraphProperties, context);
            }
        }

        GraphicStyleProperties graphicProperties = (GraphicStyleProperties) ValueUtils.findNamedObject("graphic-properties", style.getChildren());

        // This runs after applyTextFrameProperties, so padding and anchoring from graphic
        // properties overwrite those taken from paragraph properties on the same frame.
        if ((graphicProperties != null) && (frameFormat != null)) {
            ParagraphFormatApplier.applyGraphicTextFrameProperties(frameFormat, graphicProperties, context);
        }

        TextPropertiesElement textProperties = (TextPropertiesElement) ValueUtils.findNamedObject("text-properties", style.getChildren());
        if (textProperties != null) {
            if (frameFormat != null) {
                // Text properties set defaults on both the frame's default paragraph format and
                // the given paragraph format.
                applyCharacterProperties((ParagraphFormat2) frameFormat.getTextFrame().getDefaultParagraphFormat(), textProperties, context);
            }
            if (paragraphFormat != null) {
                applyCharacterProperties(paragraphFormat, textProperties, context);
            }
        }
    }

    public static void applyPortionStyleProperties(IRunProperties runProperties, StyleElement style, GeometryContext context) {
        PortionStyleApplier.apply(runProperties, style, context);
    }

    /**
     * Converts the style's clip margins into crop percentages on the picture frame. No clip, an
     * empty clip, or a crop area that does not fit inside the image leaves the frame unchanged.
     */
    public static void applyPictureCrop(PictureFrame pictureFrame, ImageElement imageElement, StyleElement style, GeometryContext context) {
        if (pictureFrame == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("pictureFrame");
        }
        if (style == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("style");
        }

        GraphicStyleProperties graphicProperties = (GraphicStyleProperties) ValueUtils.findNamedObject("graphic-properties", style.getChildren());
        if ((graphicProperties != null) && ValueUtils.hasValue(graphicProperties.getClip())) {
            Margins margins = new Margins(graphicProperties.getClip());
            if (margins.isEmpty()) {
                return;
            }

            // The image named by the element's href is fetched from the document package, and if
            // the result is not an ImageContainer, InvalidOperationException is thrown.
            ImageContainer imageContainer = TypeUtils.cast(ValueUtils.findOrCreateNamed(imageElement.getHref(), context.getDocument().getPackage(), context.getDocument().getPresentation()), ImageContainer.class);
            if (imageContainer == null) {
                throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException();
            }

            // A cloned image is decoded only to read its width and height for the picture
            // rectangle.
            ImageEncoder encoder = new ImageContainer(imageContainer.getCacheData()).cloneImage();
            IntRectangle pictureRect = new IntRectangle(0, 0, encoder.getWidth5(), encoder.getHeight5());

            IntRectangle cropRect = computeCropRectangle(pictureRect.copy(), margins).copy();
            // The crop area must have positive size and fit within the picture, otherwise nothing
            // is written.
            if ((pictureRect.getHeight() < cropRect.getHeight()) || (pictureRect.getWidth() < cropRect.getWidth()) || (cropRect.getHeight() <= 0) || (cropRect.getWidth() <= 0)) {
                return;
            }

            // Crop values are percentages of the picture size
            if (pictureRect.getHeight() != 0) {
                // For a 200 by 100 image with left margin 20 and top margin 10, crop top is
                // (10-0)*100/100 = 10 and crop left is (20-0)*100/200 = 10. Right and bottom are
                // divided by the picture's right and bottom edges, and each side is skipped when
                // its divisor is 0.
                pictureFrame.getPictureFormat().setCropTop(((cropRect.getTop() - pictureRect.getTop()) * 100) / pictureRect.getHeight());
            }

            if (pictureRect.getRight() != 0) {
                pictureFrame.getPictureFormat().setCropRight(((pictureRect.getRight() - cropRect.getRight()) * 100) / pictureRect.getRight());
            }

            if (pictureRect.getBottom() != 0) {
                pictureFrame.getPictureFormat().setCropBottom(((pictureRect.getBottom() - cropRect.getBottom()) * 100) / pictureRect.getBottom());
            }

            if (pictureRect.getWidth() != 0) {
                pictureFrame.getPictureFormat().setCropLeft(((cropRect.getLeft() - pictureRect.getLeft()) * 100) / pictureRect.getWidth());
            }
        }
    }

    /**
     * Writes text properties into the paragraph's default portion format; null arguments throw
     * ArgumentNullException.
     */
    public static void applyCharacterProperties(ParagraphFormat paragraphFormat, TextPropertiesElement textProperties, GeometryContext context) {
        if (paragraphFormat == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("paragraphFormat");
        }
        if (textProperties == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("textProperties");
        }

        if (ValueUtils.hasValue(textProperties.getColor())) {
            // A color sets the default fill type to 1 and the solid fill color to the parsed
            // value.
            paragraphFormat.getDefaultPortionFormat().getFillFormat().setFillType((byte) 1);
            ((ColorFormat) paragraphFormat.getDefaultPortionFormat().getFillFormat().getSolidFillColor()).setColorValue(ValueUtils.parseColor(textProperties.getColor()));
        }

        if (ValueUtils.hasValue(textProperties.getFontName())) {
            // Single quotes are stripped from font names, so "'My Font'" becomes "My Font". The
            // Asian and complex fonts below are stripped the same way but set without a font
            // lookup.
            String fontName = StringHelper.replace(textProperties.getFontName(), "'", "");
            paragraphFormat.getDefaultPortionFormat().setFont(new FontDefaults(fontName));

            // Fall back to the default font when the named one cannot be found
            if (TypeUtils.cast((context.getDocument().getPresentation()), Presentation.class).getFontManager().findFont(fontName, (byte) 2, 0, 18.0F, 0, false).isFound()) {
                paragraphFormat.getDefaultPortionFormat().setResolvedFont(new FontDefaults(fontName));
            }
            else {
                paragraphFormat.getDefaultPortionFormat().setResolvedFont(FontCache.DefaultFont);
            }
        }

        if (ValueUtils.hasValue(textProperties.getFontNameAsian())) {
            paragraphFormat.getDefaultPortionFormat().setAsianFont(new FontDefaults(StringHelper.replace(textProperties.getFontNameAsian(), "'", "")));
        }

        if (ValueUtils.hasValue(textProperties.getFontNameComplex())) {
            paragraphFormat.getDefaultPortionFormat().setComplexFont(new FontDefaults(StringHelper.replace(textProperties.getFontNameComplex(), "'", "")));
        }

        if (ValueUtils.hasValue(textProperties.getTextPosition())) {
            // The text position is parsed as a baseline offset and stored as escapement.
            paragraphFormat.getDefaultPortionFormat().setEscapement(ValueUtils.parseBaselineOffset(textProperties.getTextPosition()));
        }

        if (ValueUtils.hasValue(textProperties.getFontSize())) {
            // The font size is parsed as points and stored as a float font height.
            paragraphFormat.getDefaultPortionFormat().setFontHeight((float) ValueUtils.parsePoints(textProperties.getFontSize()));
        }

        // Unlike the other fields, bold is not gated on hasValue, so every text-properties element
        // rewrites it through the lookup table keyed by font weight.
        paragraphFormat.getDefaultPortionFormat().setFontBold(LookupTables.styleTypeCodes.get_Item(textProperties.getFontWeight()).byteValue());
    }

    /**
     * Places the crop rectangle at the left and top margins. Its width is the picture width minus
     * the left and right margins, and its height is the picture height minus the top and bottom
     * margins. For example, 200 by 100 with margins left 20, top 10, right 30, bottom 0 gives (20,
     * 10, 150, 90). Each value is rounded to 14 digits.
     */
    private static IntRectangle computeCropRectangle(IntRectangle pictureRect, Margins margins) {
        return new IntRectangle(TypeUtils.roundToDigits(margins.getLeft(), 14),
            TypeUtils.roundToDigits(margins.getTop(), 14),
            TypeUtils.roundToDigits(pictureRect.getWidth() - (margins.getRight() + margins.getLeft()), 14),
            TypeUtils.roundToDigits(pictureRect.getHeight() - (margins.getTop() + margins.getBottom()), 14));
    }
}
