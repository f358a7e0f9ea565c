package com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender;

import com.belvovio.watermark.internal.c.a.i.t.wmfrender.AttributeIndex;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.FrameRegionRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion;

import static com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.RecordParameters.*;

/**
 * Renders {@link FrameRegionRecord} objects (META_FRAMEREGION).
 */
public class FrameRegionRenderer extends AttributeIndex {

	/**
	 * Draw WMF object.
	 * @param pen item to draw
	 * @param measure return bound or draw object on canvas
	 * @param context metafile rendering context.
	 */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context)
	{
		FrameRegionRecord record = TypeHelper.castOrNull(pen, FrameRegionRecord.class);
		if (record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		// The parameters stand in reverse order of FrameRgn's: height, width, brush, region.
		Object region = context.getDevice().getObjectTable().getObject(p(record, 3) & 0xFFFF);
		if (!(region instanceof EmfRegion)) {
			return;
		}
		if (measure) {
			context.addBounds(((EmfRegion) region).getBounds());
			return;
		}
		context.getDevice().frameRegion(p(record, 1), p(record, 0), (EmfRegion) region, p(record, 2) & 0xFFFF);
	}
}
