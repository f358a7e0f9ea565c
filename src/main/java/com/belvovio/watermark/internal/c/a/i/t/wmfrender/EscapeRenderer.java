package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.common.graphics.imaging.core.logging.Log;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.EscapeRecord;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * Represent renderer for WMF Escape.
 */
public class EscapeRenderer extends AttributeIndex {
	
	/**
     * Draw WMF object.
     * @param pen item to draw 
     * @param measure return bound or draw object on canvas
     * @param context metafile rendering context.
     */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context)
	{
		// The type guard still runs, so a record of another class raises ArgumentException naming
		// this renderer and that class. An EscapeRecord passes in either mode and only writes a
		// debug log line.
		EscapeRecord record = TypeHelper.castOrNull(pen, EscapeRecord.class);
		if(record == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		Log.debug("render WmfEscape not implemented.");
	}
}
