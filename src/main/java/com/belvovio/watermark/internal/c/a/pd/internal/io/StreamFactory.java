package com.belvovio.watermark.internal.c.a.pd.internal.io;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.io.FileStream;

import java.io.File;
import java.io.IOException;

/**
 * Makes the streams a buffer falls back to when its data cannot be held in memory: a temporary
 * file, deleted when the program ends.
 */
public final class StreamFactory {
    private static final int CREATE = 2;
    private static final int READ_WRITE = 3;

    private StreamFactory() {
    }

    /**
     * A new empty stream over a temporary file for about the given number of bytes.
     */
    public static DataStream create(int size) {
        try {
            File file = File.createTempFile("buffer", ".tmp");
            file.deleteOnExit();
            return new DataStream(new FileStream(file.getAbsolutePath(), CREATE, READ_WRITE));
        } catch (IOException e) {
            throw new ImageException("Cannot create a temporary buffer file.", e);
        }
    }
}
