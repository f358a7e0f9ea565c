/*
 * Fills a region held by the rendering context. The record carries only a region index, which
 * RegionMapper resolves against the context before the device paints the result. The measure flag
 * is never read, so the paint happens in both passes and adds nothing to the collected bounds.
 */
package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RegionMapper;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.FillRegionRecord;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * Renderer implementation for FillRegionRecord.
 */
public class FillRegionRenderer extends AttributeIndex {
	
	/**
     * Draw WMF object.
     * @param pen item to draw 
     * @param measure return bound or draw object on canvas
     * @param context metafile rendering context.
     */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context){
		FillRegionRecord value2 = TypeHelper.castOrNull(pen, FillRegionRecord.class);
		if(value2 == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}

		// The region's shape comes from what the context holds under this index, not from the
		// record itself.
		EmfRegion region = RegionMapper.getRegion(value2.getRegionIndex(), context);
		// No brush index is passed here, so which brush is used is left to the device.
		context.getDevice().paintRegion(region);
	}
}
