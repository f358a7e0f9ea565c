/*
 * Plays a META_LINETO record, whose words hold y and then x. When drawing, it hands (x, y) to the
 * device's lineTo. When measuring, nothing is drawn: both ends of the segment are added to the
 * context's bounds, and the device's current position is moved to (x, y). The current position
 * therefore links consecutive line records in both passes.
 */
package com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender;

import com.belvovio.watermark.internal.c.a.i.t.wmfrender.AttributeIndex;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.LineToRecord;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;

import static com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.RecordParameters.*;

/**
 * Renders {@link LineToRecord} objects (META_LINETO).
 */
public class LineToRenderer extends AttributeIndex {

	/**
	 * Draw WMF object.
	 * @param pen item to draw
	 * @param measure return bound or draw object on canvas
	 * @param context metafile rendering context.
	 */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context)
	{
		LineToRecord record = TypeHelper.castOrNull(pen, LineToRecord.class);
		if (record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		// Word 1 is x and word 0 is y because the coordinates are stored in reverse order. Each is
		// a signed 16-bit value, so a word 0xFFFF reads as -1.
		int x = p(record, 1), y = p(record, 0);
		if (measure) {
			// The start point is the position left by an earlier record. When it is null, only the
			// end point is added.
			PointD from = context.getDevice().getDeviceState().getCurrentPosition();
			if (from != null) {
				// The int casts truncate toward zero, so a position of (2.7, -2.7) adds (2, -2).
				context.addPoint(new Point2((int) from.getX(), (int) from.getY()));
			}
			context.addPoint(new Point2(x, y));
			// lineTo is not called in this pass, so the position is moved here instead. This keeps
			// chained line records measured end to end.
			context.getDevice().moveTo(x, y);
		} else {
			context.getDevice().lineTo(x, y);
		}
	}
}
