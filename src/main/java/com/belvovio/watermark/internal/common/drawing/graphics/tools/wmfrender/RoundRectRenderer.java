/*
 * Plays a META_ROUNDRECT record as a rectangle with rounded corners and passes it to draw, which
 * adds its bounds when measuring and draws it otherwise. The six words are read in reverse: corner
 * height, corner width, bottom, right, top, left.
 */
package com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender;

import com.belvovio.watermark.internal.c.a.i.t.wmfrender.AttributeIndex;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.RoundRectRecord;
import java.awt.geom.RoundRectangle2D;

import static com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.RecordParameters.*;

/**
 * Renders {@link RoundRectRecord} objects (META_ROUNDRECT).
 */
public class RoundRectRenderer extends AttributeIndex {

	/**
	 * Draw WMF object.
	 * @param pen item to draw
	 * @param measure return bound or draw object on canvas
	 * @param context metafile rendering context.
	 */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context)
	{
		RoundRectRecord record = TypeHelper.castOrNull(pen, RoundRectRecord.class);
		if (record == null)
		{
			// A record of another type is rejected with both class names before any word is read.
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		// The corners are sorted with min and abs, so left 40, right 0, top 0 and bottom 30 give a
		// 40 by 30 box at (0, 0).
		int left = p(record, 5), top = p(record, 4), right = p(record, 3), bottom = p(record, 2);
		// Word 1 is the full width and word 0 the full height of the corner ellipse, because
		// RoundRectangle2D takes arc sizes, not radii. The measured bounds are those of the plain
		// box, since rounding the corners does not change the shape's bounding rectangle.
		draw(new RoundRectangle2D.Double(Math.min(left, right), Math.min(top, bottom), Math.abs(right - left), Math.abs(bottom - top), p(record, 1), p(record, 0)), true, measure, context);
	}
}
