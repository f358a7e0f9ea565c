package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PaletteRecord;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * Renders {@link PaletteRecord} objects: draws a line from the current position
 * to the record point and makes that point the current position.
 */
public class PaletteRenderer extends AttributeIndex {
	
	/**
     * Draw WMF object.
     * @param pen item to draw 
     * @param measure return bound or draw object on canvas
     * @param context metafile rendering context.
     */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context){
		// A record of another class raises ArgumentException before the point is read.
		PaletteRecord record = TypeHelper.castOrNull(pen, PaletteRecord.class);
		if(record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		// Measure adds only the end point and leaves the current position unchanged.
		if (measure)
		{
			context.addPoint(record.getPointRecord().getPoint());
		}
		else
		{
			// A copy is taken so that changes to pointD do not reach the point held by the record.
			PointD pointD = PointConverter.toPointD(record.getPointRecord().getPoint()).copy();
			// The line is drawn before the current position moves. Swapping these steps would draw
			// from the point to itself.
			context.getDevice().drawLine(context.getDevice().getDeviceState().getCurrentPosition().toPointF(), 
			        PointD.valueOf(pointD).toPointF());
			// A second copy is stored, so the device position and pointD do not share one
			// instance.
			context.getDevice().setCurrentPosition(pointD.copy());
		}
	}	
}
