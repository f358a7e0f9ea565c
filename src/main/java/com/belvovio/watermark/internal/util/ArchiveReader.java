package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.ImageStream;

import java.io.IOException;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public final class ArchiveReader extends ArchiveReaderBase
{
	private ArchiveReaderBase delegate;

    public ArchiveReader(ImageStream stream) throws Exception {
    	// The zip probe reads through the stream, so the position is restored before the chosen
    	// reader starts.
    	long origPos = stream.getPosition();
    	boolean isZip = isZipFile(stream);
    	stream.seek(origPos);
    	delegate = isZip ? new ZipArchiveReader(stream) : new PlainArchiveReader(stream);
	}
    
    private static boolean isZipFile(ImageStream stream) throws Exception {
    	try {
    		ZipInputStream zipin = new ZipInputStream(new StreamInputAdapter(stream));
    		// Walks every entry. Data without a first entry (no local file header) or a ZipException
    		// on the way marks the data as not a zip; other exceptions propagate.
    		if (zipin.getNextEntry() == null)
    			return false;
    		while (null != zipin.getNextEntry()) {;}
    		return true;
    	} catch (ZipException exception) {
    		return false;
    	}
	}

    @Override
    public final boolean nextEntry() throws Exception {
		return delegate.nextEntry();
	}

    @Override
    public final String getEntryName() {
		return delegate.getEntryName();
	}

    @Override
    public final void extractTo(ImageStream stream) throws Exception {
    	delegate.extractTo(stream);
	}

    @Override
    public final void close() throws IOException {
    	delegate.close();
	}
}
