package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.common.graphics.imaging.core.gdi.Transform;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.ModifyXformRecord;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * Renders {@link ModifyXformRecord} objects.
 */
public class SelectObjectRenderer extends AttributeIndex {
	
	/**
     * Draw WMF object.
     * @param pen item to draw 
     * @param measure return bound or draw object on canvas
     * @param context metafile rendering context.
     */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context)
	{
		// A record of any other class raises ArgumentException rather than being skipped silently.
		ModifyXformRecord record = TypeHelper.castOrNull(pen, ModifyXformRecord.class);
		if(record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}

		// Store a new object built from the record in the device object table
		Transform transform = new Transform();
		// A new Transform is built for each record, so the table slot never shares an instance
		// with an earlier entry.
		transform.setXform(record.getXform());
		// measure is never checked, so the object table is updated while measuring as well as
		// while drawing.
		context.getDevice().getObjectTable().setObject(record.getIndex(), transform);
	}	
}
