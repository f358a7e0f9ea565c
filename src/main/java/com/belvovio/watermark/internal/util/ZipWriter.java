/*
 * Writes a zip archive to an ImageStream, adding compressed entries from streams or stored entries
 * from byte arrays; finish must be called last to complete the archive.
 */
package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.ImageStream;

import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipWriter
{
	private ZipOutputStream zipOutput;

    public ZipWriter(ImageStream outStream) throws Exception {
    	this.zipOutput = new ZipOutputStream(new StreamOutputAdapter(outStream));
    	// Deflate levels run from 0 to 9, so 5 sits between speed and size.
    	this.zipOutput.setLevel(5);
	}
    
    public final void writeEntry(String name, ImageStream inStream) throws Exception {
    	ZipEntry entry = new ZipEntry(name);
    	zipOutput.putNextEntry(entry);
    	ResolutionUtils.pipeOut(inStream, zipOutput);
    	zipOutput.closeEntry();
	}

    /**
     * ZipOutputStream needs the size, compressed size and CRC of a STORED entry before
     * putNextEntry; without them it throws ZipException.
     */
    public final void writeStoredEntry(String name, byte[] data) throws Exception {
    	ZipEntry entry = new ZipEntry(name);    	
    	entry.setMethod(ZipEntry.STORED);
    	entry.setSize(data.length);
    	entry.setCompressedSize(data.length);
    	CRC32 crc = new CRC32();
    	crc.update(data);
    	entry.setCrc(crc.getValue());
    	zipOutput.putNextEntry(entry);
    	zipOutput.write(data);
    	zipOutput.closeEntry();
	}

    public final void finish() throws Exception {
    	// Writes the central directory without closing the underlying stream.
    	zipOutput.finish();
	}
}
