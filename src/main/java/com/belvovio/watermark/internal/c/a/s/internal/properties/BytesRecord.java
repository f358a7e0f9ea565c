/*
 * Holds an opaque byte payload. parse copies a checked slice of the input, byteSize and readFrom
 * report and write back the same bytes, and playOn registers the array itself with the renderer as
 * an object before the base playback runs.
 */
package com.belvovio.watermark.internal.c.a.s.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.io.IOException;

/**
 * Raw Data.
 */
public final class BytesRecord extends AbstractRecord {

	byte[] data;

	@Override
	public int getRecordType() {
		return 0x00f7;
	}

	@Override
	public int byteSize() {
		return data.length;
	}

	@Override
	public void parse(byte[] buffer, int position, int length) throws RenderException, IOException {
		// Rejects negative values and any slice that would run past the buffer end. Comparing
		// length with buffer.length - position avoids the int overflow that position + length
		// could hit.
		if (length < 0 || position < 0 || position > buffer.length || length > buffer.length - position)
			throw new IOException("Record length " + length + " exceeds available data");
		data = new byte[length];
		for (int i = 0; i < length; i++)
			data[i] = buffer[position + i];		
	}

	@Override
	public int readFrom(byte[] buffer, int position) {
		for (int i = 0; i < data.length; i++)
			buffer[position + i] = data[i];
		return position + data.length;
	}

	@Override
	public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int size) throws RenderException {
		renderer.addObject(data);
		super.playOn(renderer, metafile, size);
	}
}
