package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.gifwriters;

import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Writes the data that follows the header of a GIF extension, ending with the zero-length block
 * terminator. Kind 0 splits the data into sub-blocks of at most 255 bytes, each preceded by its
 * length. Kind 1 is for XMP data, whose bytes (already ending with the XMP magic trailer) are
 * written unsplit.
 */
public abstract class GifDataWriter {
    public static GifDataWriter createWriter(int kind) {
        return kind == 1 ? new RawDataWriter() : new SubBlockWriter();
    }

    public abstract void write(byte[] data, ImageStream stream);

    private static final class SubBlockWriter extends GifDataWriter {
        @Override
        public void write(byte[] data, ImageStream stream) {
            int offset = 0;
            while (offset < data.length) {
                int count = Math.min(255, data.length - offset);
                stream.writeByte((byte) count);
                stream.write(data, offset, count);
                offset += count;
            }
            stream.writeByte((byte) 0);
        }
    }

    private static final class RawDataWriter extends GifDataWriter {
        @Override
        public void write(byte[] data, ImageStream stream) {
            stream.write(data, 0, data.length);
            stream.writeByte((byte) 0);
        }
    }
}
