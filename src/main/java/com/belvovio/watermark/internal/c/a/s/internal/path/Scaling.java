/*
 * Holds a horizontal and a vertical ratio, each starting as Ratio(1, 1), and reads or writes them
 * x first, then y.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * A scaling (MS-PPT 2.12.7 ScalingStruct): the horizontal and then the vertical ratio, 16 bytes.
 */
public class Scaling {
    private Ratio x = new Ratio(1, 1);
    private Ratio y = new Ratio(1, 1);

    public void setX(Ratio value) {
        this.x = value;
    }

    public void setY(Ratio value) {
        this.y = value;
    }

    /**
     * Replaces both ratios with new ones filled from the reader, so any values set earlier through
     * setX or setY are dropped.
     */
    void read(BinaryReader reader) {
        this.x = new Ratio();
        this.x.read(reader);
        this.y = new Ratio();
        this.y.read(reader);
    }

    void write(BinaryWriter writer) {
        this.x.write(writer);
        this.y.write(writer);
    }
}
