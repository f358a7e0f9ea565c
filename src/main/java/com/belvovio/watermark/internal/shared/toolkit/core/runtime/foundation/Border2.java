package com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation;

import com.belvovio.watermark.internal.util2.StreamWriter;

/** Writes the big-endian fields of a font table to a stream. */
public class Border2 {
    private final StreamWriter writer;

    public Border2(StreamWriter writer) {
        this.writer = writer;
    }

    public void writeUInt16(int value) {
        writer.writeUInt16(value);
    }
}
