/*
 * Turns SVG text, text-reference and glyph-reference nodes into drawing output, either as PDF text
 * fragments in a resolved font or as one path per character that is handed to the ShapeConverter.
 * parseTextStyle merges a node's attributes over its parent's into a Slot. resolveFontFamily maps
 * font-family values to system fonts, to @font-face data it loads and caches, or to a default.
 * loadFontFaces registers SVG fonts that drawText, drawUseReference and drawGlyphReference later
 * look up by family. The pen position in currentX and currentY is shared by every call:
 * updatePosition or drawUseReference set it, applyTextAnchor shifts it, and each drawn run
 * advances currentX, so the order in which nodes are drawn decides where each run lands. drawText,
 * drawUseReference, drawGlyphReference, parseTextStyle and resolveFontFamily catch runtime
 * exceptions, so a failing node stops only its own drawing.
 */
package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.core.api.impl.engine.fonts.FontDataStream;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.ArrayUtils;
import com.belvovio.watermark.internal.core.api.impl.engine.lang.CharUtils;
import com.belvovio.watermark.internal.core.api.impl.engine.drawing.Brushes;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.imaging.core.graphics.Font;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.core.api.impl.engine.css.CssFontFaceRule;

import java.util.Iterator;

/**
 * Keeps mutable state across calls: pen position, glyph-reference offset, registered SVG fonts and
 * loaded font bytes. One instance therefore carries its effects from each node into the next.
 */
class SvgTextRenderer {
    /**
     * Factor applied to the font size when a character is rasterized in measureGlyphWidth; a
     * 12-unit style is measured with a 9.6-unit font.
     */
    private static float glyphScale = 0.8f;
    // Font families drawn as glyph paths from the built-in Arial outlines instead of as text.
    private String[] customFontNames = {"ArialCustom"};
    /**
     * Font size drawGlyphReference uses when the text ancestor has no font-size; it is also the
     * size of the probe Font objects built in resolveFontFamily.
     */
    private float defaultFontSize = 10.0f;
    /**
     * Returned by resolveFontFamily when none of its lookup steps matches, or when resolution
     * throws.
     */
    private String defaultFontFamily = "Arial";
    /**
     * Matches the CSS font shorthand with named groups style, variant, weight, size, height and
     * family; parseTextStyle reads only the first capture of the style, weight, size and family
     * groups.
     */
    private final com.belvovio.watermark.internal.c.a.s.internal.regex.Regex fontShorthandPattern = new com.belvovio.watermark.internal.c.a.s.internal.regex.Regex("\\s*(?<style>normal|italic|oblique)?\\s*(?<variant>normal|small\\-caps)?\\s*(?<weight>normal|bold|100|200|300|400|500|600|700|800|900)?\\s*(?<size>\\d+(px|%|pt|em|mm|in|cm)?)?\\s*(?<height>/+\\d+(px|%|pt|em|mm|in|cm)?)?\\s*(?<family>[^,]*\\s*,*)*;?", 74);
    /**
     * Raw font bytes keyed by the exact font-family string resolveFontFamily returned for them;
     * createTextNode builds its PdfFont from these bytes whenever the style's family is a key
     * here, instead of asking FontRepository.
     */
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, byte[]> fontDataCache = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<>();
    private FontLoader fontLoader;
    /**
     * Horizontal offset added to each glyph reference's x in drawGlyphReference, which grows it
     * after every glyph it draws.
     */
    private float baseOffsetX = 0f;
    /**
     * Pen x shared by all draw methods; each run starts here and then moves it right by the run's
     * width.
     */
    private float currentX = 0f;
    /**
     * Pen y; set by updatePosition and drawUseReference, and never advanced by drawing.
     */
    private float currentY = 0f;
    /**
     * SVG fonts by family name, filled by loadFontFaces and by the rotate branch of drawText; a
     * family found here makes text draw glyph by glyph as paths.
     */
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, com.belvovio.watermark.internal.core.api.impl.engine.svgfonts.SvgFont> fontsByFamily = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<>();
    /**
     * Maps an xlink:href target, without its leading '#', to a glyph id in the font's glyphsById;
     * drawGlyphReference draws only references found here.
     */
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, String> glyphIdsByRef = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<>();
    private CssLengthResolver lengthConverter;
    private TransformParser transformParser;
    /**
     * Supplies the color parser for fill and stroke, and turns the generated path and rect nodes
     * into drawing output.
     */
    private ShapeConverter graphicsRenderer;
    private ContentType resourceContext;

    /**
     * Only stores the collaborators; fontsByFamily and fontDataCache start empty and the pen
     * starts at 0,0.
     */
    SvgTextRenderer(ShapeConverter graphicsRenderer, CssLengthResolver lengthConverter, TransformParser transformParser, FontLoader fontLoader, ContentType resourceContext) {
        this.lengthConverter = lengthConverter;
        this.transformParser = transformParser;
        this.graphicsRenderer = graphicsRenderer;
        this.fontLoader = fontLoader;
        this.resourceContext = resourceContext;
    }

    /**
     * Lets the caller move the start point for the next run of glyph references;
     * drawGlyphReference then adds 0.7 times the font size per drawn glyph.
     */
    public void setBaseOffsetX(float value) {
        this.baseOffsetX = value;
    }

    /**
     * Returns the live map rather than a copy, so entries a caller adds are seen by the next
     * drawGlyphReference.
     */
    public com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, String> getGlyphIdsByRef() {
        return this.glyphIdsByRef;
    }

