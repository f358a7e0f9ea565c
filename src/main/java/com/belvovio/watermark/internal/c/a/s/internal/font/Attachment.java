/*
 * Compresses a whole array in one call. All input is set and finished before any output is drained
 * in 4096-byte pieces until the deflater reports finished. The finally block releases the deflater
 * even when writing fails.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * Compresses data with deflate (RFC 1951, in the zlib wrapper of RFC 1950).
 */
class Attachment
{
	public final byte[] deflate(byte[] data)
	{
		Deflater deflater = new Deflater();
		try
		{
			deflater.setInput(data);
			deflater.finish();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			while (!deflater.finished())
			{
				int n = deflater.deflate(buffer);
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
		finally
		{
			deflater.end();
		}
	}
}
