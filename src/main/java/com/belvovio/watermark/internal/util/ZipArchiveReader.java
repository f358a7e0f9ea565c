/*
 * Reads a zip archive one entry at a time through ZipInputStream over an adapted ImageStream;
 * nextEntry must return true before the name or the bytes of an entry are read.
 */
package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.ImageStream;

import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class ZipArchiveReader extends ArchiveReaderBase
{
	private ZipInputStream zipStream;
    private ZipEntry currentEntry;

    ZipArchiveReader(ImageStream stream) throws Exception {
    	this.zipStream = new ZipInputStream(new StreamInputAdapter(stream));
	}
    
    @Override
	public final boolean nextEntry() throws Exception {
		// Moving on also closes the previous entry; at the end the current entry becomes null.
		return (null != (currentEntry = this.zipStream.getNextEntry()));
	}

    @Override
	public final String getEntryName() {
		return currentEntry.getName();
	}

    @Override
	public final void extractTo(ImageStream stream) throws Exception {
    	// ZipInputStream stops reading at the end of the current entry, so only that entry's bytes
    	// are copied.
    	ResolutionUtils.pipeInto(this.zipStream, stream);
	}
}
