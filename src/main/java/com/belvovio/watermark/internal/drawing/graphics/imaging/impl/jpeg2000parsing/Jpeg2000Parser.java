package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.jpeg2000parsing;

import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Reader;
import com.belvovio.watermark.internal.drawing.graphics.imaging.codecs.errors.Jpeg2000Exception;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * A JPEG 2000 parser: the format of the data (ISO/IEC 15444-1 annex I: a JP2 file starts with the
 * signature box; annex A: a codestream with SOC and SIZ) and the codestream reader over it.
 */
public class Jpeg2000Parser {
    private static final byte[] JP2_SIGNATURE = {0, 0, 0, 0x0C, 0x6A, 0x50, 0x20, 0x20, 0x0D, 0x0A, (byte) 0x87, 0x0A};

    private final ImageStream stream;
    private final Reader reader = new Reader();

    public Jpeg2000Parser(ImageStream stream) {
        this.stream = stream;
    }

    public ImageStream getStream() {
        return stream;
    }

    public Reader getReader() {
        return reader;
    }

    /**
     * Reads the format: 1 for a JP2 file, 0 for a bare codestream. When rewind is set, the stream
     * goes back to where it stood.
     */
    public static void readFormat(ImageStream stream, boolean rewind, int[] format) {
        long position = stream.getPosition();
        byte[] head = new byte[JP2_SIGNATURE.length];
        int count = stream.read(head, 0, head.length);
        if (rewind) {
            stream.setPosition(position);
        }
        if (count == head.length && java.util.Arrays.equals(head, JP2_SIGNATURE)) {
            format[0] = 1;
        } else if (count >= 4 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0x4F
                && (head[2] & 0xFF) == 0xFF && (head[3] & 0xFF) == 0x51) {
            format[0] = 0;
        } else {
            throw new Jpeg2000Exception("Unknown JPEG 2000 format");
        }
    }
}