    /**
     * Chooses one of four ways to draw a text node: built-in glyph outlines when the node rotates
     * characters, a registered SVG font named in font-family, Arial glyph paths for the names in
     * customFontNames, or a PDF text fragment. Only the fragment path advances currentX here;
     * drawTextWithFont advances it itself, and drawTextAt does not.
     */
    void drawText(com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode textNode, com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget container, SizeF context, com.belvovio.watermark.internal.drawing.graphics.engine.render.styles.StyleContext bounds) {
        try {
            // The parent's style is parsed first and the node's attributes are merged on top.
            // parseTextStyle changes the Slot it is given, so baseStyle and effectiveStyle end up
            // as the same object.
            Slot baseStyle = parseTextStyle(textNode.parent, null, context.copy());
            Slot effectiveStyle = parseTextStyle(textNode, baseStyle, context.copy());
            // The anchor shift must happen before currentX is read as the start point below, or
            // middle and end anchoring would have no effect.
            applyTextAnchor(textNode, effectiveStyle);
            // Per-character rotation is drawn glyph by glyph when the family is one of the
            // built-in glyph fonts (Arial, Times, Courier).
            if (textNode.attributes.containsKey("rotate") && com.belvovio.watermark.internal.core.api.impl.engine.svgfonts.BuiltInGlyphFont.supportedFamilies.contains(effectiveStyle.fontFamily)) {
                // The glyph font is built once per family and kept in fontsByFamily, so later
                // rotated text in that family reuses it; text whose font-family names that family
                // also finds it in the lookup below.
                if (!this.fontsByFamily.containsKey(effectiveStyle.fontFamily)) {
                    // No glyph font registered for this family yet - build one from the built-in glyphs
                    com.belvovio.watermark.internal.core.api.impl.engine.svgfonts.SvgFont customFont = new com.belvovio.watermark.internal.core.api.impl.engine.svgfonts.SvgFont();
                    com.belvovio.watermark.internal.core.api.impl.engine.svgfonts.BuiltInGlyphFont defaultFont = new com.belvovio.watermark.internal.core.api.impl.engine.svgfonts.BuiltInGlyphFont();
                    com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap sourceGlyphs = new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap();
                    // Only Arial, Times and Courier have outline sets; any other member of
                    // supportedFamilies leaves without drawing anything.
                    if ("Arial".equals(effectiveStyle.fontFamily)) {
                        sourceGlyphs = defaultFont.loadArial();
                    } else if ("Times".equals(effectiveStyle.fontFamily)) {
                        sourceGlyphs = defaultFont.loadTimes();
                    } else if ("Courier".equals(effectiveStyle.fontFamily)) {
                        sourceGlyphs = defaultFont.loadCourier();
                    } else {
                        return;
                    }
                    customFont.fontFamily = effectiveStyle.fontFamily;
                    // SvgFont keeps units-per-em as text, the same form loadFontFaces reads from
                    // an attribute; drawTextWithFont converts it back to derive the glyph scale.
                    customFont.unitsPerEm = com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.format(defaultFont.unitsPerEm);
                    Iterator glyphIterator = sourceGlyphs.entryIterator();
                    try {
                        while (glyphIterator.hasNext()) {
                            com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeEntry entry = (com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeEntry) glyphIterator.next();
                            // If a key occurs twice, the first glyph seen is kept.
                            if (!customFont.glyphsByUnicode.containsKey(entry.getKey().toString())) {
                                customFont.glyphsByUnicode.put(entry.getKey().toString(), ((com.belvovio.watermark.internal.core.api.impl.engine.svgfonts.Glyph)entry.getValue()).pathData);
                            }
                        }
                    } finally {
                        // The iterator is disposed in the finally block, so this runs even when
                        // copying a glyph throws.
                        if (com.belvovio.watermark.internal.util.Operators.isInstance(glyphIterator, Disposable.class)) {
                            ((Disposable) glyphIterator).dispose();
                        }
                    }
                    this.fontsByFamily.addItem(effectiveStyle.fontFamily, customFont);
                }
                // Draws at the current pen position and returns, which skips the fill, small-caps
                // and textLength handling below.
                drawTextWithFont(textNode, container, context.copy(), effectiveStyle.fontFamily, effectiveStyle, currentX, currentY, bounds);
                return;
            }
            // Use the first registered glyph font whose family appears in the 'font-family' list.
            java.util.Iterator fontIter = this.fontsByFamily.getEnumerator();
            try {
                while (fontIter.hasNext()) {
                    // Each registered family is tested in the map's iteration order, and the first
                    // one that matches is used.
                    String familyKey = ((String) ((java.util.Map.Entry) fontIter.next()).getKey()).toString();
                    // Only the node's own font-family attribute is checked, not the parent's; each
                    // comma-separated piece must equal the registered family name exactly.
                    if (textNode.attributes.containsKey("font-family") && new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>(ArrayUtils.asEnumerable(com.belvovio.watermark.internal.system.Strings.split(textNode.attributes.get("font-family").toString(), new String[]{","}, 1))).containsItem(familyKey)) {
                        drawTextWithFont(textNode, container, context.copy(), familyKey, effectiveStyle, currentX, currentY, bounds);
                        return;
                    }
                }
            } finally {
                if (com.belvovio.watermark.internal.util.Operators.isInstance(fontIter, Disposable.class)) {
                    ((Disposable) fontIter).dispose();
                }
            }
            // The start point is read after applyTextAnchor has moved currentX.
            String content = com.belvovio.watermark.internal.system.Strings.trim(textNode.content);
            float renderX = currentX;
            float renderY = currentY;
            // The parent's fill is applied first and the node's own fill second, so the node's
            // fill wins when both are set.
            if (textNode.parent.attributes.containsKey("fill")) {
                graphicsRenderer.getColorParser().parse(textNode.parent.attributes.get("fill").toString()).copyTo(effectiveStyle.fillColor);
            }
            if (textNode.attributes.containsKey("fill")) {
                graphicsRenderer.getColorParser().parse(textNode.attributes.get("fill").toString()).copyTo(effectiveStyle.fillColor);
            }
            // Small caps are imitated by upper-casing the text and shrinking the font: a 20-unit
            // size becomes round(20 / 1.3) = 15.
            if (textNode.parent.attributes.containsKey("font-variant") && com.belvovio.watermark.internal.system.Strings.equalsText(textNode.parent.attributes.get("font-variant").toString(), "small-caps")) {
                content = com.belvovio.watermark.internal.system.Strings.toUpper(content);
                effectiveStyle.fontSize = (float) MathUtils.round(effectiveStyle.fontSize / 1.3f);
            }
            // When textLength exceeds the measured text width, spread the extra space
            // evenly over the gaps between characters.
            if (textNode.parent.attributes.containsKey("textLength")) {
                // The target is stored as extra space per gap. For example, a target of 100 with a
                // measured width of 80 over 5 characters gives (100 - 80) / 4 = 5. A target no
                // larger than the measured width leaves textLength unchanged.
                float targetLength = this.lengthConverter.resolve(textNode.parent.attributes.get("textLength").toString(), "textLength", textNode);
                float measuredWidth = measureTextWidth(content, effectiveStyle);
                if (targetLength > measuredWidth) {
                    effectiveStyle.textLength = (targetLength - measuredWidth) / (float)(content.length() - 1);
                }
            }
            // Families listed in customFontNames are drawn as Arial glyph paths. drawTextAt does
            // not move currentX, so text drawn after this run starts at the same x.
            for (String fontName : customFontNames) {
                if (com.belvovio.watermark.internal.system.Strings.equalsText(effectiveStyle.fontFamily, fontName)) {
                    drawTextAt(textNode, container, content, renderX, renderY, effectiveStyle, context.copy(), bounds);
                    return;
                }
            }
            com.belvovio.watermark.internal.core.api.impl.engine.content.TextFragment textShape = createTextNode(effectiveStyle, content, renderX, renderY);
            // Resets the fragment to the identity matrix, so only this node's transform, if any,
            // is applied to it.
            textShape.setMatrix(new com.belvovio.watermark.internal.core.api.impl.engine.pdf.PdfMatrix(1f, 0f, 0f, 1f, 0f, 0f));
            if (textNode.attributes.containsKey("transform")) {
                // The transform is parsed against the viewport size in context, then converted to
                // a PDF matrix and multiplied into the identity.
                com.belvovio.watermark.internal.core.api.impl.engine.pdf.PdfMatrix matrix = com.belvovio.watermark.internal.core.api.impl.engine.conversion.MatrixConverter.toMatrix(transformParser.parse(textNode.attributes.get("transform").toString(), context.copy()));
                textShape.getMatrix().multiply(matrix, 1);
            }
            container.add(textShape);
            // Moves the pen by the measured width, so the next text node continues after this one.
            currentX += measureTextWidth(content, effectiveStyle);
        } catch (RuntimeException ex) {
        }
    }

