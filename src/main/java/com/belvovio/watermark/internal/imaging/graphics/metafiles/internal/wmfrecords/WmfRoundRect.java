/*
 * Plays a rounded rectangle: two corner sizes come before the rectangle fields, parse and readFrom
 * handle them ahead of RectRecord's own fields, and playOn fills the shape and outlines it when
 * needsColorReset is set.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.gif.io.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.RectRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/// <summary>
/// WMF Record - ROUNDRECT
/// </summary>
public final class WmfRoundRect extends RectRecord
{
	short cornerWidth;
	short cornerHeight;

	@Override
	public void parse(byte[] data, int offset, int size) throws RenderException, IOException
	{
		// Corner width comes first, then height; the bytes from the advanced offset belong to
		// RectRecord's parse.
		this.cornerWidth = ByteUtil.readShort(data, offset);
		offset += 2;
		this.cornerHeight = ByteUtil.readShort(data, offset);
		offset += 2;

		super.parse(data, offset, size);
	}

	@Override
	public int getRecordType()
	{
		return 0x061C;
	}

	@Override
	public int byteSize()
	{
		// Adds the 4 bytes of the two corner shorts to the size reported by RectRecord.
		return super.byteSize() + 4;
	}

	@Override
	public int readFrom(byte[] buffer, int offset)
	{
		// Writes the corners in the order parse read them, then lets RectRecord append its fields.
		ByteUtil.writeShort(buffer, offset, this.cornerWidth);
		offset += 2;
		ByteUtil.writeShort(buffer, offset, this.cornerHeight);
		offset += 2;
		return super.readFrom(buffer, offset);
	}

	@Override
	public void playOn(GraphicsStateRenderer stateRenderer, Metafile metafile, int flags) throws RenderException
	{       
        RoundRectangle2D round = new RoundRectangle2D.Float(rect.x,rect.y,rect.width,rect.height,cornerHeight,cornerWidth);
        stateRenderer.fillShape(round);
		if (stateRenderer.needsColorReset()){
			stateRenderer.drawShape(round);
		}
		super.playOn(stateRenderer, metafile, flags);
	}
}
