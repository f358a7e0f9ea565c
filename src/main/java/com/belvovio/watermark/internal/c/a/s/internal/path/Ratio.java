/*
 * Holds a ratio as two signed 32-bit integers, numerator then denominator; read and write use that
 * same order, so the struct takes 8 bytes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * A ratio (MS-PPT 2.12.6 RatioStruct): a signed 32-bit numerator and denominator.
 */
public class Ratio {
    private int numerator;
    private int denominator;

    /**
     * Leaves both values 0 until read fills them.
     */
    Ratio() {
    }

    public Ratio(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    void read(BinaryReader reader) {
        this.numerator = reader.readInt32();
        this.denominator = reader.readInt32();
    }

    void write(BinaryWriter writer) {
        writer.writeInt(this.numerator);
        writer.writeInt(this.denominator);
    }
}
