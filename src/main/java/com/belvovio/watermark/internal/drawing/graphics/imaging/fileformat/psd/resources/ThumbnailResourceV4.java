/*
 * Writes a thumbnail resource under its own ID and minimal version. It reuses the header and
 * settings of ThumbnailResource, but always writes the pixels uncompressed, whatever the format.
 * The three planes come in the reverse byte order of the parent's.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.imaging.system.tiling.ContentOperationVisitor;

/**
 * Thumbnail Resource Version 4
 */
public final class ThumbnailResourceV4 extends ThumbnailResource
{
	/**
	 * Initializes a new instance of the {@link ThumbnailResourceV4} class.
	 */
	public ThumbnailResourceV4()
	{
		setID((short)0x0409);
	}

	/**
	 * Gets the minimal compatible psd version
	 * 
	 * @return the minimal compatible psd version
	 */
	@Override
	public int getMinimalVersion()
	{
		return 4;
	}

	/**
	 * Write the data to stream
	 */
	@Override
	protected void writeData(Stream stream)
	{
		this.writeHeader(stream);
		int[] values = this.getThumbnailArgb32Data();
		// The first plane holds bits 0-7 of each pixel, the second bits 8-15 and the third bits
		// 16-23; on the full-size path they go at offsets 0, n and 2n.
		byte[] buffer = ContentOperationVisitor.allocateBuffer(values.length * 3);
		if (buffer.length == values.length * 3)
		{
			int w = values.length;
			int w2 = values.length * 2;
			for (int i = 0; i < values.length; i++)
			{
				int b = (values[i] >> 16) & 0xFF;
				int g = (values[i] >> 8) & 0xFF;
				int r = values[i] & 0xFF;
				buffer[i] = (byte)r;
				buffer[i + w] = (byte)g;
				buffer[i + w2] = (byte)b;
			}
			stream.write(buffer);
		}
		else
		{
			// The buffer position carries over between the planes
			int i = 0, j = 0, s = values.length;
			while (s > 0)
			{
				// When the buffer is shorter, each plane is streamed through it in chunks, flushed
				// as the buffer fills, and position j carries into the next plane.
				int e = MathUtil.min(s, buffer.length - j);
				s -= e;
				while (e > 0)
				{
					buffer[j++] = (byte)(values[i++] & 0xFF);
					e--;
				}

				if (j == buffer.length)
				{
					stream.write(buffer);
					j = 0;
				}
			}

			i = 0;
			s = values.length;
			while (s > 0)
			{
				int e = MathUtil.min(s, buffer.length - j);
				s -= e;
				while (e > 0)
				{
					buffer[j++] = (byte)((values[i++] >> 8) & 0xFF);
					e--;
				}

				if (j == buffer.length)
				{
					stream.write(buffer);
					j = 0;
				}
			}

			i = 0;
			s = values.length;
			while (s > 0)
			{
				int e = MathUtil.min(s, buffer.length - j);
				s -= e;
				while (e > 0)
				{
					buffer[j++] = (byte)((values[i++] >> 16) & 0xFF);
					e--;
				}

				if (j == buffer.length)
				{
					stream.write(buffer);
					j = 0;
				}
			}

			// Writes what remains after the last plane; nothing remains when the total is a
			// multiple of the buffer length.
			stream.write(buffer, 0, j);
		}
	}
}
