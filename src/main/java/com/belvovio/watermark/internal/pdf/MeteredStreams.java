/*
 * Converts a stream's length from bytes to megabytes (divided by 1024*1024, so 3145728 bytes gives
 * 3.0) and hands it to MeteringService. A null stream is skipped, and runtime failures are printed
 * instead of thrown.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.vendor.engine.pdf.internal.ms.System.Console;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

class MeteredStreams {
	static void recordStreamSize(Stream stream) {
		try {
			if (stream != null) {
				double streamSize = ((double)stream.getLength()) / (1024.0d * 1024.0d);

				MeteringService.getInstance().recordSize(streamSize);
			}
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			Console.writeLine(Strings.concat(new String[]{"Unable to count metered size ", ex.getMessage()}));
		}
	}
}
