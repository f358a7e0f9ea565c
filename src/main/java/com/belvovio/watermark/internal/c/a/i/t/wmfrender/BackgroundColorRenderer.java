/*
 * Handles one metafile record type by shrinking the rendering device's clip area: the record's
 * rectangle is converted to an integer rectangle and excluded from the clip. The measure flag is
 * never read, so the clip changes in the bounds-measuring pass as well as in the drawing pass.
 */
package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.i.t.emfgeometry.RectConverter;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.BackgroundColorRecord;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * Renders {@link BackgroundColorRecord} objects.
 */
public class BackgroundColorRenderer extends AttributeIndex {
	
	/**
     * Draw WMF object.
     * @param pen item to draw 
     * @param measure return bound or draw object on canvas
     * @param context metafile rendering context.
     */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context)
	{
		// A pen of any other type gives null here, and the check below turns that into an
		// ArgumentException naming this renderer and the pen's class.
		BackgroundColorRecord record = TypeHelper.castOrNull(pen, BackgroundColorRecord.class);
		
		if(record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		context.getDevice().excludeClipRect(
		    	RectConverter.toRectI(record.getRecord().getRect()).getRectangle());
	}
}
