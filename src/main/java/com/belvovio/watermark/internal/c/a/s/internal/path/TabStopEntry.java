package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * A tab stop of a paragraph's TabStops (MS-PPT 2.9.x TabStop): its position, a signed 16-bit
 * value in master units (eighths of a point), and its type (TextTabTypeEnum: 0 left, 1 centre,
 * 2 right, 3 decimal).
 */
public class TabStopEntry {
    private final short position;
    private final int alignment;

    public TabStopEntry(short position, int alignment) {
        this.position = position;
        this.alignment = alignment;
    }

    public short getPosition() {
        return position;
    }

    public int getAlignment() {
        return alignment;
    }
}
