/*
 * Renders a string either as text drawn at per-character positions or as filled glyph outlines,
 * chosen by bit value 1 of the record's height field. It first resolves a TextFont and a paint
 * from context objects, may apply extra settings to the page transform, and computes the font
 * ascent scaled to the TextFont's em size. Bit value 2 selects vertical layout, and bit value 4
 * makes both drawing paths use only the first position. After drawing, any transform saved before
 * the settings were applied is restored.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.emfplus.convert.EmfPlusBrushConverter;
import com.belvovio.watermark.internal.emfplus.convert.EmfPlusEnumConverter;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.FontFamily;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.StringFormat;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.CharArrayFactory;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.layout.LabeledEntry;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Reference;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.StyleRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;

public class ShowTextOperator implements Processor {
    @Override
    public void process(Record record, MetafileContext context, Metafile metafile) throws RenderException {

        StyleRecord styleRecord = (StyleRecord)record;

        // Bit value 2 of the height field marks vertical text, the same bit
        // ShowTextAdjustedOperator reads from a format's flags.
        boolean isVertical = (styleRecord.getHeight() & 2) != 0;

        LabeledEntry labeledEntry = (LabeledEntry) context.getObject2(styleRecord.getFlagsLowByte() & 0xff);
        TextFont textFont = EmfPlusEnumConverter.convertStringFormat(labeledEntry, isVertical);

        TransformablePaint paint;
        if (styleRecord.isVisible()) {
            // When the visible flag is set, the width field is a colour value. Otherwise the field
            // indexes a brush Reference in the context.
            paint = new SolidBrush(Color2.toEnumValue(styleRecord.getWidth()));
        } else {
            Reference reference = (Reference) context.getObject2(styleRecord.getWidth());
            paint = EmfPlusBrushConverter.convertBrush(reference);
        }

        // The current transform is copied before the settings change it, so the restore at the end
        // returns the page to its earlier state. transform stays null when the record has no font
        // style, and then no restore happens.
        Matrix transform = null;
        if (styleRecord.getFontStyle() != null) {
            transform = context.getPage().getCurrentTransform().copy();
            context.getPage().applyFontSettings(EmfPlusEnumConverter.convertImageAdjustment(styleRecord.getFontStyle()));
        }

        FontFamily family = textFont.getFamily();
        int fontStyle = textFont.getStyle();
        // Scales the family's ascent from design units to the TextFont's em size. For example, an
        // ascent of 1854 in a 2048-unit em with emSize 12 gives 1854 * 12 / 2048 ≈ 10.86.
        float ascent = family.getAscent2(fontStyle) * textFont.getEmSize() / family.getEmSize(fontStyle);

        PointF[] fillStyles = styleRecord.getFillStyles();
        // Every position in the record is converted, starting at index 0 and running to the end of
        // the array.
        FloatPoint[] charsLoc = CharArrayFactory.createPoints(fillStyles, 0, fillStyles.length, false, false);

        String text = styleRecord.getFontName();

        if ((styleRecord.getHeight() & 1) != 0) {
            drawCharsWithOffsets(context, styleRecord, textFont, paint, text, charsLoc, ascent);
        } else {
            drawGlyphOutlines(context, styleRecord, textFont, paint, text, charsLoc, ascent);
        }

        if (transform != null) {
            context.getPage().restoreTransform(transform);
        }
    }

    /**
     * With bit value 4 the whole string is drawn once, its origin moved up by the ascent from the
     * first position. Otherwise each character is drawn in its own rectangle, with the gap to the
     * next position as the rectangle's width, so the text follows the record's spacing.
     */
    private void drawCharsWithOffsets(MetafileContext renderer, StyleRecord styleRecord, TextFont textFont, TransformablePaint paint, String text, FloatPoint[] charsLoc, float ascent) {

        if ((styleRecord.getHeight() & 4) != 0) {
            FloatPoint pointF = new FloatPoint(charsLoc[0].getX(), charsLoc[0].getY());
            pointF.setY(pointF.getY() - ascent);
            renderer.getPage().drawString(text, textFont, paint, pointF);
        } else {
            StringFormat format = new StringFormat();
            format.setTrimming(1);

            float delta = 0f;
            // The loop runs getDepth() times and reads charsLoc[i] and text.substring(i, i + 1).
            // Depth therefore must not exceed the number of positions or the string length, or an
            // index exception is thrown.
            for (int i = 0; i < styleRecord.getDepth(); i++) {
                FloatPoint origin = new FloatPoint(charsLoc[i].getX(), charsLoc[i].getY() - ascent);
                String s = text.substring(i, i + 1);
                FloatSize fSize = renderer.getPage().measureString(s, textFont, origin, format);
                float width = fSize.getWidth();
                // A single character is moved left by 20% of its measured width, so a width of 10
                // moves x back by 2.
                if (styleRecord.getDepth() == 1) {
                    origin.setX(origin.getX() - 0.2f * width);
                } else {
                    // Each character except the last takes the gap to the next position as its
                    // width. The last takes its measured width minus the previous character's
                    // overrun. For example, measured widths of 10 and 8 at positions 0 and 9 give
                    // a first width of 9 with delta 1, then a last width of 8 - 1 = 7.
                    if (i < styleRecord.getDepth() - 1) {
                        width = charsLoc[i + 1].getX() - origin.getX();
                    } else {
                        width -= delta;
                    }
                }

                // delta is how far the measured width exceeds the width used, and it carries into
                // the next iteration.
                delta = fSize.getWidth() - width;
                FloatRectangle rect = new FloatRectangle(origin.getX(), origin.getY(), width, fSize.getHeight());
                renderer.getPage().drawString(s, textFont, paint, rect, format);
            }
        }
    }

    /**
     * Builds a glyph vector from the text's byte values, which AWT's int[] overload treats as
     * glyph codes, not characters. Each glyph outline is then filled on the page as a path. With
     * bit value 4 every glyph is translated by the first position; otherwise glyph i is translated
     * by charsLoc[i].
     */
    private void drawGlyphOutlines(MetafileContext renderer, StyleRecord styleRecord, TextFont textFont, TransformablePaint paint, String text, FloatPoint[] charsLoc, float ascent) {

        int[] charCodes = toCharCodes(text);
        GlyphVector gv = TextFont.toAwtFont(textFont).createGlyphVector(renderer.getGraphics().getFontRenderContext(), charCodes);

        if ((styleRecord.getHeight() & 4) != 0) {
            FloatPoint pointF = new FloatPoint(charsLoc[0].getX(), charsLoc[0].getY());
            for (int i = 0; i < styleRecord.getDepth(); i++) {
                // getGlyphOutline returns the outline already placed at that glyph's position
                // inside the vector, so the translation adds to the vector's own advances.
                Shape glyphOutline = gv.getGlyphOutline(i);
                AffineTransform at = AffineTransform.getTranslateInstance(pointF.getX(), pointF.getY());
                Shape shape = at.createTransformedShape(glyphOutline);
                GraphicsPath path = GraphicsPath.fromShape(shape);
                renderer.getPage().drawPath(paint, path);
            }
        } else {
            for (int i = 0; i < styleRecord.getDepth(); i++) {
                FloatPoint origin = new FloatPoint(charsLoc[i].getX(), charsLoc[i].getY());
                Shape glyphOutline = gv.getGlyphOutline(i);
                AffineTransform at = AffineTransform.getTranslateInstance(origin.getX(), origin.getY());
                Shape shape = at.createTransformedShape(glyphOutline);
                GraphicsPath path = GraphicsPath.fromShape(shape);
                renderer.getPage().drawPath(paint, path);
            }
        }
    }

    /**
     * Uses String.getBytes with the platform default charset and masks each byte to 0–255, so 'A'
     * gives 65. Only the first length() bytes are read, one per char.
     */
    private int[] toCharCodes(String strCode) {
        byte[] bytes = strCode.getBytes();
        int[] codes = new int[strCode.length()];

        for (int i = 0; i < strCode.length(); i++) {
            codes[i] = bytes[i] & 0xff;
        }

        return codes;
    }
}
