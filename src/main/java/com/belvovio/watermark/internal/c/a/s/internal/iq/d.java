package com.belvovio.watermark.internal.c.a.s.internal.iq;

import com.belvovio.watermark.internal.c.a.s.internal.jpeg.o;

/**
 * An Adobe APP14 segment (Adobe Technical Note 5116): "Adobe", version, two flag words and the
 * colour transform (0 none: RGB or CMYK; 1 YCbCr; 2 YCCK).
 */
public class d {
    private byte transform;

    /** Reads an APP14 segment after its marker. */
    public static d b(o reader) {
        int[] value = new int[1];
        reader.do__3(value);
        int length = value[0] - 2;
        if (length < 0) {
            throw new com.belvovio.watermark.internal.c.a.s.internal.ig.b("Cannot parse file.",
                    new com.belvovio.watermark.internal.c.a.s.internal.ig.d("Not enough data in stream."));
        }
        byte[] payload = new byte[length];
        int read = reader.do__4(payload, length);
        d header = new d();
        if (read >= 12 && payload[0] == 'A' && payload[1] == 'd' && payload[2] == 'o' && payload[3] == 'b' && payload[4] == 'e') {
            header.transform = payload[11];
        }
        return header;
    }

    /** The colour transform code. */
    public byte for_() {
        return transform;
    }
}
