/*
 * Removes the object at the index given by the record's first parameter from the device's object
 * table; nothing is drawn and the measure flag is ignored.
 */
package com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender;

import com.belvovio.watermark.internal.c.a.i.t.wmfrender.AttributeIndex;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.DeleteObjectRecord;

import static com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.RecordParameters.*;

/**
 * Renders {@link DeleteObjectRecord} objects (META_DELETEOBJECT).
 */
public class DeleteObjectRenderer extends AttributeIndex {

	/**
	 * Draw WMF object.
	 * @param pen item to draw
	 * @param measure return bound or draw object on canvas
	 * @param context metafile rendering context.
	 */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context)
	{
		// A record of any other type is rejected with an ArgumentException naming this renderer
		// and the record's class.
		DeleteObjectRecord record = TypeHelper.castOrNull(pen, DeleteObjectRecord.class);
		if (record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		// The mask keeps the low 16 bits as an unsigned index, so a parameter read as -1 becomes
		// 65535.
		context.getDevice().deleteObject(p(record, 0) & 0xFFFF);
	}
}
