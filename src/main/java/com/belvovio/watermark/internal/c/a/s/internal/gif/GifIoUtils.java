package com.belvovio.watermark.internal.c.a.s.internal.gif;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.chart.layout.internal.util.ArrayOps;
import com.belvovio.watermark.internal.c.a.s.internal.errors.ImagingException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorHelper;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class GifIoUtils {
    public static Palette readPalette(SubStream stream, int palSize) {
        if (stream == null)
            throw new ArgumentNullException("stream");
        if (palSize <= 0)
            throw new NotSupportedException("palSize");

        // Three bytes per entry, in R, G, B order; for example, 256 entries need 768 bytes.
        int cnt = 3 * palSize;
        int[] pal = ArrayOps.newIntArray(palSize);
        byte[] buff = new byte[cnt];
        // A short read fails as a whole; no partial palette is returned.
        if (cnt != stream.readBytes(buff)) {
            throw new ImagingException("Cannot load palette. Not enough bytes to read from the stream.");
        }

        // Masking with 0xff turns signed Java bytes into 0..255 before the color is built.
        for (int i = 0; i < palSize; i++)
            pal[i] = ColorHelper.toArgb(ColorHelper.fromRgb(
                    buff[3 * i] & 0xff, buff[3 * i + 1] & 0xff, buff[3 * i + 2] & 0xff));

        return new com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette(pal);
    }

    public static void writePalette(SubStream stream, Palette pal) {
        if (stream == null)
            throw new ArgumentNullException("stream");
        if (pal == null)
            throw new ArgumentNullException("palette");

        int[] entries = pal.getEntries();
        byte[] buff = new byte[entries.length * 3];
        byte r;
        byte g;
        byte b;
        int pos = 0;
        for (int i = 0; i < entries.length; i++) {
            int clr = entries[i];

            // get bytes of each color component
            r = (byte) ((clr >> 16) & 0xff);
            g = (byte) ((clr >> 8) & 0xff);
            b = (byte) ((clr) & 0xff);

            // write to buffer
            buff[pos++] = r;
            buff[pos++] = g;
            buff[pos++] = b;
        }
        // write palette data to stream
        stream.writeBytes(buff);
    }

    public static byte[] readBytes(SubStream streamContainer, int count) {
        if (streamContainer == null)
            throw new ArgumentNullException("streamContainer");

        byte[] data = new byte[count];
        // Anything other than exactly count bytes is treated as a failure.
        if (streamContainer.readBytes(data) != count) {
            throw new ImagingException("Cannot load data. There is not enough bytes to read from stream.");
        }
        return data;
    }

    public static void writeSubBlocks(byte[] data, Stream stream) {
        // write block contents
        if (null != data) {
            // Data is split into chunks of at most 255 bytes, since each size is one byte. For
            // example, 600 bytes are written as 255, 255 and 90, followed by the 0 terminator.
            // Null data writes only the terminator.
            for (int i = 0; i < ArrayUtil.wrap(data).length(); ) {
                // write "subblock size" byte
                int subBlockSize = MathUtils.minInt(255, ArrayUtil.wrap(data).length() - i);
                stream.writeByte((byte) subBlockSize);
                // write byte of that subblock size
                stream.write(data, i, subBlockSize);
                i += subBlockSize;
            }
        }
        // write block terminating byte
        stream.writeByte((byte) 0);
    }

    public static byte[] readExtensionData(SubStream streamContainer) {
        return readSubBlocks(streamContainer.getBaseStream());
    }

    // Method to load subblocks sequence from stream and join all the bytes in the
    // one array
    public static byte[] readSubBlocks(Stream stream) {
        // Two passes: the first sums the sub-block sizes, then the stream is seeked back here to
        // copy them.
        long startPos = stream.getPosition();
        // read subblocks from the stream to count total bytes length
        int blockSize = stream.readByte();
        int totalLength = 0;
        while (blockSize != 0) {
            // At end of stream this returns a one-byte array holding 0 rather than throwing.
            if (blockSize == -1) {
                return new byte[] {0};
            }
            totalLength += blockSize;
            // seek relative to the current position
            stream.seek(blockSize, 1);
            blockSize = stream.readByte();
        }
        // create result byte array with total data length
        byte[] data = new byte[totalLength];
        // join all the subblocks in array (seek from the beginning)
        stream.seek(startPos, 0);

        int pos = 0;
        while (pos < totalLength) {
            // read subblock size, and subblock contents
            int size = stream.readByte();
            // Guards against a size that overruns the length totalled in the first pass.
            if (size <= 0 || size > totalLength - pos) {
                throw new ImagingException("Cannot load application data. There is not enough bytes to read from stream.");
            }
            int bytesRead = stream.read(data, pos, size);
            if (bytesRead != size) {
                throw new ImagingException("Cannot load application data. There is not enough bytes to read from stream.");
            }
            pos += bytesRead;
        }
        // Consumes the zero-size terminator so the stream is left after the block.
        stream.readByte(); // subblocks ends with block with size 0 - skip this block as it
        // indicates block end
        return data;
    }
}