    /**
     * Draws text one path per character from the SVG font registered under fontFamily, then adds
     * an underline, overline or line-through bar as a rect. The pen in currentX moves by each
     * character's width, so the text that follows starts after this run.
     */
    void drawTextWithFont(com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode textNode, com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget container, SizeF context, String fontFamily, Slot style, float renderX, float renderY, com.belvovio.watermark.internal.drawing.graphics.engine.render.styles.StyleContext bounds) {
        String content = com.belvovio.watermark.internal.system.Strings.trim(textNode.content);
        float penX = renderX;
        float penY = renderY;
        float startX = penX;
        // The font is looked up without a check; both callers pass a family they have just found
        // in, or added to, fontsByFamily.
        com.belvovio.watermark.internal.core.api.impl.engine.svgfonts.SvgFont fontDef = this.fontsByFamily.get_Item(fontFamily);
        for (int charIdx = 0; charIdx < content.length(); charIdx++) {
            char ch = content.charAt(charIdx);
            // A space advances by half the font size. Any other character advances by the raster
            // width from measureGlyphWidth, which is the index of its rightmost inked column.
            float glyphWidth = style.fontSize;
            if (ch != ' ') {
                glyphWidth = measureGlyphWidth(ch, style);
            } else {
                glyphWidth = style.fontSize / 2f;
            }
            // Scale glyph outlines from the font's units-per-em to the requested font size.
            float scale = 1f;
            // With units-per-em "1000" and a font size of 16, the scale is 16 / 1000 = 0.016. An
            // empty units-per-em leaves the scale at 1.
            if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(fontDef.unitsPerEm)) {
                scale = style.fontSize / com.belvovio.watermark.internal.util.Operators.toFloat(com.belvovio.watermark.internal.system.Convert.toNumber(fontDef.unitsPerEm), 15);
            }
            // A character with no glyph of its own is drawn with the font's "missing-glyph" entry,
            // which loadFontFaces stores under that key.
            if (fontDef.glyphsByUnicode.containsKey(CharUtils.asString(ch))) {
                drawGlyphRun(textNode, fontDef.glyphsByUnicode.get(CharUtils.asString(ch)).toString(), scale, penX, penY, container, context.copy(), true, bounds);
            } else {
                drawGlyphRun(textNode, fontDef.glyphsByUnicode.get("missing-glyph").toString(), scale, penX, penY, container, context.copy(), true, bounds);
            }
            // penX places the next glyph, and currentX carries the same advance forward for later
            // runs and for the decoration width below.
            penX += glyphWidth;
            currentX += glyphWidth;
        }
        // Draw underline, overline or line-through as a thin filled rectangle.
        if (style.underline || style.overline || style.lineThrough) {
            // The decoration is a synthetic rect node with no parent, drawn through the same shape
            // converter as other shapes.
            com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode lineNode = new com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode("rect", new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap(), null);
            lineNode.attributes.put("stroke", "none");
            // The bar takes the text node's own fill; without one it gets fill none, so its fill
            // paints nothing.
            if (textNode.attributes.containsKey("fill")) {
                lineNode.attributes.put("fill", textNode.attributes.get("fill").toString());
            } else {
                lineNode.attributes.put("fill", "none");
            }
            lineNode.attributes.put("x", com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.format(startX));
            // Only one bar is drawn, chosen in the order underline, overline, line-through. With
            // renderY 50 and font size 20, the y is 52 for underline, 34 for overline and about
            // 43.3 for line-through.
            if (style.underline) {
                lineNode.attributes.put("y", com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.format(renderY + (style.fontSize / 10f)));
            } else if (style.overline) {
                lineNode.attributes.put("y", com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.format(((float)renderY - (style.fontSize * 0.8f))));
            } else if (style.lineThrough) {
                lineNode.attributes.put("y", com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.format(((float)renderY - (style.fontSize / 3f))));
            }
            // Both callers pass the current pen x as renderX, so currentX - renderX is the sum of
            // the advances of this run.
            lineNode.attributes.put("width", com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.format(currentX - renderX));
            // The bar is one fourteenth of the font size thick, about 1.43 for size 20.
            lineNode.attributes.put("height", com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.format(style.fontSize / 14f));
            // The text's transform is copied, so the bar moves with the glyphs it decorates.
            if (textNode.attributes.containsKey("transform")) {
                lineNode.attributes.put("transform", textNode.attributes.get("transform").toString());
            }
            graphicsRenderer.convertShape(lineNode, container, context.copy(), true, bounds);
        }
    }

    /**
     * Builds a positioned text fragment, preferring font bytes cached by resolveFontFamily over
     * FontRepository. When textLength or letter-spacing is set and there are at least two
     * characters, it replaces the default spacing with its own per-character advances.
     */
    private com.belvovio.watermark.internal.core.api.impl.engine.content.TextFragment createTextNode(Slot style, String text, float x, float y) {
        // Italic sets bit 0x0002 and bold sets bit 0x0001; both are passed to the PdfFont
        // constructor or to FontRepository.
        int fontStyleFlags = 0;
        if (style.italic) {
            fontStyleFlags |= 0x0002;
        }
        if (style.bold) {
            fontStyleFlags |= 0x0001;
        }
        com.belvovio.watermark.internal.core.api.impl.engine.pdf.PdfFont font;
        // fontDataCache is keyed by the string resolveFontFamily returned, which parseTextStyle
        // stores as the family, so fonts loaded from @font-face are found here.
        if (fontDataCache.containsKey(style.fontFamily)) {
            FontDataStream stream = new FontDataStream(com.belvovio.watermark.internal.util.Operators.unboxAs(fontDataCache.get_Item(style.fontFamily), byte[].class));
            com.belvovio.watermark.internal.core.api.impl.engine.fonts.FontSourceReader sourceOptions = new com.belvovio.watermark.internal.core.api.impl.engine.fonts.FontSourceReader();
            font = new com.belvovio.watermark.internal.core.api.impl.engine.pdf.PdfFont(style.fontSize, fontStyleFlags, sourceOptions.read(stream, style.fontFamily));
        } else {
            font = createFont(style, fontStyleFlags);
        }
        // The measured size of the string is stored in the fragment with the start point.
        SizeF context = font.measureString(text).copy();
        // The fill color is passed for both color arguments. The render mode chosen in
        // parseTextStyle is mapped through mapGenericFamily.
        com.belvovio.watermark.internal.core.api.impl.engine.content.TextFragment element = new com.belvovio.watermark.internal.core.api.impl.engine.content.TextFragment(font, com.belvovio.watermark.internal.core.api.impl.engine.conversion.ColorConverter.toPdfColor(style.fillColor.copy()), com.belvovio.watermark.internal.core.api.impl.engine.conversion.ColorConverter.toPdfColor(style.fillColor.copy()), style.strokeWidth, new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(x, y), text, context.copy(), 0f, mapGenericFamily(style.renderMode));
        // A textLength target takes precedence over letter-spacing: each character advance
        // is adjusted so that the run spans the requested width.
        if (!com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.nearlyEquals(style.textLength, 0f) && text.length() > 1) {
            // For example, with textLength 90, a measured width of 100 and 10 characters,
            // spacingDelta is (100 - 90) / 9, about 1.11, and each character's advance is its
            // metric width minus that amount.
            float measuredWidth = font.measureString(text).getWidth();
            if (!com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.nearlyEquals(style.textLength, measuredWidth)) {
                float spacingDelta = (measuredWidth - style.textLength) / (float)(text.length() - 1);
                com.belvovio.watermark.internal.core.api.impl.engine.content.spacing.AdvanceListBuilder tjs = new com.belvovio.watermark.internal.core.api.impl.engine.content.spacing.AdvanceListBuilder();
                for (int charIdx = 0; charIdx < text.length(); charIdx++) {
                    char ch = text.charAt(charIdx);
                    float advance = font.getMetrics().getCharWidth(ch, font.getSize()) - spacingDelta;
                    tjs.add(null, advance, 0f, 0f);
                }
                element.setAdvances(tjs.build());
            }
        } else if (!com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.nearlyEquals(style.letterSpacing, 0f) && text.length() > 1) {
            // Adjust per-character advance to increase spacing between characters.
            com.belvovio.watermark.internal.core.api.impl.engine.content.spacing.AdvanceListBuilder tjs = new com.belvovio.watermark.internal.core.api.impl.engine.content.spacing.AdvanceListBuilder();
            for (int charIdx = 0; charIdx < text.length(); charIdx++) {
                char ch = text.charAt(charIdx);
                // Each advance is the character's metric width plus the spacing. For example, a
                // width of 6 with letter-spacing 2 gives 8, and the last character gets the extra
                // space too.
                float advance = font.getMetrics().getCharWidth(ch, font.getSize()) + style.letterSpacing;
                tjs.add(null, advance, 0f, 0f);
            }
            element.setAdvances(tjs.build());
        }
        return element;
    }

    /**
     * Looks up a font by family, size and style flags in the shared FontRepository;
     * measureTextWidth treats a null result as a miss.
     */
    private static com.belvovio.watermark.internal.core.api.impl.engine.pdf.PdfFont createFont(Slot style, int flags) {
        return com.belvovio.watermark.internal.core.api.impl.engine.fonts.FontRepository.getInstance().findFont(style.fontFamily, style.fontSize, flags);
    }

    /**
     * Draws a text reference: the pen is set from the parent's x, dx, y and dy, and the text is
     * drawn either with a registered SVG font or as a text fragment. A transform is applied by
     * wrapping the fragment in a group rather than multiplying its matrix.
     */
    void drawUseReference(com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode useNode, com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget container, SizeF context, com.belvovio.watermark.internal.drawing.graphics.engine.render.styles.StyleContext bounds) {
        try {
            Slot useStyle = parseTextStyle(useNode.parent, null, context.copy());
            useStyle = parseTextStyle(useNode, useStyle, context.copy());
            String displayText = com.belvovio.watermark.internal.system.Strings.trim(useNode.content);
            // A parent without x or y keeps the current pen value, unlike updatePosition, which
            // resets a missing coordinate to zero. The dx and dy values are added after x and y
            // are set.
            if (useNode.parent.attributes.containsKey("x")) {
                currentX = this.lengthConverter.resolve(useNode.parent.attributes.get("x").toString(), "x", useNode);
            }
            if (useNode.parent.attributes.containsKey("dx")) {
                currentX += this.lengthConverter.resolve(useNode.parent.attributes.get("dx").toString(), "dx", useNode);
            }
            if (useNode.parent.attributes.containsKey("y")) {
                currentY = this.lengthConverter.resolve(useNode.parent.attributes.get("y").toString(), "y", useNode);
            }
            if (useNode.parent.attributes.containsKey("dy")) {
                currentY += this.lengthConverter.resolve(useNode.parent.attributes.get("dy").toString(), "dy", useNode);
            }
            // Anchoring runs after the position is set, so it shifts the coordinate just read from
            // the parent.
            applyTextAnchor(useNode, useStyle);
            float renderX = currentX;
            float renderY = currentY;
            java.util.Iterator fontEnum = this.fontsByFamily.getEnumerator();
            try {
                while (fontEnum.hasNext()) {
                    String family = ((String) ((java.util.Map.Entry) fontEnum.next()).getKey()).toString();
                    if (useNode.attributes.containsKey("font-family") && new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>(ArrayUtils.asEnumerable(com.belvovio.watermark.internal.system.Strings.split(useNode.attributes.get("font-family").toString(), new String[]{","}, 1))).containsItem(family)) {
                        // The SVG-font path moves currentX itself, so the return skips the advance
                        // at the end.
                        drawTextWithFont(useNode, container, context.copy(), family, useStyle, renderX, currentY, bounds);
                        return;
                    }
                }
            } finally {
                if (com.belvovio.watermark.internal.util.Operators.isInstance(fontEnum, Disposable.class)) {
                    ((Disposable) fontEnum).dispose();
                }
            }
            if (useNode.parent.attributes.containsKey("font-variant") && com.belvovio.watermark.internal.system.Strings.equalsText(useNode.parent.attributes.get("font-variant").toString(), "small-caps")) {
                displayText = com.belvovio.watermark.internal.system.Strings.toUpper(displayText);
                useStyle.fontSize = (float) MathUtils.round(useStyle.fontSize / 1.3f);
            }
            if (useNode.parent.attributes.containsKey("textLength")) {
                // Here the resolved textLength is stored as the total target width, which
                // createTextNode spreads over the gaps. drawText instead stores the extra space
                // per gap.
                useStyle.textLength = this.lengthConverter.resolve(useNode.parent.attributes.get("textLength").toString(), "textLength", useNode);
            }
            com.belvovio.watermark.internal.core.api.impl.engine.content.TextFragment textShape = createTextNode(useStyle, displayText, renderX, renderY);
            if (useNode.attributes.containsKey("transform")) {
                // The fragment goes into its own group that carries the transform, so the
                // transform applies to the group as a whole.
                com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget group = new com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget();
                group.add(textShape);
                group.setTransform(com.belvovio.watermark.internal.core.api.impl.engine.conversion.MatrixConverter.toMatrix(transformParser.parse(useNode.attributes.get("transform").toString(), context.copy())));
                container.add(group);
            } else {
                container.add(textShape);
            }
            // Moves the pen past this text by its measured width.
            currentX += measureTextWidth(displayText, useStyle);
        } catch (RuntimeException ex) {
        }
    }

    /**
     * Shifts the pen left by all or half of the trimmed text's measured width, depending on the
     * parent's text-anchor. For example, with currentX 100 and width 60, middle gives 70 and end
     * gives 40; any other value leaves the pen alone.
     */
    private void applyTextAnchor(com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode node, Slot style) {
        if (node.parent.attributes.containsKey("text-anchor")) {
            if ("middle".equals(node.parent.attributes.get("text-anchor").toString())) {
                String text = com.belvovio.watermark.internal.system.Strings.trim(node.content);
                float width = measureTextWidth(text, style);
                currentX = currentX - (width / 2f);
            }
            if ("end".equals(node.parent.attributes.get("text-anchor").toString())) {
                String text = com.belvovio.watermark.internal.system.Strings.trim(node.content);
                float width = measureTextWidth(text, style);
                currentX = currentX - width;
            }
        }
    }

    /**
     * Measures with style flags 0, so bold and italic do not affect the width. A family
     * FontRepository cannot find falls back to Arial at the same size, and any runtime exception
     * yields a width of 0.
     */
    private static float measureTextWidth(String text, Slot style) {
        try {
            com.belvovio.watermark.internal.core.api.impl.engine.pdf.PdfFont font = createFont(style, 0);
            if (font == null) {
                font = com.belvovio.watermark.internal.core.api.impl.engine.fonts.FontRepository.getInstance().findFont("Arial", style.fontSize, 0);
            }
            return font.measureString(text).getWidth();
        } catch (RuntimeException ex) {
            return 0f;
        }
    }

    /**
     * Sets the pen from a node's x, y, dx and dy, with lengths resolved against the viewport size
     * in context. For example, x="10" with dx="5" gives 15, and y absent with dy="3" gives 3.
     */
    void updatePosition(com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode node, SizeF context) {
        // A missing 'x' or 'y' attribute resets that coordinate to zero.
        if (node.attributes.containsKey("x")) {
            currentX = lengthConverter.resolveInViewport(node.attributes.get("x").toString(), "x", node, context.copy());
        } else {
            currentX = 0f;
        }
        if (node.attributes.containsKey("dx")) {
            currentX += lengthConverter.resolveInViewport(node.attributes.get("dx").toString(), "dx", node, context.copy());
        }
        if (node.attributes.containsKey("y")) {
            currentY = lengthConverter.resolveInViewport(node.attributes.get("y").toString(), "y", node, context.copy());
        } else {
            currentY = 0f;
        }
        if (node.attributes.containsKey("dy")) {
            currentY += lengthConverter.resolveInViewport(node.attributes.get("dy").toString(), "dy", node, context.copy());
        }
    }

    // Renders the character on a white bitmap and returns the rightmost column that holds a non-white pixel.
    private float measureGlyphWidth(char ch, Slot style) {
        // For a font size of 12, the character is drawn with a 9.6-unit font on a 24 by 24 white
        // bitmap. Columns are then scanned from 23 down to 0, each from the bottom row up.
        try {
            // A space has no ink to find, so it gets the full font size; drawTextWithFont never
            // reaches this branch because it sizes spaces itself.
            if (ch == ' ') {
                return style.fontSize;
            }
            // The bitmap is twice the font size on each side, which leaves room for a glyph drawn
            // from the top-left corner.
            float size = style.fontSize * 2f;
            float width = size;
            float height = size;
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF metrics = new com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF(0f, 0f, width, height);
            Bitmap bitmap = new Bitmap(com.belvovio.watermark.internal.util.Operators.toInt(MathUtils.ceiling(width)), com.belvovio.watermark.internal.util.Operators.toInt(MathUtils.ceiling(height)), 137224);
            Graphics canvas = Graphics.fromImage(bitmap);
            canvas.fillRectangle(Brushes.getWhite(), metrics.copy());
            Font outlineFont = new Font(style.fontFamily, style.fontSize * glyphScale);
            canvas.drawString(CharUtils.asString(ch), outlineFont, Brushes.getBlack(), new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(0f, 0f));
            canvas.drawImage(bitmap, 0, 0);
            // Scanning from the rightmost column leftward means the first column holding any
            // non-white pixel marks the glyph's right edge.
            int scanPixel = com.belvovio.watermark.internal.util.Operators.toInt(MathUtils.ceiling(width - 1f));
            while (scanPixel >= 0) {
                int scanRow = com.belvovio.watermark.internal.util.Operators.toInt(MathUtils.ceiling(height - 1f));
                while (scanRow >= 0) {
                    Color2 pixel = bitmap.getPixel((int)scanPixel, (int)scanRow).copy();
                    if (((pixel.getR() & 0xff) < 0xff) || ((pixel.getG() & 0xff) < 0xff) || ((pixel.getB() & 0xff) < 0xff)) {
                        // Returns the column index rather than index + 1, so a glyph whose ink
                        // ends in column 7 measures 7.
                        return (float)scanPixel;
                    }
                    scanRow--;
                }
                scanPixel--;
            }
            // An all-white bitmap returns the full bitmap width, which is twice the font size.
            return width;
        } catch (RuntimeException ex) {
            // A rendering failure counts as zero width, so the next glyph is drawn at the same x.
            return 0f;
        }
    }

    /**
     * Wraps one glyph's outline in a synthetic path node. Its transform list places, rotates and
     * scales the outline, and the node carries the source's other attributes, such as fill and
     * stroke.
     */
    private void drawGlyphRun(com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode source, String glyphRun, float scale, float baseX, float baseY, com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget container, SizeF context, boolean flipVertical, com.belvovio.watermark.internal.drawing.graphics.engine.render.styles.StyleContext bounds) {
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, String> attrs = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<>();
        attrs.addItem("d", glyphRun);
        String transform = com.belvovio.watermark.internal.system.Strings.EMPTY;
        // The source's own transform goes first in the list, so under SVG transform-list order it
        // applies last, after the glyph is placed.
        if (source.attributes.containsKey("transform")) {
            transform = com.belvovio.watermark.internal.system.Strings.concat(transform, source.attributes.get("transform"));
        }
        String chain = transform;
        // Numbers are written with the invariant culture, so a decimal separator is always a point
        // whatever the default locale.
        chain = com.belvovio.watermark.internal.system.Strings.concat(chain, com.belvovio.watermark.internal.system.Strings.concatAll(new String[]{" translate(", com.belvovio.watermark.internal.system.Convert.toText((Object)(float)baseX, com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture()), ",", com.belvovio.watermark.internal.system.Convert.toText((Object)(float)baseY, com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture()), ")"}));
        // The source's rotate value is applied in the glyph's local frame, after the translate, so
        // each glyph turns about its own origin.
        if (source.attributes.containsKey("rotate")) {
            chain = com.belvovio.watermark.internal.system.Strings.concat(chain, com.belvovio.watermark.internal.system.Strings.concatAll(new String[]{" rotate(", source.attributes.get("rotate").toString(), ")"}));
        }
        // With scale 0.016 and flipVertical set, this builds scale(0.016,-0.016); the negative y
        // factor flips the outline vertically.
        chain = com.belvovio.watermark.internal.system.Strings.concat(chain, com.belvovio.watermark.internal.system.Strings.concatAll(new String[]{" scale(", com.belvovio.watermark.internal.system.Convert.toText((Object)(float)scale, com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture()), ","}));
        if (flipVertical) {
            chain = com.belvovio.watermark.internal.system.Strings.concat(chain, "-");
        }
        chain = com.belvovio.watermark.internal.system.Strings.concat(chain, com.belvovio.watermark.internal.system.Strings.concatAll(new String[]{com.belvovio.watermark.internal.system.Convert.toText((Object)(float)scale, com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture()), ")"}));
        // The parent's glyph-orientation-horizontal angle is negated and added as the last rotate,
        // so it is applied to the outline first.
        if (source.parent.attributes.containsKey("glyph-orientation-horizontal")) {
            float orientation = this.lengthConverter.resolve(source.parent.attributes.get("glyph-orientation-horizontal").toString(), com.belvovio.watermark.internal.system.Strings.EMPTY, source);
            chain = com.belvovio.watermark.internal.system.Strings.concat(chain, com.belvovio.watermark.internal.system.Strings.concatAll(new String[]{" rotate(", com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.format(orientation * -1f), ")"}));
        }
        attrs.addItem("transform", chain);
        Iterator sourceAttrs = source.attributes.entryIterator();
        try {
            while (sourceAttrs.hasNext()) {
                        com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeEntry entry = (com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeEntry) sourceAttrs.next();
                        // Other source attributes are copied trimmed. d and transform are already
                        // set and are not overwritten, and rotate is skipped because it is already
                        // in the transform list.
                        if (!attrs.containsKey(entry.getKey().toString()) && !"rotate".equals(entry.getKey().toString())) {
                            attrs.addItem(com.belvovio.watermark.internal.system.Strings.trim(entry.getKey().toString()), com.belvovio.watermark.internal.system.Strings.trim(entry.getValue().toString()));
                        }
                    }
        } finally {
            if (com.belvovio.watermark.internal.util.Operators.isInstance(sourceAttrs, Disposable.class)) {
                ((Disposable) sourceAttrs).dispose();
            }
        }
        // The entries are copied into an AttributeMap because StyleNode takes that type.
        com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap target = new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap();
        java.util.Iterator attrItor = attrs.getEnumerator();
        while (attrItor.hasNext()) {
            java.util.Map.Entry entry = (java.util.Map.Entry) attrItor.next();
            target.put(entry.getKey(), entry.getValue());
        }
        // The path node has no parent; the attributes copied above take the place of inheritance
        // from the source.
        com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode pathNode = new com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode("path", target, null);
        graphicsRenderer.convert(pathNode, container, context.copy(), bounds);
    }

    // Draws the glyph that the element references through xlink:href from a registered SVG font,
    // then advances the horizontal offset for the next reference.
    void drawGlyphReference(com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode refNode, com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget container, SizeF context, com.belvovio.watermark.internal.drawing.graphics.engine.render.styles.StyleContext bounds) {
        try {
            String fontFamily = com.belvovio.watermark.internal.system.Strings.EMPTY;
            // Without a font-family attribute the lookup uses the empty string, which
            // loadFontFaces never registers, so nothing is drawn.
            if (refNode.attributes.containsKey("font-family")) {
                fontFamily = refNode.attributes.get("font-family").toString();
            }
            if (this.fontsByFamily.containsKey(fontFamily)) {
                com.belvovio.watermark.internal.core.api.impl.engine.svgfonts.SvgFont fontDef = this.fontsByFamily.get_Item(fontFamily);
                String glyphRef = refNode.attributes.get("xlink:href").toString();
                // A leading '#' is removed, so href="#g1" and "g1" find the same entry in
                // glyphIdsByRef.
                if (com.belvovio.watermark.internal.system.Strings.startsWith(glyphRef, "#")) {
                    glyphRef = com.belvovio.watermark.internal.system.Strings.remove(glyphRef, 0, 1);
                }
                if (this.glyphIdsByRef.containsKey(glyphRef)) {
                    float fontSize = defaultFontSize;
                    float x = 0f;
                    float y = 0f;
                    // Position and size come from the enclosing text element, not from the
                    // reference node, so every reference in one run starts from the same x.
                    if (refNode.getTextAncestor().attributes.containsKey("x")) {
                        x = this.lengthConverter.resolve(refNode.getTextAncestor().attributes.get("x").toString(), "x", refNode);
                    }
                    if (refNode.getTextAncestor().attributes.containsKey("y")) {
                        y = this.lengthConverter.resolve(refNode.getTextAncestor().attributes.get("y").toString(), "y", refNode);
                    }
                    if (refNode.getTextAncestor().attributes.containsKey("font-size")) {
                        fontSize = this.lengthConverter.resolve(refNode.getTextAncestor().attributes.get("font-size").toString(), "font-size", refNode);
                    }
                    // With font size 10 and units-per-em "1000", the scale is 0.01.
                    float scale = fontSize / com.belvovio.watermark.internal.util.Operators.toFloat(com.belvovio.watermark.internal.system.Convert.toNumber(fontDef.unitsPerEm), 15);
                    // Consecutive references are spread out only by baseOffsetX, because x stays
                    // the ancestor's value.
                    drawGlyphRun(refNode, fontDef.glyphsById.get(this.glyphIdsByRef.get_Item(glyphRef).toString()).toString(), scale, x + baseOffsetX, y, container, context.copy(), true, bounds);
                    // A fixed advance of 0.7 times the font size is used in place of the glyph's
                    // own width; for size 10 the next reference moves 7 units right.
                    baseOffsetX += fontSize * 0.7f;
                }
            }
        } catch (RuntimeException ex) {
        }
    }

    // Draws each character as a path built from the built-in Arial glyph outlines.
    void drawTextAt(com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode sourceNode, com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget container, String text, float startX, float startY, Slot style, SizeF context, com.belvovio.watermark.internal.drawing.graphics.engine.render.styles.StyleContext bounds) {
        // Draws the text as one path per character from the built-in Arial outlines. Each
        // character is placed at startX plus the summed raster widths of the characters before it;
        // currentX is not changed.
        com.belvovio.watermark.internal.core.api.impl.engine.svgfonts.GlyphFont glyphFont = new com.belvovio.watermark.internal.core.api.impl.engine.svgfonts.BuiltInGlyphFont();
        ((com.belvovio.watermark.internal.core.api.impl.engine.svgfonts.BuiltInGlyphFont)glyphFont).loadArial();
        float xOffset = 0f;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode pathNode = new com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode("path", new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap(), sourceNode);
            // A character with no outline still gets a path node, but one without d data.
            if (glyphFont.glyphs.containsKey(CharUtils.asString(ch))) {
                pathNode.attributes.put("d", ((com.belvovio.watermark.internal.core.api.impl.engine.svgfonts.Glyph)glyphFont.glyphs.get(CharUtils.asString(ch))).pathData);
            }
            // For a start point of (40,20) and an offset of 0, this builds "scale(0.01, -1)
            // rotate(180) translate(40,20)".
            String transform = com.belvovio.watermark.internal.system.Strings.concat(com.belvovio.watermark.internal.system.Strings.concat(com.belvovio.watermark.internal.system.Strings.concatAll(new String[]{"scale(", com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.format(1f / 100f), ", -1)"}), " rotate(180)"), com.belvovio.watermark.internal.system.Strings.concatAll(new String[]{" translate(", com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.format(startX + xOffset), ",", com.belvovio.watermark.internal.core.api.impl.engine.lang.FloatUtils.format(startY), ")"}));
            pathNode.attributes.put("transform", transform);
            graphicsRenderer.convert(pathNode, container, context.copy(), bounds);
            // Each character advances by its rasterized width from measureGlyphWidth, not by a
            // font metric.
            xOffset += measureGlyphWidth(ch, style);
        }
    }

    /**
     * Merges a node's text attributes into baseStyle, or into a new Slot when baseStyle is null,
     * and returns that same object. Flags such as bold, italic and underline are only ever set to
     * true, so a child cannot turn off one inherited from its parent.
     */
    Slot parseTextStyle(com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode node, Slot baseStyle, SizeF context) {
        try {
            Slot merged;
            // No copy is made; the caller's baseStyle is changed in place.
            if (baseStyle != null) {
                merged = baseStyle;
            } else {
                merged = new Slot();
            }
            boolean hasFont = false;
            if (node.attributes.containsKey("style")) {
                com.belvovio.watermark.internal.system.Strings.split(normalizeWhitespace(node.attributes.get("style").toString()), new String[]{";"}, 1);
            }
            // sub and super set separate flags; a value matching neither leaves both unchanged.
            if (node.attributes.containsKey("baseline-shift")) {
                if (com.belvovio.watermark.internal.system.Strings.equalsText(node.attributes.get("baseline-shift").toString(), "sub")) {
                    merged.subscript = true;
                }
                if (com.belvovio.watermark.internal.system.Strings.equalsText(node.attributes.get("baseline-shift").toString(), "super")) {
                    merged.superscript = true;
                }
            }
            // A node without font-family sets the family to Times-Roman, replacing any family
            // already in baseStyle.
            if (node.attributes.containsKey("font-family") && !hasFont) {
                merged.fontFamily = resolveFontFamily(node.attributes.get("font-family").toString());
            } else if (!hasFont) {
                merged.fontFamily = "Times-Roman";
            }
            // The font-size is resolved by CssLengthResolver with an empty property name.
            if (node.attributes.containsKey("font-size")) {
                merged.fontSize = this.lengthConverter.resolve(node.attributes.get("font-size").toString(), com.belvovio.watermark.internal.system.Strings.EMPTY, node);
            }
            // Only the value italic sets the flag; oblique and normal do not.
            if (node.attributes.containsKey("font-style") && com.belvovio.watermark.internal.system.Strings.equalsText(node.attributes.get("font-style").toString(), "italic")) {
                merged.italic = true;
            }
            // bold, bolder and the numeric weights 500 to 900 set bold; normal, lighter and 100 to
            // 400 leave it as it is.
            if (node.attributes.containsKey("font-weight") && (com.belvovio.watermark.internal.system.Strings.equalsText(node.attributes.get("font-weight").toString(), "bold") || com.belvovio.watermark.internal.system.Strings.equalsText(node.attributes.get("font-weight").toString(), "bolder") || com.belvovio.watermark.internal.system.Strings.equalsText(node.attributes.get("font-weight").toString(), "500") || com.belvovio.watermark.internal.system.Strings.equalsText(node.attributes.get("font-weight").toString(), "600") || com.belvovio.watermark.internal.system.Strings.equalsText(node.attributes.get("font-weight").toString(), "700") || com.belvovio.watermark.internal.system.Strings.equalsText(node.attributes.get("font-weight").toString(), "800") || com.belvovio.watermark.internal.system.Strings.equalsText(node.attributes.get("font-weight").toString(), "900"))) {
                merged.bold = true;
            }
            if (node.attributes.containsKey("letter-spacing")) {
                merged.letterSpacing = this.lengthConverter.resolve(node.attributes.get("letter-spacing").toString(), com.belvovio.watermark.internal.system.Strings.EMPTY, node);
            }
            boolean hasFill = false;
            boolean hasStroke = false;
            // The value none is skipped, so it neither sets a color nor counts as a stroke for the
            // render mode.
            if (node.attributes.containsKey("stroke") && !"none".equals(node.attributes.get("stroke").toString())) {
                hasStroke = true;
                graphicsRenderer.getColorParser().parse(node.attributes.get("stroke").toString()).copyTo(merged.strokeColor);
            }
            if (node.attributes.containsKey("fill") && !"none".equals(node.attributes.get("fill").toString())) {
                hasFill = true;
                graphicsRenderer.getColorParser().parse(node.attributes.get("fill").toString()).copyTo(merged.fillColor);
            }
            if (node.attributes.containsKey("stroke-width")) {
                merged.strokeWidth = this.lengthConverter.resolve(com.belvovio.watermark.internal.system.Strings.trim(node.attributes.get("stroke-width").toString()), "xy", node);
            }
            // The render mode is 0 for fill with stroke, 1 for fill only and 2 for stroke only. A
            // node with neither keeps the mode from baseStyle, or the Slot default.
            if (hasFill && hasStroke) {
                merged.renderMode = 0;
            } else if (hasFill && !hasStroke) {
                merged.renderMode = 1;
            } else if (!hasFill && hasStroke) {
                merged.renderMode = 2;
            }
            // The values are compared whole, so a combined value such as "underline overline" sets
            // neither flag.
            if (node.attributes.containsKey("text-decoration")) {
                if ("underline".equals(node.attributes.get("text-decoration").toString())) {
                    merged.underline = true;
                }
                if ("overline".equals(node.attributes.get("text-decoration").toString())) {
                    merged.overline = true;
                }
                if ("line-through".equals(node.attributes.get("text-decoration").toString())) {
                    merged.lineThrough = true;
                }
            }
            if (node.attributes.containsKey("word-spacing")) {
                merged.wordSpacing = this.lengthConverter.resolve(node.attributes.get("word-spacing").toString(), com.belvovio.watermark.internal.system.Strings.EMPTY, node);
            }
            // Parse the CSS 'font' shorthand property (style, weight, size, line-height, family)
            if (node.attributes.containsKey("font")) {
                // For example, "italic bold 12px Arial" would set italic and bold, take the size
                // from 12px and set the family to Arial. Shorthand values override the separate
                // attributes read above.
                com.belvovio.watermark.internal.c.a.s.internal.regex.Match shortHandMatch = this.fontShorthandPattern.match((String) node.attributes.get("font"));
                if (shortHandMatch.isSuccess()) {
                    com.belvovio.watermark.internal.core.api.impl.engine.regex.CaptureCollection styleGroup = shortHandMatch.getGroups().getByName("style").getCaptures();
                    if (styleGroup.size() > 0 && "italic".equals(styleGroup.get(0).getValue())) {
                        merged.italic = true;
                    }
                    shortHandMatch.getGroups().getByName("variant").getCaptures();
                    com.belvovio.watermark.internal.core.api.impl.engine.regex.CaptureCollection weightGroup = shortHandMatch.getGroups().getByName("weight").getCaptures();
                    // Unlike the font-weight attribute, bolder is not in this list.
                    if (weightGroup.size() > 0 && (com.belvovio.watermark.internal.system.Strings.equalsText(weightGroup.get(0).getValue(), "bold") || com.belvovio.watermark.internal.system.Strings.equalsText(weightGroup.get(0).getValue(), "500") || com.belvovio.watermark.internal.system.Strings.equalsText(weightGroup.get(0).getValue(), "600") || com.belvovio.watermark.internal.system.Strings.equalsText(weightGroup.get(0).getValue(), "700") || com.belvovio.watermark.internal.system.Strings.equalsText(weightGroup.get(0).getValue(), "800") || com.belvovio.watermark.internal.system.Strings.equalsText(weightGroup.get(0).getValue(), "900"))) {
                        merged.bold = true;
                    }
                    com.belvovio.watermark.internal.core.api.impl.engine.regex.CaptureCollection sizeGroup = shortHandMatch.getGroups().getByName("size").getCaptures();
                    if (sizeGroup.size() > 0) {
                        merged.fontSize = this.lengthConverter.resolve(sizeGroup.get(0).getValue(), com.belvovio.watermark.internal.system.Strings.EMPTY, node);
                    }
                    shortHandMatch.getGroups().getByName("height").getCaptures();
                    com.belvovio.watermark.internal.core.api.impl.engine.regex.CaptureCollection familyGroup = shortHandMatch.getGroups().getByName("family").getCaptures();
                    if (familyGroup.size() > 0) {
                        // Separators left in the family capture are removed, so "Arial," becomes
                        // "Arial".
                        merged.fontFamily = com.belvovio.watermark.internal.system.Strings.trimChars(familyGroup.get(0).getValue(), ',', ';');
                    }
                }
            }
            return merged;
        } catch (RuntimeException ex) {
        }
        // Reached only when an exception was thrown; the caller then gets a fresh default Slot,
        // although baseStyle may already have been partly changed.
        return new Slot();
    }

    // Removes all spaces, carriage returns, newlines and tabs.
    static String normalizeWhitespace(String text) {
        // Spaces are removed even inside a value, so "font-size: 12 px" becomes "font-size:12px".
        return com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.replace(com.belvovio.watermark.internal.system.Strings.replace(text, " ", com.belvovio.watermark.internal.system.Strings.EMPTY), "\r", com.belvovio.watermark.internal.system.Strings.EMPTY), "\n", com.belvovio.watermark.internal.system.Strings.EMPTY), "\t", com.belvovio.watermark.internal.system.Strings.EMPTY);
    }

    // Resolves a 'font-family' value by checking:
    // 1. The known font families, for each comma-separated name
    // 2. The name of the font the whole value resolves to
    // 3. Font data already loaded for this value
    // 4. @font-face rules in the document's style sheets
    String resolveFontFamily(String spec) {
        try {
            // Each comma-separated name is compared with every known font family, and the first
            // match returns that family's own name.
            for (String token : com.belvovio.watermark.internal.system.Strings.splitOn(spec, ',')) {
                for (com.belvovio.watermark.internal.core.api.impl.engine.drawing.FontFamily builtIn : com.belvovio.watermark.internal.core.api.impl.engine.drawing.FontFamily.getFamilies()) {
                    if (com.belvovio.watermark.internal.core.api.impl.engine.foundation.TextComparer.areEqual(builtIn.getName(), token, true)) {
                        return builtIn.getName();
                    }
                }
            }
            // The whole value is tried as a font name, and it is accepted if the resolved font's
            // name contains it.
            Font requested = new Font(spec, defaultFontSize);
            if (com.belvovio.watermark.internal.system.Strings.indexOf(requested.getName(), spec, (short)1) > -1) {
                return requested.getName();
            }
            // A value whose bytes a previous call already loaded is returned without searching the
            // style sheets again.
            if (fontDataCache.containsKey(spec)) {
                return spec;
            }
            // Only @font-face rules whose family equals the value exactly are tried, and their
            // sources are tried in order.
            Iterator resourceItor = resourceContext.getDocument().getStyleSheetRules().iterator();
            while (resourceItor.hasNext()) {
                com.belvovio.watermark.internal.core.api.impl.engine.css.CssRule resource = (com.belvovio.watermark.internal.core.api.impl.engine.css.CssRule) resourceItor.next();
                // Only rules of type 5 are cast to CssFontFaceRule and parsed; all others are
                // skipped.
                if (resource.getType() != 5) {
                    continue;
                }
                com.belvovio.watermark.internal.core.api.impl.engine.fontface.FontFace fontFace = com.belvovio.watermark.internal.core.api.impl.engine.fontface.FontFaceParser.parse(com.belvovio.watermark.internal.util.Operators.castTo(resource, CssFontFaceRule.class));
                if (fontFace.getFamily().equals(spec)) {
                    Iterator sources = fontFace.getSources().iterator();
                    while (sources.hasNext()) {
                        com.belvovio.watermark.internal.core.api.impl.engine.fontface.FontSource source = (com.belvovio.watermark.internal.core.api.impl.engine.fontface.FontSource) sources.next();
                        try {
                            // A local source is treated as a font name, and it is used only if the
                            // resolved font's name contains the requested family.
                            if (source.isLocal()) {
                                Font resolved = new Font(source.getUrl(), defaultFontSize);
                                if (com.belvovio.watermark.internal.system.Strings.indexOf(resolved.getName(), spec, (short)1) > -1) {
                                    return resolved.getName();
                                }
                            } else {
                                // A remote source is fetched through the FontLoader; any runtime
                                // exception while loading or decoding it drops to the catch below,
                                // and the next source is tried.
                                com.belvovio.watermark.internal.core.api.impl.engine.css.ResourceData loaded = fontLoader.load(this, new com.belvovio.watermark.internal.core.api.impl.engine.css.ResourceRequest(source.getUrl()));
                                // Sources marked as WOFF (by format, file extension or MIME type) are decoded;
                                // any other data is used as loaded.
                                byte[] fontData;
                                if ((!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(source.getFormat()) && com.belvovio.watermark.internal.system.Strings.endsWith(source.getFormat(), "woff", (short)5)) ||
                                    (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(source.getUrl()) && com.belvovio.watermark.internal.system.Strings.endsWith(com.belvovio.watermark.internal.core.api.imaging.impl.io.PathUtils.getExtension(source.getUrl()), ".woff", (short)5)) ||
                                    (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(source.getUrl()) && source.getUrl().contains("x-font-woff"))) {
                                    com.belvovio.watermark.internal.core.api.impl.engine.fonts.WoffDecoder decoder = new com.belvovio.watermark.internal.core.api.impl.engine.fonts.WoffDecoder();
                                    com.belvovio.watermark.internal.io.MemoryStream output = new com.belvovio.watermark.internal.io.MemoryStream();
                                    decoder.decode(new com.belvovio.watermark.internal.io.MemoryStream(loaded.getBytes()), output);
                                    fontData = output.getBuffer();
                                } else {
                                    fontData = loaded.getBytes();
                                }
                                // The bytes are stored under the requested value, which is also
                                // returned, so createTextNode finds them under the family stored
                                // in the style.
                                fontDataCache.addItem(spec, fontData);
                                return spec;
                            }
                        } catch (RuntimeException ex) {
                            // skip failed source
                        }
                    }
                }
            }
            // Reached when no family, font or @font-face source matched.
            return defaultFontFamily;
        } catch (RuntimeException ex) {
            return (String)defaultFontFamily;
        }
    }

    /**
     * Builds one SVG font from the children of a defs node and registers it under its family. A
     * later font-face child overwrites the family and units-per-em set by an earlier one.
     */
    void loadFontFaces(com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode defsNode) {
        com.belvovio.watermark.internal.core.api.impl.engine.svgfonts.SvgFont fontDef = new com.belvovio.watermark.internal.core.api.impl.engine.svgfonts.SvgFont();
        Iterator defsItor = defsNode.children.entryIterator();
        try {
            while (defsItor.hasNext()) {
                com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode child = (com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode) ((com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeEntry) defsItor.next()).getValue();
                // Only the font-family and units-per-em of a font-face child are read; its other
                // attributes are ignored.
                if ("font-face".equals(child.name)) {
                    if (child.attributes.containsKey("font-family")) {
                        fontDef.fontFamily = child.attributes.get("font-family").toString();
                    }
                    if (child.attributes.containsKey("units-per-em")) {
                        fontDef.unitsPerEm = child.attributes.get("units-per-em").toString();
                    }
                }
                // glyph and missing-glyph children are both stored; missing-glyph always uses the
                // fixed key "missing-glyph", whatever its unicode attribute says.
                if ("glyph".equals(child.name) || "missing-glyph".equals(child.name)) {
                    String glyphKey = com.belvovio.watermark.internal.system.Strings.EMPTY;
                    String glyphRef = com.belvovio.watermark.internal.system.Strings.EMPTY;
                    String glyphPath = com.belvovio.watermark.internal.system.Strings.EMPTY;
                    if (child.attributes.containsKey("unicode")) {
                        glyphKey = child.attributes.get("unicode").toString();
                    }
                    if (child.attributes.containsKey("d")) {
                        glyphPath = child.attributes.get("d").toString();
                    }
                    if (child.attributes.containsKey("id")) {
                        glyphRef = child.attributes.get("id").toString();
                        // A glyph with an id is stored by id even when it has no d, and the first
                        // glyph with a given id wins.
                        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(glyphRef) && !fontDef.glyphsById.containsKey(glyphRef)) {
                            fontDef.glyphsById.put(glyphRef, glyphPath);
                        }
                    }
                    if ("missing-glyph".equals(child.name)) {
                        glyphKey = "missing-glyph";
                    }
                    // A glyph with neither unicode nor the missing-glyph name is reachable only by
                    // id; for a duplicate unicode key the first glyph wins.
                    if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(glyphKey) && !fontDef.glyphsByUnicode.containsKey(glyphKey)) {
                        fontDef.glyphsByUnicode.put(glyphKey, glyphPath);
                    }
                }
            }
        } finally {
            if (com.belvovio.watermark.internal.util.Operators.isInstance(defsItor, Disposable.class)) {
                ((Disposable) defsItor).dispose();
            }
        }
        // A font without a family name is not registered, so its glyphs cannot be drawn.
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(fontDef.fontFamily)) {
            this.fontsByFamily.addItem(fontDef.fontFamily, fontDef);
        }
    }

    /**
     * Maps the render mode chosen in parseTextStyle to the value TextFragment takes: 0 becomes 3,
     * 1 stays 1, 2 stays 2, and any other value becomes 1.
     */
    byte mapGenericFamily(int cssGeneric) {
        byte result = 1;
        switch (cssGeneric) {
            case 0:
                result = 3;
                break;
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
        }
        return result;
    }
}
