/*
 * Handles a device-independent bitmap block transfer record in two modes. When measuring, it only
 * adds the destination rectangle to the context's collected bounds. When drawing, it copies the
 * record's bitmap onto the device using the record's raster operation.
 */
package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.DibBitBltRecord;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * Renders {@link DibBitBltRecord} objects.
 */
public class BitBltRenderer2 extends AttributeIndex {
	
	/**
     * Draw WMF object.
     * @param pen item to draw 
     * @param measure return bound or draw object on canvas
     * @param context metafile rendering context.
     */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context){
		DibBitBltRecord record = TypeHelper.castOrNull(pen, DibBitBltRecord.class);
		if(record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}

		// Measure pass: the destination point and the record's width and height form the bounds,
		// e.g. point (10, 20) with width 100 and height 50 adds a rectangle at (10, 20) of that
		// size, and nothing is drawn.
		if (measure)
		{
			context.addBounds(new Rectangle2(record.getDestPoint().getPoint(), new RasterInfo(
					record.getWidth(), record.getHeight())));
		}
		else
		{
			// Draw pass: the same destination point, width and height are used, with the source
			// offset taken from the record's source point; the trailing null, 0 and 2 are passed
			// as fixed arguments.
			context.getDevice().bitBlt(
					record.getBitmap(), record.getDestPoint().getX(), record.getDestPoint().getY(), record.getWidth(), record.getHeight(),
					record.getRasterOperation(), record.getSrcPoint().getX(), record.getSrcPoint().getY(), null,
					0, 2);
		}
	}
}
