/*
 * Handles a block transfer record that has a transform and a destination rectangle. The measure
 * pass adds the destination rectangle to the context's bounds. The draw pass asks the device to
 * stretch-blit using the record's transform, destination origin, destination size and raster
 * operation.
 */
package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.common.graphics.imaging.core.geometry.Size2;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.BitBltRecord;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/** Renders {@link BitBltRecord} objects. */
public class RectBltRenderer extends AttributeIndex
{
	/** {@inheritDoc} */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context)
	{
		BitBltRecord record = TypeHelper.castOrNull(pen, BitBltRecord.class);
		if(record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}

		// The same four destination values feed both passes, e.g. destination (0, 0) with size
		// 64x32 gives a 64x32 bounds rectangle at the origin and the same origin and size for
		// drawing.
		if (measure)
		{
			context.addBounds(new Rectangle2(record.getXDest(), record.getYDest(), record.getDestWidth(),
					record.getDestHeight()));
		}
		else
		{
			// Point2 and Size2 wrap the destination values used for measuring, so the drawn area
			// and the measured bounds are described by identical numbers.
			context.getDevice().stretchBlt(record.getXform(), new Point2(record.getXDest(), record.getYDest()), new 
					Size2(record.getDestWidth(), record.getDestHeight()), record.getRasterOperation());
		}
	}
}
