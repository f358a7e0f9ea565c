/*
 * Draws a string inside a rectangle on the current page, with an optional string format and a
 * position shift. A style object looked up in the context supplies the format, and bit value 2 of
 * that format's flags decides whether the text runs vertically. A font entry found by the low flag
 * byte is turned into a TextFont with that orientation. When the style object exists, the
 * rectangle is first moved along x, or along y for vertical text, by an amount scaled from the
 * font's em size.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.emfplus.convert.EmfPlusBrushConverter;
import com.belvovio.watermark.internal.emfplus.convert.EmfPlusEnumConverter;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.StringFormat;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.TextFontUtil;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.RectFactory;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.layout.LabeledEntry;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Reference;
import com.belvovio.watermark.internal.c.a.s.internal.layout.StyleRecord;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.ImageStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ShowTextAdjustedOperator implements Processor {
    private static int nextId = 0;

    @Override
    public void process(Record record, MetafileContext context, Metafile metafile) throws RenderException {
        ImageStyle imageStyle = (ImageStyle) record;

        // The height field serves as the context index of the style object, and a null result is
        // allowed, leaving both the format and the shift out.
        StyleRecord styleRecord = (StyleRecord) context.getObject2(imageStyle.getHeight());
        StringFormat format = styleRecord != null ? EmfPlusEnumConverter.convertTextSettings(styleRecord) : null;
        // Bit value 2 of the format flags marks vertical text; without a format the text is always
        // treated as horizontal.
        boolean isVertical = format != null && (format.getFormatFlags() & 2) != 0;
        LabeledEntry labeledEntry = (LabeledEntry) context.getObject2(imageStyle.getFlagsLowByte() & 0xff);

        TextFont textFont = EmfPlusEnumConverter.convertStringFormat(labeledEntry, isVertical);
        TransformablePaint paint;
        // When the image-set flag is on, the width field holds a colour value. Otherwise the same
        // field indexes a brush Reference in the context.
        if (imageStyle.isImageSet()) {
            paint = new SolidBrush(Color2.toEnumValue(imageStyle.getWidth()));
        } else {
            Reference reference = (Reference) context.getObject2(imageStyle.getWidth());
            paint = EmfPlusBrushConverter.convertBrush(reference);
        }

        FloatRectangle fRect = RectFactory.createRect(imageStyle.getImageState());
        String text = imageStyle.getImageName();

        // The shift needs the style object's value, so it runs only when that object was found. It
        // changes fRect in place before the draw reads it.
        if (styleRecord != null) {
            adjustPosition(context.getPage(), textFont, isVertical, styleRecord, format, fRect);
        }

        if (format != null) {
            context.getPage().drawString(text, textFont, paint, fRect, format);
        } else {
            context.getPage().drawString(text, textFont, paint, fRect);
        }
    }

    /**
     * Moves fRect in place by the computed offset: along y for vertical text, along x otherwise.
     */
    private void adjustPosition(Graphics graphics, TextFont textFont, boolean isVertical, StyleRecord styleRecord, StringFormat format, FloatRectangle fRect) {
        float offs = computeAdjustment(graphics, textFont, format, styleRecord.getOpacity());

        if (isVertical) {
            fRect.setY(fRect.getY() + offs);
        } else {
            fRect.setX(fRect.getX() + offs);
        }
    }

    /**
     * Returns (m22 - 1/6) times the font's em size converted to page units by TextFontUtil. For
     * example, m22 = 0.5 with an em size that converts to 12 gives (0.5 - 0.1667) * 12 = 4, while
     * m22 equal to 1/6 gives no shift.
     */
    private float computeAdjustment(Graphics graphics, TextFont textFont, StringFormat format, float m22) {
        final float M22_FOR_SPACING_ONE_PT5 = 1f / 6f;
        float offsSarted = m22 - M22_FOR_SPACING_ONE_PT5;

        // Returns early without the unit conversion only when the value equals the constant
        // exactly. Values that differ from it by float rounding still go through the
        // multiplication.
        if (offsSarted == 0) {
            return 0;
        }

        return offsSarted * TextFontUtil.convertUnit(textFont.getEmSize(), textFont.getUnit(), graphics);
    }
}
