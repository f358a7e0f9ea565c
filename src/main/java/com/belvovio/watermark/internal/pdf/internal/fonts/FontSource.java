package com.belvovio.watermark.internal.pdf.internal.fonts;

/**
 * A request to read a font: its number and the files it is read from, in order.
 */
public final class FontSource {
    private final int id;
    private final ByteSource[] streams;

    public FontSource(int id, ByteSource... streams) {
        this.id = id;
        this.streams = streams == null ? new ByteSource[0] : streams;
    }

    public int getId() {
        return id;
    }

    public ByteSource[] getStreams() {
        return streams;
    }
}
