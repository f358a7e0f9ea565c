package com.belvovio.watermark.internal.c.a.s.internal.iu;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.r;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.t;

/**
 * A JPEG decoder as the marker walk sets it up: its state (reader, options, frame, profile data),
 * the stream offset the image starts at, the colour mode, the row buffer and the output settings.
 */
public class d {
    private final DecoderState state = new DecoderState();
    private final OutputSettings output = new OutputSettings();
    private long start;
    private int colorMode;
    private r rows;

    /** The segment reader over the image's stream. */
    public void a(t reader) {
        state.setReader(reader);
    }

    public DecoderState eOa() {
        return state;
    }

    public OutputSettings eOc() {
        return output;
    }

    /** The offset the image starts at. */
    public void do__4(long value) {
        start = value;
    }

    public long getStart() {
        return start;
    }

    public void do__3(int value) {
        colorMode = value;
    }

    public int getColorMode() {
        return colorMode;
    }

    public void a(r value) {
        rows = value;
    }

    public r getRows() {
        return rows;
    }
}
