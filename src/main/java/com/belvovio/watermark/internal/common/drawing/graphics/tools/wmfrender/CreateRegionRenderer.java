package com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender;

import com.belvovio.watermark.internal.c.a.i.t.wmfrender.AttributeIndex;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.CreateRegionRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import java.util.ArrayList;
import java.util.List;

import static com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.RecordParameters.*;

/**
 * Renders {@link CreateRegionRecord} objects (META_CREATEREGION).
 */
public class CreateRegionRenderer extends AttributeIndex {

	/**
	 * Draw WMF object.
	 * @param pen item to draw
	 * @param measure return bound or draw object on canvas
	 * @param context metafile rendering context.
	 */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context)
	{
		CreateRegionRecord record = TypeHelper.castOrNull(pen, CreateRegionRecord.class);
		if (record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		// Region object (MS-WMF): nextInChain, ObjectType, ObjectCount (32 bits), RegionSize,
		// ScanCount, maxScan, the bounding rectangle (left, top, right, bottom), then the scans: Count,
		// Top, Bottom, Count / 2 pairs of left and right, Count again.
		int scanCount = p(record, 6);
		EmfRegion region = new EmfRegion();
		region.setBounds(new Rectangle2(p(record, 8), p(record, 9), p(record, 10) - p(record, 8), p(record, 11) - p(record, 9)));
		List<Rectangle2> rectangles = new ArrayList<Rectangle2>();
		int at = 12;
		for (int scan = 0; scan < scanCount && at + 2 < words(record); scan++) {
			int count = p(record, at);
			int top = p(record, at + 1);
			int bottom = p(record, at + 2);
			for (int i = 0; i + 1 < count && at + 4 + i < words(record); i += 2) {
				int left = p(record, at + 3 + i);
				int right = p(record, at + 4 + i);
				rectangles.add(new Rectangle2(left, top, right - left, bottom - top));
			}
			at += 4 + count;
		}
		region.setRects(rectangles.toArray(new Rectangle2[0]));
		context.getDevice().addObject(region);
	}
}
