package com.belvovio.watermark.internal.c.a.s.internal.iq;

import com.belvovio.watermark.internal.c.a.s.internal.jpeg.o;

/**
 * An APP0 segment: for JFIF ("JFIF\0", JFIF 1.02) the version, density units and the horizontal
 * and vertical densities.
 */
public class f {
    private boolean jfif;
    private int version;
    private int units;
    private int densityX;
    private int densityY;

    /** Reads an APP0 segment after its marker. */
    public static f c(o reader) {
        int[] value = new int[1];
        reader.do__3(value);
        int length = value[0] - 2;
        if (length < 0) {
            throw new com.belvovio.watermark.internal.c.a.s.internal.ig.b("Cannot parse file.",
                    new com.belvovio.watermark.internal.c.a.s.internal.ig.d("Not enough data in stream."));
        }
        byte[] payload = new byte[length];
        int read = reader.do__4(payload, length);
        f header = new f();
        if (read >= 12 && payload[0] == 'J' && payload[1] == 'F' && payload[2] == 'I' && payload[3] == 'F' && payload[4] == 0) {
            header.jfif = true;
            header.version = (payload[5] & 0xFF) << 8 | payload[6] & 0xFF;
            header.units = payload[7] & 0xFF;
            header.densityX = (payload[8] & 0xFF) << 8 | payload[9] & 0xFF;
            header.densityY = (payload[10] & 0xFF) << 8 | payload[11] & 0xFF;
        }
        return header;
    }

    public boolean isJfif() {
        return jfif;
    }

    public int getVersion() {
        return version;
    }

    /** 0 no units (aspect ratio), 1 dots per inch, 2 dots per centimetre. */
    public int getUnits() {
        return units;
    }

    public int getDensityX() {
        return densityX;
    }

    public int getDensityY() {
        return densityY;
    }
}
