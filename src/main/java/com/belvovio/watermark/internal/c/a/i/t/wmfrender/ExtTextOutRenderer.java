/*
 * Draws or measures a text output record by copying its fields into an EmfTextOut, so the device's
 * shared text routine also serves this record format. The device's drawText receives the measure
 * flag and returns rectangles, and only in the measure pass are these added to the context's
 * bounds.
 */
package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfTextOut;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.ExtTextOutRecord;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * ExtTextOut render.
 */
public class ExtTextOutRenderer extends AttributeIndex {
	
	/**
     * Draw WMF object.
     * @param pen item to draw 
     * @param measure return bound or draw object on canvas
     * @param context metafile rendering context.
     */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context){
		ExtTextOutRecord extTextOut = TypeHelper.castOrNull(pen, ExtTextOutRecord.class);

		if(extTextOut == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}

		// Character count, text, option flags, the record's rectangle and the reference point are
		// carried over one to one.
		EmfTextOut textOut = new EmfTextOut();
		textOut.setChars(extTextOut.getStringLength());
		textOut.setStringBuffer(extTextOut.getText());
		textOut.setOptions(extTextOut.getFwOpts());
		textOut.setRectangle(extTextOut.getRecord().getRect());
		textOut.setReference(extTextOut.getPointRecord().getPoint());

		// The spacing array is optional; when it is null the text object's spacing buffer is left
		// unset. When present, each short entry is widened to int in an array of the same length,
		// e.g. three entries give a three-element int buffer.
		if (extTextOut.getDx() != null)
		{
			textOut.setDxBuffer(new int[extTextOut.getDx().length]);
			int index = 0;
			for(short i :extTextOut.getDx())
				textOut.getDxBuffer()[index++] = i;
		}

		// The device is called in both passes; the measure flag tells it whether to draw or only
		// report bounds.
		Rectangle2[] bounds = context.getDevice().drawText(textOut, 1, 0.0F, 0.0F,
				measure);

		// Each returned rectangle is added separately, so the collected bounds cover every
		// rectangle the device reported.
		if (measure)
		{
			for (int i = 0; i < bounds.length; i++)
				context.addBounds(bounds[i].getRect());
		}
	}	
}
