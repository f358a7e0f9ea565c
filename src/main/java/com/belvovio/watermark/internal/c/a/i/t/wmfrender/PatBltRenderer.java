/*
 * Handles a pattern block transfer record for measuring only. The measure pass adds the record's
 * rectangle to the collected bounds. The draw pass writes a debug log line and leaves the device
 * unchanged.
 */
package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.common.graphics.imaging.core.logging.Log;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PatBltRecord;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * Represents PatBlt drawing record renderer.
 */
public class PatBltRenderer extends AttributeIndex {
	
	/**
     * PatBlt draw.
     * @param pen item to draw 
     * @param measure return bound or draw object on canvas
     * @param context metafile rendering context.
     */
	@Override
	public void render(Pen pen, boolean measure, RenderContext context){
		PatBltRecord patBlt = TypeHelper.castOrNull(pen, PatBltRecord.class);
		if(patBlt == null)
		{
			throw new ArgumentException(ErrorCodes.concat(new String[]{ObjectUtil.getType(this).getName(), " don't render object ", ObjectUtil.getType(pen).getName()}));
		}
		// Bounds come from the point's x and y plus the width and height, e.g. point (5, 8) with
		// width 20 and height 10 adds a rectangle spanning x 5 to 25 and y 8 to 18.
		if (measure)
		{
			context.addBounds(new Rectangle2(patBlt.getPointRecord().getX(), patBlt.getPointRecord().getY(), patBlt.getWidth(),
					patBlt.getHeight()));
		}
		else
		{
			// Because nothing is drawn here, the record affects the measured bounds but leaves no
			// pixels.
			Log.debug("render WmfPatBlt not implemented");
		}
	}	
}
