package com.belvovio.watermark.internal.c.a.s.internal.color;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.ByteArrayOutputStream;

/**
 * The data of an ICC colour profile (ICC.1). Each getStream gives a new stream over that data from
 * its start, so the profile can be loaded more than once.
 */
public class ColorChannel {
    private final byte[] data;

    /**
     * Takes the profile from the stream's position to its end.
     */
    public ColorChannel(Stream stream) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, count);
        }
        this.data = bytes.toByteArray();
    }

    public ColorChannel(byte[] data) {
        this.data = data;
    }

    public Stream getStream() {
        return new ByteArrayStream(data, false);
    }
}
