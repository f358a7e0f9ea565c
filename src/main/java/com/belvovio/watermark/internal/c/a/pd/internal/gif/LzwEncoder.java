package com.belvovio.watermark.internal.c.a.pd.internal.gif;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The variable-length LZW of GIF image data (GIF89a, appendix F): the minimum code size byte, then
 * the codes packed least significant bit first in data sub-blocks of up to 255 bytes, ending with
 * an empty sub-block. A clear code starts the data and is written again when the table reaches
 * 4096 codes; the end-of-information code ends it.
 */
public final class LzwEncoder {
    private static final int MAX_CODES = 4096;

    private LzwEncoder() {
    }

    /**
     * The encoded data of the indices (each below 2 to the power of the minimum code size, which is
     * from 2 to 8).
     */
    public static byte[] encode(byte[] indices, int minCodeSize) {
        if (minCodeSize < 2 || minCodeSize > 8) {
            throw new IllegalArgumentException("The LZW minimum code size must be from 2 to 8.");
        }
        int clearCode = 1 << minCodeSize;
        int endCode = clearCode + 1;
        BitPacker out = new BitPacker();
        Map<Integer, Integer> table = new HashMap<Integer, Integer>();
        int codeSize = minCodeSize + 1;
        int nextCode = endCode + 1;
        out.write(clearCode, codeSize);
        if (indices.length > 0) {
            int prefix = indices[0] & 0xFF;
            for (int i = 1; i < indices.length; i++) {
                int k = indices[i] & 0xFF;
                int key = (prefix << 8) | k;
                Integer code = table.get(key);
                if (code != null) {
                    prefix = code;
                    continue;
                }
                out.write(prefix, codeSize);
                if (nextCode < MAX_CODES) {
                    // A code whose value needs the next width widens the codes that follow it.
                    if (nextCode == (1 << codeSize) && codeSize < 12) {
                        codeSize++;
                    }
                    table.put(key, nextCode++);
                } else {
                    out.write(clearCode, codeSize);
                    table.clear();
                    codeSize = minCodeSize + 1;
                    nextCode = endCode + 1;
                }
                prefix = k;
            }
            out.write(prefix, codeSize);
        }
        out.write(endCode, codeSize);
        byte[] packed = out.toByteArray();

        ByteArrayOutputStream result = new ByteArrayOutputStream(packed.length + packed.length / 255 + 3);
        result.write(minCodeSize);
        for (int offset = 0; offset < packed.length; offset += 255) {
            int count = Math.min(255, packed.length - offset);
            result.write(count);
            result.write(packed, offset, count);
        }
        result.write(0);
        return result.toByteArray();
    }

    private static final class BitPacker {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int buffer;
        private int bits;

        void write(int code, int size) {
            this.buffer |= code << this.bits;
            this.bits += size;
            while (this.bits >= 8) {
                this.bytes.write(this.buffer & 0xFF);
                this.buffer >>>= 8;
                this.bits -= 8;
            }
        }

        byte[] toByteArray() {
            if (this.bits > 0) {
                this.bytes.write(this.buffer & 0xFF);
                this.buffer = 0;
                this.bits = 0;
            }
            return this.bytes.toByteArray();
        }
    }
}
