package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

/**
 * A frame header (T.81 B.2.2): the marker, sample precision, number of lines, samples per line and
 * the components (identifier, sampling factors, quantization table).
 */
public class y {
    /** A component of the frame. */
    public static class Component {
        private final byte id;
        private final int horizontal;
        private final int vertical;
        private final int table;

        Component(byte id, int horizontal, int vertical, int table) {
            this.id = id;
            this.horizontal = horizontal;
            this.vertical = vertical;
            this.table = table;
        }

        /** The component identifier (Ci). */
        public byte try_() {
            return id;
        }

        public int getHorizontalSampling() {
            return horizontal;
        }

        public int getVerticalSampling() {
            return vertical;
        }

        public int getQuantizationTable() {
            return table;
        }
    }

    private final byte marker;
    private byte precision;
    private short lines;
    private short samplesPerLine;
    private Component[] components = new Component[0];

    private y(byte marker) {
        this.marker = marker;
    }

    /** The frame header after the marker given (Lf, P, Y, X, Nf, then Nf components). */
    public static y a(o reader, byte marker) {
        y header = new y(marker);
        int[] value = new int[1];
        reader.do__3(value);
        reader.if__5(value);
        header.precision = (byte) value[0];
        reader.do__3(value);
        header.lines = (short) value[0];
        reader.do__3(value);
        header.samplesPerLine = (short) value[0];
        reader.if__5(value);
        int count = value[0];
        header.components = new Component[count];
        for (int k = 0; k < count; k++) {
            reader.if__5(value);
            byte id = (byte) value[0];
            reader.if__5(value);
            int sampling = value[0];
            reader.if__5(value);
            header.components[k] = new Component(id, sampling >> 4, sampling & 0x0F, value[0]);
        }
        return header;
    }

    public byte getMarker() {
        return marker;
    }

    /** The sample precision (P). */
    public byte do__2() {
        return precision;
    }

    /** The samples per line (X). */
    public short case_() {
        return samplesPerLine;
    }

    /** The number of lines (Y). */
    public short char_() {
        return lines;
    }

    public Component[] eNN() {
        return components;
    }
}
