/*
 * Draws an image on the current page. The image comes from a context object addressed by the
 * record's low flag byte, and a second context object, addressed by the char-spacing field, can
 * supply draw options. A point array, a rectangle and a depth value from the record complete the
 * call. Which drawImage overload runs depends only on whether draw options were built.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.emfplus.convert.EmfPlusEnumConverter;
import com.belvovio.watermark.internal.emfplus.convert.EmfPlusImageConverter;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.CharArrayFactory;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.RectFactory;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.imageio.DrawOptions;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ClipIndex;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ModeHeader;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.CharacterStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ShowGlyphsOperator implements Processor {
    @Override
    public void process(Record record, MetafileContext context, Metafile metafile) throws RenderException {
        CharacterStyle characterStyle = (CharacterStyle) record;

        // The flag byte is masked to 0–255, and the object must be a ClipIndex for the cast to
        // succeed.
        ClipIndex imgIdxRecord = (ClipIndex) context.getObject2(characterStyle.getFlagsLowByte() & 0xff);
        ImageEncoder image = EmfPlusImageConverter.convertImage(imgIdxRecord);

        boolean italic = characterStyle.isItalic();

        // This lookup is not masked, and a missing entry is accepted: when getObject2 returns
        // null, no options are built and the plain overload is used.
        ModeHeader fontModeRecord = (ModeHeader) context.getObject2(characterStyle.getCharSpacing());
        DrawOptions drawOptions = fontModeRecord != null ? EmfPlusEnumConverter.convertFontSettings(fontModeRecord) : null;

        int depth = characterStyle.getFontSize();
        FloatRectangle rect = RectFactory.createRect(characterStyle.getFontStyleState());
        // The points are built from the record's point data with its underline flag as the second
        // argument and false as the third, whereas DrawGlyphsOperator passes true there.
        FloatPoint[] glyphsLoc = CharArrayFactory.createPoints(characterStyle.getFillBrush(), characterStyle.isUnderline(), false);

        if (drawOptions == null) {
            context.getPage().drawImage(image, glyphsLoc, rect, depth);
        } else {
            context.getPage().drawImage(image, glyphsLoc, rect, depth, drawOptions);
        }
    }
}
