/*
 * Derives fonts and font attribute maps from the library's TextFont values. applyFontSpacing and
 * applySimSunSpacing return a TextFont with extra tracking and a slight transform for certain
 * face, style, StringFormat and mode combinations, and return the input font unchanged in every
 * other case. createFont resolves a native font by name, falls back to a generic family, and hands
 * the font to configureFont. configureFont fills single-element arrays as out-parameters with a
 * derived java.awt.Font whose size is converted through GraphicsHelper and whose weight and
 * posture come from applyFontStyle. convertFontToUnit rescales a TextFont's em size into a
 * Graphics page unit using the same unit tables and cached DPI.
 */
package com.belvovio.watermark.internal.c.a.s.internal.colorconv;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.StringFormat;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.GenericFontResolver;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.text.layout.DefaultFontResolver;
import com.belvovio.watermark.internal.text.layout.NativeDisposable;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.awt.font.TransformAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class FontHelper {

    /**
     * Returns either the same font object or a TextFont.withAttributes copy, never a modified
     * original. Only bold Arial and bold SimSun are touched, and other names or styles fall
     * straight through to the return. The attribute map is built fresh on each call, so nothing is
     * shared between calls.
     */
    public static TextFont applyFontSpacing(TextFont font, StringFormat format, int mode) {
        String fontName = font.getFontName();
        TextFont result = font;
        Map attributes = new HashMap();

        // Arial is adjusted only when the format is null or not generic typographic, the bold bit
        // (1) is set, and mode is 2, 3 or 4. It then gets loose tracking and a transform whose
        // only non-identity element is 0.985.
        if (fontName.equalsIgnoreCase("Arial")) {
            if ((format == null)||(format.isGenericTypographic() != true)) {
                if ((font.getStyle() & 1/*Font.Bold*/) != 0) {
                    if ((mode == 4) || (mode == 2) || (mode == 3)) {
                        attributes.put(TextAttribute.TRACKING, TextAttribute.TRACKING_LOOSE);
                        attributes.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix.unwrap(new Matrix(0.985f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f))));
                        result = TextFont.withAttributes(font, attributes);
                    }
                }
            }
        } else  if (fontName.equalsIgnoreCase("SimSun")) {
            // For bold SimSun every path applies tight tracking. The transform element is 0.99214
            // only for mode 0 with a generic typographic format, and 0.99216 in all other cases.
            if ((font.getStyle() & 1/*Font.Bold*/) != 0) {
                if ((mode == 0) && ((format == null)||(format.isGenericTypographic() != true))) {
                    attributes.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
                    attributes.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix.unwrap(new Matrix(0.99216f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f))));
                    result = TextFont.withAttributes(font, attributes);
                } else  if ((mode == 0) && (format != null)&&(format.isGenericTypographic() == true)) {
                    attributes.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
                    attributes.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix.unwrap(new Matrix(0.99214f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f))));
                    result = TextFont.withAttributes(font, attributes);
                } else  if ((mode == 4) && ((format == null)||(format.isGenericTypographic() != true))) {
                    attributes.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
                    attributes.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix.unwrap(new Matrix(0.99216f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f))));
                    result = TextFont.withAttributes(font, attributes);
                } else {
                    attributes.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
                    attributes.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix.unwrap(new Matrix(0.99216f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f))));
                    result = TextFont.withAttributes(font, attributes);
                }
            }
        }
        return result;
    }
	
	/**
	 * Repeats the bold SimSun rules of applyFontSpacing and then adds a rule for plain SimSun.
	 * Fonts with any other name are returned unchanged.
	 */
	public static TextFont applySimSunSpacing(TextFont font, StringFormat format, int mode) {
        String userFontName = font.getFontName();
        TextFont userFont = font;
        Map attrMap = new HashMap();
        if (userFontName.equalsIgnoreCase("SimSun")) {
            if ((font.getStyle() & Font.BOLD) != 0) {
                if ((mode == 0) && ((format == null)||(format.isGenericTypographic() != true))) {
                    attrMap.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
                    attrMap.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix.unwrap(new Matrix(0.99216f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f))));
                    userFont = TextFont.withAttributes(font, attrMap);
                } else  if ((mode == 0) && (format != null)&&(format.isGenericTypographic() == true)) {
                    attrMap.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
                    attrMap.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix.unwrap(new Matrix(0.99214f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f))));
                    userFont = TextFont.withAttributes(font, attrMap);
                } else  if ((mode == 4) && ((format == null)||(format.isGenericTypographic() != true))) {
                    attrMap.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
                    attrMap.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix.unwrap(new Matrix(0.99216f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f))));
                    userFont = TextFont.withAttributes(font, attrMap);
                } else {
                    attrMap.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
                    attrMap.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix.unwrap(new Matrix(0.99216f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f))));
                    userFont = TextFont.withAttributes(font, attrMap);
                }
            }
        }
        // Non-SimSun fonts and bold SimSun are finished at this point. attrMap is still empty
        // below, because it is filled only in the bold branch.
        if (!userFontName.equalsIgnoreCase("SimSun") || (font.getStyle() & Font.BOLD) != 0) {
            return userFont;
        }
        // Compares against PLAIN (0) exactly, so an italic-only SimSun is returned unchanged. A
        // plain SimSun with a null or non-generic format gets loose tracking and the 0.99216
        // transform.
        if (font.getStyle() == java.awt.Font.PLAIN) {
            if ((format == null)||(format.isGenericTypographic() != true)) {
                attrMap.put(TextAttribute.TRACKING, TextAttribute.TRACKING_LOOSE);
                attrMap.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix.unwrap(new Matrix(0.99216f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f))));
                userFont = TextFont.withAttributes(font, attrMap);
            }
        }
        return userFont;
    }

    /**
     * Style bits: 1 bold, 2 italic, 4 underline, 8 strikethrough. With clone false the caller's
     * map is modified and returned. For example, style 5 gives bold weight, regular posture and
     * underline on, and removes strikethrough.
     */
    public static Map applyFontStyle(Map map, int style, boolean clone) {
        Map newMap;

        // The copy is a Hashtable, so null values are skipped because a Hashtable cannot hold
        // them. Null keys would still fail on put.
        if (clone) {
            newMap = new Hashtable(map.size());

            for (Object key : map.keySet()) {
                Object o = map.get(key);

                if (o != null) {
                    newMap.put(key, o);
                }
            }
        } else  {
            newMap = map;
        }

        // Weight and posture are always written explicitly, so an earlier bold or oblique value is
        // overwritten. Underline and strikethrough are removed rather than set off.
        if ((style & 1/*Font.Bold*/) == 1/*Font.Bold*/) {
		 
            newMap.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        } else {
            newMap.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
        }

        if ((style & 2/*Font.Italic*/) == 2/*Font.Italic*/) {
            newMap.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        } else {
            newMap.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }

        if ((style & 4/*Font.Underline*/) == 4/*Font.Underline*/) {
            newMap.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        } else {
            newMap.remove(TextAttribute.UNDERLINE);
        }

        if ((style & 8/*Font.StrikeThrough*/) == 8/*Font.StrikeThrough*/) {
            newMap.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        } else {
            newMap.remove(TextAttribute.STRIKETHROUGH);
        }

        return newMap;
    }

    /**
     * Size is in unit 3. Takes the first match from source; if getFonts returns null, falls back
     * to the generic resolver's font and takes the last of its matches.
     */
    public static java.awt.Font createFont(String fontName, float emSize, NativeDisposable source) {
        java.awt.Font font = null;
        // The first match from the caller's native source wins. If the source returns null, the
        // generic fallback below is used.
        Font[] candidates = source.getNativeSource().getFonts(fontName);

        if (candidates != null) {
            font = candidates[0];
        }

        String resolvedName;

        // The fallback takes the name of GenericFontResolver.findFont(1), lists that family
        // through a new DefaultFontResolver, and keeps the last listed font. It also replaces
        // fontName so that the family attribute set later matches the fallback.
        if (font == null) {
            resolvedName = GenericFontResolver.findFont(1).getName();
            DefaultFontResolver defaultFontResolver = new DefaultFontResolver();
            Font[] list = defaultFontResolver.getNativeSource().getFonts(resolvedName);

            for (Font aList : list) {
                font = aList;
            }

            fontName = resolvedName;
        }

        final int Point = 3;

        // Single-element arrays act as out-parameters for configureFont. Only fonts[0] is read
        // back, and the unit, charset, vertical flag, attributes and name it fills are discarded
        // here.
        int[] units = {Point};
        byte[] charSets = new byte[]{1};

        boolean[] verticalFonts = {false};
        Map[] attributes = new Map[]{null};
        float[] sizes = new float[]{emSize};
        java.awt.Font[] fonts = new Font[]{null};
        final int REGULAR = 0;
        resolvedName = fontName;

        // The font is requested in points with REGULAR style, so applyFontStyle sets regular
        // weight and posture and strips underline and strikethrough.
        configureFont(fontName, font, emSize, REGULAR, units[0], charSets[0], verticalFonts[0], units, charSets, verticalFonts, attributes, sizes, fonts, new String[]{resolvedName});
        return fonts[0];
    }

    /**
     * Builds the attribute map, converts the size to unit 2 and derives the font, writing every
     * result through the element 0 of its array parameter.
     */
    private static void configureFont(String familyName, java.awt.Font baseFont, float emSize, int style, int unit, byte charSet, boolean verticalFont, int[] unitRef, byte[] charSetRef, boolean[] verticalFontRef, Map[] attributesRef, float[] sizeRef, java.awt.Font[] fontRef, String[] nameRef) {
        // Rejects NaN, infinite, zero and negative sizes, and rejects unit 1, before any
        // out-parameter is written.
        if (!Float.isNaN(emSize) && !Float.isInfinite(emSize) && !(emSize <= 0.0f)) {
            if (unit == 1) {
                throw new ArgumentException("Parameter 'unit' cannot be Graphics.Display");
            } else {
                unitRef[0] = unit;
                charSetRef[0] = charSet;
                verticalFontRef[0] = verticalFont;
                attributesRef[0] = new HashMap();
                attributesRef[0].put(TextAttribute.FAMILY, familyName);
                attributesRef[0].put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
                attributesRef[0].put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
                sizeRef[0] = emSize;
                double size = sizeRef[0];

                // Size is converted into unit 2 using the cached unitScaleY. For example, 12 in
                // unit 3 at 96 DPI becomes 12 / 72 × 96 = 16.
                if (unitRef[0] != 2) {
                    size = GraphicsHelper.convertUnitValue(unitRef[0], 2, sizeRef[0]);
                }

                attributesRef[0].put(TextAttribute.SIZE, new Float(size));
                // clone is false, so the style attributes are written into attributesRef[0] itself
                // before deriveFont reads it.
                applyFontStyle(attributesRef[0], style, false);
                fontRef[0] = baseFont.deriveFont(attributesRef[0]);

                // String.matches treats familyName as a regular expression that must match the
                // whole family. On mismatch the FAMILY attribute is dropped, and the font is
                // rederived from baseFont so that the base font's own family is kept at the
                // converted size.
                if (!fontRef[0].getFamily().matches(familyName)) {
                    attributesRef[0].remove(TextAttribute.FAMILY);
                    fontRef[0] = baseFont.deriveFont((float)size).deriveFont(attributesRef[0]);

                }

                nameRef[0] = fontRef[0].getName();
            }
        } else {
            throw new ArgumentException("Parameter 'emSize' is invalid");
        }
    }

    /**
     * Returns a copy of the font sized in the graphics page unit, with that page unit set on the
     * copy.
     */
    public static TextFont convertFontToUnit(Graphics graphics, TextFont font) {
        double size;

        // For a font unit and page unit that are both in 0, 1 or 2, the em size is kept as is.
        // With a non-simple page unit it is scaled by the graphics' DPI over the cached
        // unitScaleY, which is 1 when the two agree.
        if (GraphicsHelper.isSimpleUnit(font.getUnit())) {
            if (GraphicsHelper.isSimpleUnit(graphics.getPageUnit())) {
                size = (double)font.getEmSize();
            } else  {
                size = (double)((float)font.getEmSize() * (graphics.getDpiY() / GraphicsHelper.getUnitScaleY()));
            }
        } else {
            // Page scale is ignored (treated as 1) when the page unit is 1. Otherwise the em size
            // is divided by it before the DPI ratio and unit conversion. For example, 12 in unit 3
            // to page unit 2 at scale 1 and equal DPI of 96 gives 16.
            float scale = graphics.getPageScale();

            if (graphics.getPageUnit() == 1) {
                scale = 1.0F;
            }

            float emSize = (float)font.getEmSize();

            emSize = emSize / scale;
            emSize = emSize * (graphics.getDpiY() / GraphicsHelper.getUnitScaleY());
            size = GraphicsHelper.convertUnitValue(font.getUnit(), graphics.getPageUnit(), (double)emSize);
        }

        return TextFont.withSize(font, (float)size, graphics.getPageUnit());
    }
}
