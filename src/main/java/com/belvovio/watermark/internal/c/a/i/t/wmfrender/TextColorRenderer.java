/*
 * Handles a record that carries a rectangle. The measure pass adds that rectangle to the collected
 * bounds as it is. The draw pass draws it as a rectangle on the device.
 */
package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.common.graphics.imaging.core.geometry.RectF;
import com.belvovio.watermark.internal.c.a.i.t.emfgeometry.RectConverter;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.TextColorRecord;

/**
 * Renders {@link TextColorRecord} objects.
 */
public class TextColorRenderer extends AttributeIndex {
	
	/**
     * Draw WMF object.
     * @param pen item to draw 
     * @param measure return bound or draw object on canvas
     * @param context metafile rendering context.
     */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context)
	{
		TextColorRecord record = TypeHelper.castOrNull(pen, TextColorRecord.class);
		if(record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}

		// The measured rectangle is the record's own, while the drawn one first goes through
		// integer conversion.
		if (measure)
		{
			context.addBounds(record.getRecord().getRect());
		}
		else
		{
			// The rectangle passes through three forms: integer via RectConverter, float via
			// RectF.fromRect, and then the type drawRectangle takes via toRectangle.
			context.getDevice().drawRectangle(
				RectF.fromRect(RectConverter.toRectI(record.getRecord().getRect())).toRectangle());
		}
	}
}
