/*
 * Moves the device state's coordinate origin to the point stored in the record. Nothing is drawn
 * or measured, and because the measure flag is never read, the origin changes in both passes.
 */
package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.SetPaletteEntryRecord;

/**
 * SetPaletteEntryRenderer renderer.
 */
public class SetPaletteEntryRenderer extends AttributeIndex {

	
	/**
     * Draw WMF object.
     * @param pen item to draw 
     * @param measure return bound or draw object on canvas
     * @param context metafile rendering context.
     */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context){
		SetPaletteEntryRecord record = TypeHelper.castOrNull(pen, SetPaletteEntryRecord.class);
		if(record == null)
		{
			// Any pen that is not this record type stops rendering here with an ArgumentException
			// naming both classes.
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
	    // The record's point is converted to the double-precision form that the origin setter
	    // takes, e.g. a record point (100, 50) becomes origin (100.0, 50.0).
	    PointD pointD = PointConverter.toPointD(record.getPointRecord().getPoint()).copy();
		context.getDevice().getDeviceState().setOrigin(pointD);
	}	
}
