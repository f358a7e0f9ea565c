package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts;

/**
 * The parts of a JPEG stream that the decoding stages read: the frame header and the tables.
 */
public class ObjectList {
    private final Frame frame;
    private final Tables tables;

    public ObjectList(Frame frame, Tables tables) {
        this.frame = frame;
        this.tables = tables;
    }

    public Frame getFrame() {
        return frame;
    }

    public Tables getTables() {
        return tables;
    }
}
