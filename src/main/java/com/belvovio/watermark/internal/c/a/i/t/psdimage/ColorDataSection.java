/*
 * Reads and writes a length-prefixed block of color data: read takes a 4-byte big-endian length
 * and then exactly that many bytes from the stream, and write emits the same layout from the
 * stored array, so a section read and written back keeps its byte layout. The data array is never
 * null, because setData turns null into an empty array and read builds its result through setData.
 */
package com.belvovio.watermark.internal.c.a.i.t.psdimage;

import java.io.ByteArrayOutputStream;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

/**
 Represents the PSD ColorData section.
*/
public class ColorDataSection {
    /**
     Gets the color data. Setting null stores an empty array.
     
     @return The color data.
    */
    private byte[] data = new byte[0];
    public byte[] getData() {
        return data;
    }
    public void setData(byte[] value) {
        if (value != null) {
            data = value;
        } else {
            data = new byte[0];
        }
    }

    public ColorDataSection() {
    }

    public static ColorDataSection read(Stream stream) {
        if (stream == null) {
            throw new ArgumentException("stream");
        }

        ColorDataSection colorData = new ColorDataSection();

        // A 4-byte big-endian length followed by the color data itself
        byte[] bytes = new byte[4];
        if (stream.read(bytes) != 4)
            throw new ImageFormatException("Cannot read ColorData section. There is not enough bytes to read from.");
        int length = BigEndianConverter.readInt(bytes, 0);
        // Zero is accepted and yields an empty array with the loop skipped; only a negative value,
        // such as one with its high bit set, is rejected.
        if (length < 0)
            throw new ImageFormatException("Cannot read ColorData section. The section length is invalid.");
        // The buffer is capped at 81920 bytes, so the declared length bounds the loop rather than
        // sizing one large allocation; for a length of 100000 the loop reads 81920 bytes, then
        // 18080 into a fresh array of exactly that size.
        int chunkSize = Math.min(length, 81920);
        ByteArrayOutputStream data = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int toRead = Math.min(remaining, chunk.length);
            byte[] part = toRead == chunk.length ? chunk : new byte[toRead];
            // Any short read, even in the middle of the data, fails the whole section instead of
            // keeping partial data.
            if (stream.read(part) != toRead)
                throw new ImageFormatException("Cannot read ColorData section. There is not enough bytes to read from.");
            data.write(part, 0, toRead);
            remaining -= toRead;
        }
        colorData.setData(data.toByteArray());
        return colorData;
    }

    public void write(Stream stream) {
        if (stream == null) {
            throw new ArgumentException("stream");
        }

        // The length is taken from the current array, so it always matches the bytes written next.
        stream.write(BigEndianConverter.getBytes(data.length));
        stream.write(data);
    }

}
