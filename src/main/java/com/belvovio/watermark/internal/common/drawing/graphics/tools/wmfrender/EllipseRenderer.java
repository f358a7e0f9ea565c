/*
 * Reads the bounding rectangle from the record's four parameters and hands the ellipse inscribed
 * in it to the inherited draw, passing the measure flag through unchanged.
 */
package com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender;

import com.belvovio.watermark.internal.c.a.i.t.wmfrender.AttributeIndex;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.EllipseRecord;
import java.awt.geom.Ellipse2D;

import static com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.RecordParameters.*;

/**
 * Renders {@link EllipseRecord} objects (META_ELLIPSE).
 */
public class EllipseRenderer extends AttributeIndex {

	/**
	 * Draw WMF object.
	 * @param pen item to draw
	 * @param measure return bound or draw object on canvas
	 * @param context metafile rendering context.
	 */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context)
	{
		EllipseRecord record = TypeHelper.castOrNull(pen, EllipseRecord.class);
		if (record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		// The parameters are stored in reverse, with bottom first and left last.
		int left = p(record, 3), top = p(record, 2), right = p(record, 1), bottom = p(record, 0);
		// min and abs normalize reversed corners: left 100 and right 20 give x 20 and width 80.
		// true is the flag ChordRenderer also passes for its closed shape, where ArcRenderer's
		// open arc passes false.
		draw(new Ellipse2D.Double(Math.min(left, right), Math.min(top, bottom), Math.abs(right - left), Math.abs(bottom - top)), true, measure, context);
	}
}
