package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.io.MemoryStream;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ParametricCurveTagTest {

    private static ParametricCurveTag parse(byte[] data) {
        ParametricCurveTag tag = new ParametricCurveTag();
        tag.parse(new TagReader(new MemoryStream(data)));
        return tag;
    }

    @Test
    void gammaCurveReadsBigEndianFixedGammaAndClampsInput() {
        // 'para', reserved, function type 0, reserved, gamma 2.0 as s15Fixed16 (0x00020000)
        byte[] data = {0x70, 0x61, 0x72, 0x61, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0};
        ParametricCurveTag tag = parse(data);
        assertEquals(0.25f, tag.evaluate(0.5f), 1e-6f);
        assertEquals(1.0f, tag.evaluate(3.0f), 1e-6f);
        assertEquals(0.0f, tag.evaluate(-1.0f), 1e-6f);
    }

    @Test
    void type3CurveIsLinearBelowTheBreakPoint() {
        // function type 3: g = 1.0, a = 1.0, b = 0, c = 0.5, d = 0.25 (all s15Fixed16)
        byte[] data = {0x70, 0x61, 0x72, 0x61, 0, 0, 0, 0, 0, 3, 0, 0,
                0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0x80, 0, 0, 0, 0x40, 0};
        ParametricCurveTag tag = parse(data);
        // below d: c * x; at or above d: (a * x + b) ^ g
        assertEquals(0.05f, tag.evaluate(0.1f), 1e-6f);
        assertEquals(0.75f, tag.evaluate(0.75f), 1e-6f);
    }
}
