package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PolyRecord;

/**
 * Represent Poly record renderer.
 */
public class PolyRenderer extends AttributeIndex {
	
	/**
     * Draw WMF object.
     * @param pen item to draw 
     * @param measure return bound or draw object on canvas
     * @param context metafile rendering context.
     */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context){
		// A record of another class raises ArgumentException naming this renderer and that class.
		PolyRecord poly = TypeHelper.castOrNull(pen, PolyRecord.class);
		if(poly == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		// The record point, converted and copied, becomes the device extent. measure is not
		// checked, so the extent changes while measuring too.
		context.getDevice().getDeviceState().setExtent(PointConverter.toPointD(poly.getPointRecord().getPoint()).copy());
	}
}
