/*
 * Resolves named styles and applies them to slide backgrounds, shapes, connectors, paragraphs,
 * text runs and picture frames. Most public entry points validate their arguments, wrap the parts
 * of the target they style in a StyleTarget, and call applyStyleToShape. That method looks the id
 * up with findStyle, applies the parent chain, and hands each non-null part to StyleFormatApplier.
 * applyPictureFrameStyle skips that path and crops from the named style alone.
 * applyAutoShapeStyleContext instead applies per-level outline styles, derived from a parent
 * style's name, to the shape's paragraphs. Styles are looked up in the GeometryContext's automatic
 * and common style maps.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ImageElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParagraphProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StyleElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextPropertiesElement;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class StyleApplier {

    /**
     * Styles only the background's fill, reached through getBackground().getNumberFormat(). A null
     * or empty style id throws ArgumentException.
     */
    public static void applySlideStyle(ColorContext slide, String styleId, GeometryContext context) {
        if (slide == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("slide");
        }
        if (StringHelper.isNullOrEmpty(styleId)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("styleId");
        }

        applyStyleToShape(new StyleTarget(null, slide.getBackground().getNumberFormat(), null, null, null), styleId, context);
        // After styling, fill type 1 or 4 switches the background type to 1; any other fill type
        // leaves the background type as it was.
        if ((slide.getBackground().getNumberFormat().getFillType() == 1) || (slide.getBackground().getNumberFormat().getFillType() == 4)) {
            slide.getBackground().setType((byte) 1);
        }
    }

    public static void applyAutoShapeStyle(AutofitShape autoShape, String styleId, GeometryContext context) {
        if (autoShape == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("autoShape");
        }
        if (StringHelper.isNullOrEmpty(styleId)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("styleId");
        }

        // Passes the shape's line format, fill and text body format in one target, so
        // applyStyleToShape styles all three from the same style chain.
        applyStyleToShape(new StyleTarget(autoShape.getLineFormat(), autoShape.getFill(), null, null, autoShape.getTextBody2().getFormat()), styleId, context);
    }

    /**
     * The named style must exist, and if it has a parent that parent must exist too, otherwise
     * InvalidOperationException is thrown. A style without a parent, or a parent whose name is not
     * an outline name, ends the call without changes.
     */
    public static void applyAutoShapeStyleContext(AutofitShape autoShape, StylePropertiesContext propertiesContext, GeometryContext geometry) {
        if (autoShape == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("autoShape");
        }
        if (propertiesContext == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("propertiesProviderContext");
        }

        StyleElement style = findStyle(propertiesContext.getStyleName(), geometry);
        if (style == null) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringHelper.format("Style with id {0} not found", propertiesContext.getStyleName()));
        }
        if (!ValueUtils.hasValue(style.getParentStyleName())) {
            return;
        }

        StyleElement parentStyle = findStyle(style.getParentStyleName(), geometry);
        if (parentStyle == null) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringHelper.format("Parent style with id {0} not found", style.getParentStyleName()));
        }

        // One-element arrays serve as out parameters for parseOutlineStyleId.
        String[] outlineBase_ref = new String[] { null };
        int[] outlineLevel_ref = new int[] { 0 };
        String outlineBase = null;
        int outlineLevel = 0;

        boolean stop = !parseOutlineStyleId(parentStyle.getName(), outlineBase_ref, outlineLevel_ref);
        outlineBase = outlineBase_ref[0];
        outlineLevel = outlineLevel_ref[0];
        if (stop) {
            return;
        }

        // Each accepted paragraph gets the outline style for its own depth. For example, a parent
        // named "titleoutline1" yields base "title", and paragraphs at depths 0 and 2 then receive
        // "titleoutline1" and "titleoutline3".
        Iterator<TextContainer> sections = autoShape.getTextFrame().getParagraphs().iterator();
        try {
            while (sections.hasNext()) {
                TextContainer section = (TextContainer) sections.next();

                // Paragraphs rejected by SectionFilter keep their current formatting.
                if (!SectionFilter.accepts(section)) {
                    continue;
                }

                applyParagraphOutline(section, outlineBase, geometry);
            }
        }
        finally {
            // The iterator is disposed here when it implements Disposable, even if applying an
            // outline throws.
            if (TypeUtils.isInstanceOf(sections, Disposable.class)) {
                ((Disposable) sections).dispose();
            }
        }
    }

    /**
     * Looks up the outline style for one paragraph and copies selected paragraph and text
     * properties onto it; a missing outline style is skipped silently.
     */
    private static void applyParagraphOutline(TextContainer section, String styleName, GeometryContext context) {
        // Outline styles are named "{base}outline{level}", with levels starting at 1
        StyleElement outlineStyle = findStyle(StringHelper.format("{0}outline{1}", styleName, section.getParagraphFormat().getDepth() + 1), context);
        if (outlineStyle == null) {
            return;
        }

        ParagraphProperties paragraphProperties = (ParagraphProperties) ValueUtils.findNamedObject("paragraph-properties", outlineStyle.getChildren());
        if (paragraphProperties != null) {
            // The top margin is applied whenever it is present, stored negated as space before.
            if (ValueUtils.hasValue(paragraphProperties.getMarginTop())) {
                double marginTop = ValueUtils.parseLength(paragraphProperties.getMarginTop());

                section.getParagraphFormat().setSpaceBefore((float) marginTop * -1f);
            }

            double marginBottom = ValueUtils.parseLength(paragraphProperties.getMarginBottom());
            // Bottom and left margins only replace a value that is already nonzero, and only with
            // a nonzero parsed value, so a paragraph with zero space-after or zero left margin
            // keeps it.
            if (!DoubleHelper.isNaN(marginBottom) && (marginBottom != 0) && (section.getParagraphFormat().getSpaceAfter() != 0)) {
                section.getParagraphFormat().setSpaceAfter((float) marginBottom * -1f);
            }

            double marginLeft = ValueUtils.parseLength(paragraphProperties.getMarginLeft());
            if (!DoubleHelper.isNaN(marginLeft) && (marginLeft != 0) && (section.getParagraphFormat().getMarginLeft() != 0)) {
                section.getParagraphFormat().setMarginLeft((float) marginLeft);
            }
        }

        TextPropertiesElement textProperties = (TextPropertiesElement) ValueUtils.findNamedObject("text-properties", outlineStyle.getChildren());
        if (textProperties != null) {
            // Character properties update the paragraph's default portion format first, so the
            // loop below copies the new default font height into the runs.
            StyleFormatApplier.applyCharacterProperties(section.getParagraphFormat(), textProperties, context);

            Iterator<TextRun> runs = section.getPortions().iterator();
            try {
                while (runs.hasNext()) {
                    TextRun run = (TextRun) runs.next();

                    // Runs without an explicit height inherit the paragraph's default
                    if (DoubleHelper.isNaN(run.getPortionFormat().getFontHeight())) {
                        run.getPortionFormat().setFontHeight(section.getParagraphFormat().getDefaultPortionFormat().getFontHeight());
                    }
                }
            }
            finally {
                if (TypeUtils.isInstanceOf(runs, Disposable.class)) {
                    ((Disposable) runs).dispose();
                }
            }
        }
    }

    /**
     * Splits a style name of the form "{base}outline{digit}" into its base name and level.
     */
    private static boolean parseOutlineStyleId(String styleName, String[] baseName, int[] level) {
        // The outputs are reset first, so a false result leaves the base null and the level 0.
        baseName[0] = null;
        level[0] = 0;

        // For a name containing "outline", the length check passes only when exactly one character
        // follows its last occurrence. "Titleoutline3" (length 13, index 5, 5+7+1=13) passes,
        // while "Titleoutline12" fails.
        int index = StringHelper.lastIndexOf2(styleName, "outline");
        if (((index + "outline".length()) + 1) != styleName.length()) {
            return false;
        }

        // The single trailing character must parse as an integer, so "Titleoutlinex" returns
        // false.
        String str = StringHelper.substringLength(styleName, styleName.length() - 1, 1);

        int[] parsedLevel_ref = new int[] { 0 };
        boolean stop = !IntHelper2.tryParse(str, parsedLevel_ref);
        int parsedLevel = parsedLevel_ref[0];

        if (stop) {
            return false;
        }

        // The base is everything before "outline": for "Titleoutline3" that is "Title", with level
        // 3.
        baseName[0] = StringHelper.substringLength(styleName, 0, index);

        level[0] = parsedLevel;
        return true;
    }

    public static void applyConnectorStyle(ConnectorShape connector, String styleId, GeometryContext context) {
        if (connector == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("connector");
        }
        if (StringHelper.isNullOrEmpty(styleId)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("styleId");
        }

        // Connectors receive only line and fill styling.
        applyStyleToShape(new StyleTarget(connector.getLineFormat(), connector.getFill()), styleId, context);
    }

    public static void applyParagraphStyle(TextContainer paragraph, String styleId, GeometryContext context) {
        if (paragraph == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("paragraph");
        }
        if (StringHelper.isNullOrEmpty(styleId)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("styleId");
        }

        // Only the paragraph format is targeted, so the style's text-frame, line and fill settings
        // are not applied here.
        applyStyleToShape(new StyleTarget((ParagraphFormat2) paragraph.getParagraphFormat()), styleId, context);
    }

    /**
     * Unlike the other entry points, no parent styles are applied: only the named style's own
     * graphic properties drive the crop, and a missing style throws InvalidOperationException.
     */
    public static void applyPictureFrameStyle(PictureFrame pictureFrame, ImageElement imageElement, String styleId, GeometryContext context) {
        if (pictureFrame == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("pictureFrame");
        }
        if (StringHelper.isNullOrEmpty(styleId)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("styleId");
        }

        StyleElement style = findStyle(styleId, context);
        if (style == null) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringHelper.format("Style with id {0} not found", styleId));
        }

        StyleFormatApplier.applyPictureCrop(pictureFrame, imageElement, style, context);
    }

    public static void applyPortionStyle(TextRun portion, String styleId, GeometryContext context) {
        if (portion == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("portion");
        }
        if (StringHelper.isNullOrEmpty(styleId)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("styleId");
        }

        // Only the run's own properties are targeted.
        applyStyleToShape(new StyleTarget((IRunProperties) portion.getPortionFormat()), styleId, context);
    }

    /**
     * Each level looks itself up before recursing and writes only after the recursion returns. A
     * missing style anywhere in the parent chain therefore throws InvalidOperationException before
     * any format is changed. The recursion stops only at a style with no parent name, so the chain
     * must end.
     */
    private static void applyStyleToShape(StyleTarget target, String styleId, GeometryContext context) {
        StyleElement style = findStyle(styleId, context);
        if (style == null) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringHelper.format("Style with id {0} not found", styleId));
        }

        // Parent styles are applied first so the current style overrides them
        if (ValueUtils.hasValue(style.getParentStyleName())) {
            applyStyleToShape(target, style.getParentStyleName(), context);
        }

        // When both line and fill are present they go to the combined applier; otherwise each
        // present one is styled on its own.
        if ((target.getLineFormat() != null) && (target.getFillFormat() != null)) {
            StyleFormatApplier.applyLineAndFillStyle(target.getLineFormat(), target.getFillFormat(), style, context);
        }
        else {
            if (target.getLineFormat() != null) {
                StyleFormatApplier.applyLineStyle(target.getLineFormat(), style, context);
            }

            if (target.getFillFormat() != null) {
                StyleFormatApplier.applyFillStyle(target.getFillFormat(), style, context);
            }
        }

        if (target.getPortionFormat() != null) {
            StyleFormatApplier.applyPortionStyleProperties(target.getPortionFormat(), style, context);
        }

        // Paragraph and text-frame formats share one call, which handles either of them being
        // null.
        if ((target.getParagraphFormat() != null) || (target.getTextFrameFormat() != null)) {
            StyleFormatApplier.applyParagraphAndTextStyle(target.getParagraphFormat(), target.getTextFrameFormat(), style, context);
        }
    }

    /**
     * Automatic styles are searched before common styles, so an automatic style shadows a common
     * one with the same id. Returns null when neither map has the id, and context must be
     * non-null.
     */
    public static StyleElement findStyle(String styleId, GeometryContext context) {
        if (context.getAutomaticStyles().containsKey(styleId)) {
            return (StyleElement) context.getAutomaticStyles().get_Item(styleId);
        }

        if (context.getStylesContext().getCommonStyles().containsKey(styleId)) {
            return (StyleElement) context.getStylesContext().getCommonStyles().get_Item(styleId);
        }

        return null;
    }
}
