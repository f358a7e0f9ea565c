/*
 * Base for metafile records. Subclasses parse a payload with read, report its length through
 * getDataSize and write it back through readFrom or writeTo, while getSize adds the 8-byte header.
 * Playback goes through playOn, which switches the context to EMF mode and then calls process, a
 * no-op unless overridden.
 */
package com.belvovio.watermark.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

import java.io.IOException;

public abstract class Record implements MetafileRecord {
	
	public abstract void read(byte[] data, int index, int size) throws RenderException, IOException;
	
	public abstract int getDataSize();

	/**
	 * Writes the payload at offset and returns the offset after it. A record writes through one of
	 * readFrom and writeTo; the other hands over to it.
	 */
	public int writeTo(byte[] data, int offset) {
		return readFrom(data, offset);
	}

	@Override
	public int readFrom(byte[] data, int offset) {
		return writeTo(data, offset);
	}

	@Override
	public int getSize() {
		return 8 + getDataSize();
	}
	
	@Override
	public void playOn (GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
		// The cast requires the renderer to be a MetafileContext; any other renderer raises
		// ClassCastException.
		MetafileContext context = (MetafileContext) renderer;
		context.useEmfMode();
		process(context, metafile, flags);
	}
	
	protected void process (MetafileContext renderer, Metafile metafile, int flags) throws RenderException {
	}
}
