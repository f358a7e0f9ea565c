package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.io.MemoryStream;

import java.io.ByteArrayOutputStream;

/**
 * Decodes a compressed stream of a binary diagram: LZSS with a 4096-byte window. Each flag byte
 * tells, from its lowest bit on, for the next eight items whether the item is a literal byte (bit
 * set) or a two-byte reference (bit clear): 12 bits of window position (the low byte, then the
 * high nibble of the second byte) and 4 bits of length less 3; the window starts at position
 * 4078, filled with zeros.
 */
class StreamDecoder {
    byte[] decode(MemoryStream stream) throws Exception {
        byte[] input = readAll(stream);
        byte[] window = new byte[4096];
        int windowPos = 4078;
        ByteArrayOutputStream output = new ByteArrayOutputStream(input.length * 2);
        int i = 0;
        while (i < input.length) {
            int flags = input[i++] & 0xFF;
            for (int bit = 0; bit < 8 && i < input.length; bit++) {
                if ((flags & (1 << bit)) != 0) {
                    byte b = input[i++];
                    output.write(b);
                    window[windowPos] = b;
                    windowPos = (windowPos + 1) & 0xFFF;
                } else {
                    if (i + 1 >= input.length) {
                        i = input.length;
                        break;
                    }
                    int low = input[i++] & 0xFF;
                    int high = input[i++] & 0xFF;
                    int position = low | ((high & 0xF0) << 4);
                    int length = (high & 0x0F) + 3;
                    for (int k = 0; k < length; k++) {
                        byte b = window[(position + k) & 0xFFF];
                        output.write(b);
                        window[windowPos] = b;
                        windowPos = (windowPos + 1) & 0xFFF;
                    }
                }
            }
        }
        return output.toByteArray();
    }

    private static byte[] readAll(MemoryStream stream) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int read;
        while ((read = stream.read(chunk, 0, chunk.length)) > 0) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toByteArray();
    }
}
