/*
 * Plays a chord record: the arc WmfArcBase builds from the bounding rectangle and two points is
 * closed by a straight line, filled, and outlined only when the renderer reports needsColorReset,
 * before the base playOn runs.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import java.awt.geom.Arc2D;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/// <summary>
/// WMF Record - CHORD
/// </summary>
public final class WmfChord extends WmfArcBase
{
	@Override
	public int getRecordType()
	{
		return 0x0830;
	}

	@Override
	public void playOn(GraphicsStateRenderer stateRenderer, Metafile metafile, int flags) throws RenderException
	{
		Arc2D.Float shape = createDeviceArc(stateRenderer, Arc2D.CHORD);	
		stateRenderer.fillShape(shape);
		if (stateRenderer.needsColorReset())
			stateRenderer.drawShape(shape);
		super.playOn(stateRenderer, metafile, flags);
	}
}
