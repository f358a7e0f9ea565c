package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.curves;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class ParametricCurveTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private void u32(long v) {
        out.write((int) (v >> 24));
        out.write((int) (v >> 16));
        out.write((int) (v >> 8));
        out.write((int) v);
    }

    private void u16(int v) {
        out.write(v >> 8);
        out.write(v);
    }

    private void fixed(double v) {
        u32(Math.round(v * 65536) & 0xFFFFFFFFL);
    }

    private ParametricCurve curve(int function, double... params) {
        u32(0x70617261); // 'para'
        u32(0);
        u16(function);
        u16(0);
        for (double p : params) {
            fixed(p);
        }
        ParametricCurve curve = new ParametricCurve();
        curve.read(new TagStream(out.toByteArray()));
        return curve;
    }

    @Test
    void gammaCurve() {
        ParametricCurve curve = curve(0, 2.2);
        assertEquals(Math.pow(0.5, 2.2), curve.apply(0.5f), 1e-4);
        assertEquals(1, curve.apply(1.5f), 1e-6);
        assertFalse(curve.isIdentity());
        out.reset();
        assertTrue(curve(0, 1.0).isIdentity());
    }

    @Test
    void srgbCurveHasALinearFoot() {
        // Function 3 with the sRGB parameters: g, a, b, c, d.
        ParametricCurve curve = curve(3, 2.4, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045);
        assertEquals(0.02 / 12.92, curve.apply(0.02f), 1e-5);
        assertEquals(Math.pow((0.5 + 0.055) / 1.055, 2.4), curve.apply(0.5f), 1e-4);
    }

    @Test
    void otherTypeSignatureIsRejected() {
        u32(0x63757276); // 'curv'
        u32(0);
        assertThrows(InvalidTagException.class, () -> new ParametricCurve().read(new TagStream(out.toByteArray())));
    }

    @Test
    void xyzNumbersAreSigned() {
        u32(0x58595A20); // 'XYZ '
        u32(0);
        fixed(0.9642);
        fixed(1.0);
        fixed(-0.5);
        XyzTag tag = new XyzTag();
        tag.read(new TagStream(out.toByteArray()));
        assertEquals(0.9642, tag.getXyz().X, 1e-4);
        assertEquals(1.0, tag.getXyz().Y, 1e-6);
        assertEquals(-0.5, tag.getXyz().Z, 1e-6);
    }
}
