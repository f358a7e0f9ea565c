/*
 * Narrows the device's clip area by intersecting it with the record's rectangle after converting
 * that rectangle to integer form. The measure flag is never read, so the clip narrows in both
 * passes.
 */
package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.i.t.emfgeometry.RectConverter;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.SetPenColorRecord;

/**
 * Renders {@link SetPenColorRecord} objects.
 */
public class SetPenColorRenderer extends AttributeIndex {
	
	/**
     * Draw WMF object.
     * @param pen item to draw 
     * @param measure return bound or draw object on canvas
     * @param context metafile rendering context.
     */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context){
		SetPenColorRecord penRecord = TypeHelper.castOrNull(pen, SetPenColorRecord.class);
		if(penRecord == null)
		{
			// A pen of another type is rejected with an ArgumentException that names this renderer
			// and the pen's class.
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		// Intersection can only shrink the clip, e.g. a clip spanning x 0 to 100 intersected with
		// a rectangle spanning 50 to 150 leaves 50 to 100.
		context.getDevice().intersectClipRect(
		    	RectConverter.toRectI(penRecord.getRecord().getRect()).getRectangle());
	}
}
