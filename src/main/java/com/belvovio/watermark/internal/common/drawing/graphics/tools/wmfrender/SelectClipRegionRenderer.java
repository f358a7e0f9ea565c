package com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender;

import com.belvovio.watermark.internal.c.a.i.t.wmfrender.AttributeIndex;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SelectClipRegionRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfRegion;

import static com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.RecordParameters.*;

/**
 * Renders {@link SelectClipRegionRecord} objects (META_SELECTCLIPREGION).
 */
public class SelectClipRegionRenderer extends AttributeIndex {

	/**
	 * Draw WMF object.
	 * @param pen item to draw
	 * @param measure return bound or draw object on canvas
	 * @param context metafile rendering context.
	 */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context)
	{
		SelectClipRegionRecord record = TypeHelper.castOrNull(pen, SelectClipRegionRecord.class);
		if (record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		// An index that holds no region object selects no clipping region.
		Object region = context.getDevice().getObjectTable().getObject(p(record, 0) & 0xFFFF);
		context.getDevice().selectClipRegion(region instanceof EmfRegion ? (EmfRegion) region : null);
	}
}
