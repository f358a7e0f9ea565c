package com.belvovio.watermark.internal.imageloaders;

import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Checks that a stream starts with an EMF header record (MS-EMF 2.3.4.2 EMR_HEADER): record type
 * 1, and the signature " EMF" (0x464D4520) at byte 40.
 */
public class EmfHeaderValidator {
    private final ImageStream stream;

    public EmfHeaderValidator(ImageStream stream) {
        this.stream = stream;
    }

    /**
     * Whether the bytes at the stream's position are an EMF header; reads 44 bytes.
     */
    public boolean isValid() {
        byte[] header = new byte[44];
        int read = 0;
        while (read < header.length) {
            int count = this.stream.read(header, read, header.length - read);
            if (count <= 0) {
                return false;
            }
            read += count;
        }
        return readInt(header, 0) == 1 && readInt(header, 40) == 0x464D4520;
    }

    private static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
    }
}
