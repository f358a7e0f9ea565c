package com.belvovio.watermark.internal.c.a.s.internal.iq;

import com.belvovio.watermark.internal.c.a.s.internal.io.i;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.o;

/**
 * The ICC profile of APP2 segments (ICC.1 B.4): each segment "ICC_PROFILE\0", its sequence number
 * and count, then its part of the profile; the parts are gathered in order of arrival.
 */
public class b {
    private static final byte[] TAG = {'I', 'C', 'C', '_', 'P', 'R', 'O', 'F', 'I', 'L', 'E', 0};
    private final i data = new i();

    /** The stream the profile's parts are gathered in. */
    public i dJd() {
        return data;
    }

    /** Reads an APP2 segment after its marker; one that holds no profile part is skipped. */
    public void a(o reader) {
        int[] value = new int[1];
        reader.do__3(value);
        int length = value[0] - 2;
        if (length < 0) {
            throw new com.belvovio.watermark.internal.c.a.s.internal.ig.b("Cannot parse file.",
                    new com.belvovio.watermark.internal.c.a.s.internal.ig.d("Not enough data in stream."));
        }
        byte[] payload = new byte[length];
        int read = reader.do__4(payload, length);
        if (read < TAG.length + 2) {
            return;
        }
        for (int k = 0; k < TAG.length; k++) {
            if (payload[k] != TAG[k]) {
                return;
            }
        }
        int start = TAG.length + 2;
        data.write(payload, start, read - start);
    }
}
