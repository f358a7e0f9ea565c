/*
 * Builds a closed path from the points of a META_POLYGON record, then measures or draws it. Word 0
 * holds the point count, and each point follows as an x, y pair, so point i sits at words 1 + 2i
 * and 2 + 2i. The path goes to draw with closed set: draw adds the path's bounds when measuring
 * and hands the path to the device otherwise.
 */
package com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender;

import com.belvovio.watermark.internal.c.a.i.t.wmfrender.AttributeIndex;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.PolygonRecord;
import java.awt.geom.Path2D;

import static com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.RecordParameters.*;

/**
 * Renders {@link PolygonRecord} objects (META_POLYGON).
 */
public class PolygonRenderer extends AttributeIndex {

	/**
	 * Draw WMF object.
	 * @param pen item to draw
	 * @param measure return bound or draw object on canvas
	 * @param context metafile rendering context.
	 */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context)
	{
		PolygonRecord record = TypeHelper.castOrNull(pen, PolygonRecord.class);
		if (record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		int count = p(record, 0);
		// A count of zero, or a negative count (any word above 0x7FFF reads negative), adds no
		// bounds and draws nothing.
		if (count <= 0) {
			return;
		}
		Path2D.Double path = new Path2D.Double();
		path.moveTo(p(record, 1), p(record, 2));
		// For example, count 3 followed by the words 10, 20, 30, 20, 20, 40 gives the points (10,
		// 20), (30, 20) and (20, 40). If the count claims more points than the data holds, the
		// extra points read as (0, 0).
		for (int i = 1; i < count; i++) {
			path.lineTo(p(record, 1 + 2 * i), p(record, 2 + 2 * i));
		}
		// closePath adds the edge back to the first point, so a single point gives a path with no
		// area.
		path.closePath();
		draw(path, true, measure, context);
	}
}
