package com.belvovio.watermark.internal.common.media.imaging.support.gifio;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.common.media.imaging.ByteSource;

import java.io.ByteArrayOutputStream;

/**
 * The table-based image data of a GIF image (GIF89a, 22 and Appendix F): the data sub-blocks that
 * start at a position of the stream, their variable-length LZW codes, and the colour table the
 * decoded indices look up. Interlaced images keep their rows in the four passes of GIF89a
 * Appendix E.
 */
public class GifImageDataStream {
    private static final int MAX_CODES = 4096;

    private final Stream stream;
    private final long startPosition;
    private final boolean interlaced;
    private final ByteSource colors;
    private final int width;
    private final int height;
    private final int lzwMinimumCodeSize;

    public GifImageDataStream(Stream stream, long startPosition, boolean interlaced, ByteSource colors, int width,
            int height, int lzwMinimumCodeSize) {
        this.stream = stream;
        this.startPosition = startPosition;
        this.interlaced = interlaced;
        this.colors = colors;
        this.width = width;
        this.height = height;
        this.lzwMinimumCodeSize = lzwMinimumCodeSize;
    }

    public boolean isInterlaced() {
        return interlaced;
    }

    public int getLzwMinimumCodeSize() {
        return lzwMinimumCodeSize;
    }

    /**
     * The data sub-blocks as they stand, each length byte included, through the zero-length
     * terminator (or the end of the stream). The stream's position is kept.
     */
    public byte[] readRawData() {
        long position = stream.getPosition();
        try {
            stream.seek(startPosition, 0);
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            int size;
            while ((size = stream.readByte()) > 0) {
                raw.write(size);
                byte[] block = new byte[size];
                int read = stream.read(block, 0, size);
                if (read <= 0) {
                    break;
                }
                raw.write(block, 0, read);
                if (read < size) {
                    break;
                }
            }
            raw.write(0);
            return raw.toByteArray();
        } finally {
            stream.seek(position, 0);
        }
    }

    /**
     * The image's pixels as ARGB, row by row in display order: the codes decoded from the raw
     * data, each index looked up in the colour table (an index past its end gives transparent
     * black), and pixels the data doesn't reach left transparent black.
     */
    public int[] readPixels(byte[] rawData) {
        byte[] indices = decodeIndices(rawData);
        int[] pixels = new int[width * height];
        int entries = colors.getLength() / 3;
        for (int pass = 0, row = 0, source = 0; source < height; source++) {
            int target = source;
            if (interlaced) {
                // Passes start at rows 0, 4, 2, 1 and step 8, 8, 4, 2.
                while (row >= height) {
                    pass++;
                    row = pass == 1 ? 4 : pass == 2 ? 2 : 1;
                }
                target = row;
                row += pass == 0 || pass == 1 ? 8 : pass == 2 ? 4 : 2;
            }
            for (int x = 0; x < width; x++) {
                int index = indices[source * width + x] & 0xFF;
                if (index < entries) {
                    pixels[target * width + x] = 0xFF000000 | colors.get(3 * index) << 16
                            | colors.get(3 * index + 1) << 8 | colors.get(3 * index + 2);
                }
            }
        }
        return pixels;
    }

    private byte[] decodeIndices(byte[] rawData) {
        byte[] output = new byte[width * height];
        int clearCode = 1 << lzwMinimumCodeSize;
        int endCode = clearCode + 1;
        short[] prefix = new short[MAX_CODES];
        byte[] suffix = new byte[MAX_CODES];
        byte[] stack = new byte[MAX_CODES + 1];
        for (int i = 0; i < clearCode && i < MAX_CODES; i++) {
            suffix[i] = (byte) i;
        }
        int codeSize = lzwMinimumCodeSize + 1;
        int nextCode = clearCode + 2;
        int previous = -1;
        int first = 0;
        int bits = 0;
        int accumulator = 0;
        int written = 0;
        int offset = 0;
        int blockEnd = 0;
        while (written < output.length) {
            while (bits < codeSize) {
                if (offset >= blockEnd) {
                    if (offset >= rawData.length || (rawData[offset] & 0xFF) == 0) {
                        return output;
                    }
                    blockEnd = offset + 1 + (rawData[offset] & 0xFF);
                    offset++;
                    if (blockEnd > rawData.length) {
                        blockEnd = rawData.length;
                    }
                    continue;
                }
                accumulator |= (rawData[offset++] & 0xFF) << bits;
                bits += 8;
            }
            int code = accumulator & ((1 << codeSize) - 1);
            accumulator >>>= codeSize;
            bits -= codeSize;
            if (code == clearCode) {
                codeSize = lzwMinimumCodeSize + 1;
                nextCode = clearCode + 2;
                previous = -1;
                continue;
            }
            if (code == endCode) {
                break;
            }
            if (previous == -1) {
                if (code >= clearCode) {
                    break;
                }
                output[written++] = suffix[code];
                previous = code;
                first = code;
                continue;
            }
            int current = code;
            int top = 0;
            if (code >= nextCode) {
                if (code > nextCode) {
                    break;
                }
                stack[top++] = (byte) first;
                code = previous;
            }
            while (code >= clearCode) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xFF;
            stack[top++] = (byte) first;
            if (nextCode < MAX_CODES) {
                prefix[nextCode] = (short) previous;
                suffix[nextCode] = (byte) first;
                nextCode++;
                if (nextCode == 1 << codeSize && codeSize < 12) {
                    codeSize++;
                }
            }
            previous = current;
            while (top > 0 && written < output.length) {
                output[written++] = stack[--top];
            }
        }
        return output;
    }
}
