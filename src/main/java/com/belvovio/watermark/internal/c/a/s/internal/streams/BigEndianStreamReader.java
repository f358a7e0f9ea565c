package com.belvovio.watermark.internal.c.a.s.internal.streams;

import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * The big-endian ("MM") kind of ArrayStreamReader: TiffDirectory.writeHeader writes the "MM" byte
 * order mark for a writer of this class. Only the constructor is here so far: no file builds one,
 * and its high-byte-first conversions are not written yet.
 */
public class BigEndianStreamReader extends ArrayStreamReader {
    public BigEndianStreamReader(Stream stream) {
        super(stream);
    }
}
