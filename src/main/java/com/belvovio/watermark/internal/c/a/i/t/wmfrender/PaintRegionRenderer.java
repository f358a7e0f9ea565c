package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RegionMapper;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PaintRegionRecord;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * Renders {@link PaintRegionRecord} objects: fills a region with a brush.
 */
public class PaintRegionRenderer extends AttributeIndex {
	
	/**
     * Draw WMF object.
     * @param pen item to draw 
     * @param measure return bound or draw object on canvas
     * @param context metafile rendering context.
     */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context){
		// A record of another class raises ArgumentException naming this renderer and that class.
		PaintRegionRecord record = TypeHelper.castOrNull(pen, PaintRegionRecord.class);
		
		if(record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		// The region is resolved by index through the context, so the index must refer to a region
		// the context already knows.
		EmfRegion region = RegionMapper.getRegion(record.getRegionIndex(), context);
		// The brush is passed as an index and is not resolved here. measure is not checked, so the
		// fill also happens while measuring.
		context.getDevice().fillRegion(region, record.getBrushIndex());
	}	
}
