package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * Writes the big-endian data types of an OpenType table (OpenType specification, "Data types")
 * to a stream: a float as Fixed (16.16), an int as uint16.
 */
public class TableWriter implements Disposable {
    private MemoryStream stream;
    private final boolean leaveOpen;

    public TableWriter(MemoryStream stream, boolean leaveOpen) {
        this.stream = stream;
        this.leaveOpen = leaveOpen;
    }

    public void write(float value) {
        int fixed = Math.round(value * 65536.0f);
        stream.write(new byte[]{(byte) (fixed >>> 24), (byte) (fixed >>> 16), (byte) (fixed >>> 8), (byte) fixed}, 0, 4);
    }

    public void write(int value) {
        stream.write(new byte[]{(byte) (value >>> 8), (byte) value}, 0, 2);
    }

    /**
     * Ends the writing; the stream is closed too unless it was to be left open.
     */
    public void dispose() {
        if (stream != null && !leaveOpen) {
            stream.dispose();
        }
        stream = null;
    }
}
