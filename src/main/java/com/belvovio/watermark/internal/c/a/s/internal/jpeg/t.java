package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.M;

/** The segment reader over the stream a JPEG image is loaded from. */
public class t extends o {
    public t(M stream) {
        super(stream);
    }
}
