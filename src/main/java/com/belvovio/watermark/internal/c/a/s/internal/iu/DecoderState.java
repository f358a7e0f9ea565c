package com.belvovio.watermark.internal.c.a.s.internal.iu;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.o;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.y;

/** The state of a JPEG decoder: its segment reader, options, frame header and the ICC profile data. */
public class DecoderState {
    private o reader;
    private com.belvovio.watermark.internal.c.a.s.internal.jg.a options;
    private Stream profileData = new com.belvovio.watermark.internal.c.a.s.internal.io.i();
    private y frame;

    void setReader(o value) {
        reader = value;
    }

    /** The segment reader. */
    public o eNJ() {
        return reader;
    }

    /** The options with the colour type. */
    public void a(com.belvovio.watermark.internal.c.a.s.internal.jg.a value) {
        options = value;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.jg.a getOptions() {
        return options;
    }

    /** The stream the ICC profile data are gathered in. */
    public void c(Stream value) {
        profileData = value;
    }

    public Stream euY() {
        return profileData;
    }

    public void a(y value) {
        frame = value;
    }

    public y getFrame() {
        return frame;
    }
}
