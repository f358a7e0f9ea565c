/*
 * Plays a rectangle record using the bounds kept by RectRecord.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import java.awt.Rectangle;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.RectRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/// <summary>
/// WMF Record - RECTANGLE
/// </summary>
public final class WmfRectangle extends RectRecord
{
	public WmfRectangle()
	{
	}

	/**
	 * Sets the bounds directly, without parsing.
	 */
	public WmfRectangle(Rectangle rect)
	{
		super(rect);
	}

	@Override
	public int getRecordType()
	{
		return 0x041B;
	}

	@Override
	public void playOn(GraphicsStateRenderer stateRenderer, Metafile metafile, int flags) throws RenderException
	{
		// The rectangle is filled on every call; it is outlined too only when the renderer reports
		// needsColorReset, and the base playOn runs last.
		stateRenderer.fillShape(this.rect);
		if (stateRenderer.needsColorReset()){
			stateRenderer.drawShape(this.rect);
		}
		super.playOn(stateRenderer, metafile, flags);
	}
}
