package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.DataStream;

/** Reads a device-independent bitmap (header, colour table, pixels) from a stream, little-endian. */
public class DeflateStream extends LittleEndianReader {
    public DeflateStream(DataStream stream) {
        super(stream);
    }
}
