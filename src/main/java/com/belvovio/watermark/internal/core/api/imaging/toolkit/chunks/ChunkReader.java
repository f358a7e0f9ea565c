/*
 * Reads a bounded byte range from a TiffDataReader into one reusable buffer. The constructor fixes
 * the start position and the end offset of the range. Each readChunk call continues from the
 * current position, so repeated calls walk the range in order until a status of 1 reports that it
 * is used up.
 */
package com.belvovio.watermark.internal.core.api.imaging.toolkit.chunks;

import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.helpers.ContentOperationVisitor;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.helpers.StringPair;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.system.IntFormat;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

public class ChunkReader
{
	private final TiffDataReader source;
	private final byte[] buffer;
	/**
	 * Byte count of the last readChunk call only; it is reset to 0 at the start of every call.
	 */
	private long bytesRead;
	private final long endOffset;
	/**
	 * Absolute read position; it advances only by the bytes actually returned.
	 */
	private long position;

	public ChunkReader(TiffDataReader readingStream, long startPosition, long bytesCount)
	{
		if (readingStream == null) { throw new ArgumentException("stream"); }
		if (bytesCount < 0) { throw new ArgumentOutOfRangeException("bytesCount", "Must be positive number."); }
		this.source = readingStream;
		position = startPosition;
		if (bytesCount == 0)
		{
			buffer = new byte[0];
		}
		else
		{
			buffer= ContentOperationVisitor.allocate(bytesCount);
		}
		endOffset = position + bytesCount;
	}

	public  StringPair readChunk()
	{
		int retCode = 0;
		String error = null;
		bytesRead = 0;
		// buffer - finish, stopping at the end of chunk
		int toRead = (int)MathUtil.min(SystemArray.wrap(buffer).getLongLength(), endOffset - position);
		if (toRead > 0)
		{
			long r = source.readBytes(buffer, 0, position, toRead);
			if (r > 0)
			{
				position += r;
				bytesRead = r;
			}
			else
			{
				error = ErrorCodes.join(new String[] { "Cannot read ", IntFormat.toText(toRead), " bytes from stream." });
				retCode = 2;
			}
		}
		else if (toRead == 0)
		{
			retCode = 1;
			error = "There is no more data to read.";
		}

		// Return values
		StringPair p = new StringPair();
		p.message = error;

		p.status = retCode;
		// Every call returns the same buffer, so callers must take the first length bytes before
		// calling again.
		p.data =buffer;
		p.length = (int)bytesRead;

		return p;
	}

}
