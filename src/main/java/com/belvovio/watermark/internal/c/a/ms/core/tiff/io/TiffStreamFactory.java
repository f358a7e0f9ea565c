/*
 * Picks the TIFF stream implementation from a byte-order value: the big-endian subclass for the
 * marked value, and the little-endian base stream for every other value.
 */
package com.belvovio.watermark.internal.c.a.ms.core.tiff.io;

import com.belvovio.watermark.internal.io.ReadableStream;

public class TiffStreamFactory {
	public static TiffLittleEndianStream create(ReadableStream stream, int byteOrder) {
		TiffLittleEndianStream readStream;
		// 19789 is 0x4D4D ("MM"), the big-endian byte order mark
		if (byteOrder == 19789) {
			readStream = new TiffBigEndianStream(stream);
		} else {
			readStream = new TiffLittleEndianStream(stream);
		}
		return readStream;
	}
}
