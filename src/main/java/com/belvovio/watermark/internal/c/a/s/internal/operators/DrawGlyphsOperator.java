/*
 * Draws a run of glyph positions on the current page with a paint built from the record. The
 * record either carries a solid colour value directly or points at a context object that is
 * converted into a brush. Its points, count, reversed flag and offset then go straight to the
 * page's drawGlyphs.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.emfplus.convert.EmfPlusBrushConverter;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.CharArrayFactory;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Reference;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.AttributeRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class DrawGlyphsOperator implements Processor {
	@Override
	public void process(Record record, MetafileContext context, Metafile metafile) throws RenderException {
		AttributeRecord attr = (AttributeRecord) record;

        TransformablePaint paint;
        // When the solid flag is set, the colour index is read as a colour value. Otherwise the
        // same index selects a context object, which must be a Reference or the cast throws
        // ClassCastException.
        if (attr.isSolidColor()) {
            paint = new SolidBrush(Color2.toEnumValue(attr.getColorIndex()));
        } else {
            Reference reference = (Reference) context.getObject2(attr.getColorIndex());
            paint = EmfPlusBrushConverter.convertBrush(reference);
        }

        // The page takes the reversed flag as an int, so true becomes 1 and false becomes 0.
        int reversed = attr.isReversed() ? 1 : 0;
        FloatPoint[] glyphsLoc = CharArrayFactory.createPoints(attr.getPoints(), attr.getCount(), true);
        context.getPage().drawGlyphs(paint, glyphsLoc, reversed, attr.getOffset());
	}
}
