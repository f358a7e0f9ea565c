/*
 * Frames a region looked up by index in the rendering context. It passes the record's width,
 * height and brush index to the device's frameRegion. The measure flag is never read, so the frame
 * is drawn in both passes and nothing is added to the collected bounds.
 */
package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RegionMapper;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PaintRectRecord;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * Renderer implementation for PaintRectRecord.
 */
public class PaintRectRenderer extends AttributeIndex {
	
	/**
     * Draw WMF object.
     * @param pen item to draw 
     * @param measure return bound or draw object on canvas
     * @param context metafile rendering context.
     */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context){
		PaintRectRecord value2 = TypeHelper.castOrNull(pen, PaintRectRecord.class);
		if (value2 == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}

		// The region is resolved through RegionMapper, the same way as for region fills, so the
		// record's index must refer to a region the context holds.
		EmfRegion region = RegionMapper.getRegion(value2.getRegionIndex(), context);
		// Width and height are passed next to the region rather than used to build a rectangle,
		// and the brush stays an index for the device to resolve.
		context.getDevice().frameRegion(value2.getWidth(), value2.getHeight(), region, value2.getBrushIndex());
	}
}
