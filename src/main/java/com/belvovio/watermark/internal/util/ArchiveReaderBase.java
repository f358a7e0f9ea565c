/*
 * Abstract reader for archive entries: callers step through entries with nextEntry, then read the
 * current entry's name and bytes; subclasses supply those steps, and close does nothing unless
 * overridden.
 */
package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.io.IOException;

abstract class ArchiveReaderBase
{
	public abstract boolean nextEntry() throws Exception;

    public abstract String getEntryName();

    public MemoryStream readAll() throws Exception {
    	// Extracts the current entry into memory, then rewinds so the caller reads it from the
    	// start.
    	MemoryStream memstream = new MemoryStream();
    	extractTo(memstream);
    	memstream.seek(0, 0);
    	return memstream;
    }

    public abstract void extractTo(ImageStream stream) throws Exception;

    public void dispose() throws IOException {
        close();
    }

    public void close() throws IOException {}
}
