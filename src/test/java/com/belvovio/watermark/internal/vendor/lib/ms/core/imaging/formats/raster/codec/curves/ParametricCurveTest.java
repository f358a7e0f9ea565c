/*
 * Tests reading ICC tag types from bytes built in big-endian order: parametric curves ('para'),
 * table curves ('curv'), XYZ numbers ('XYZ ') and the lutBtoA ('mBA ') structure. Helpers append
 * to one shared buffer, and each test builds a single tag in it before parsing it through a
 * TagStream.
 */
package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.curves;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class ParametricCurveTest {

    /**
     * Shared by all helpers; a test that builds a second tag must reset it first, or the old bytes
     * would come before the new ones.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Writes the low 32 bits most significant byte first, as ICC data is big-endian.
     */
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

    /**
     * s15Fixed16 encoding: 2.0 becomes 131072, and masking to 32 bits turns -0.5 into 0xFFFF8000,
     * two's complement.
     */
    private void fixed(double v) {
        u32(Math.round(v * 65536) & 0xFFFFFFFFL);
    }

    /**
     * Layout: signature, 4 reserved bytes, the function type as u16, 2 reserved bytes, then each
     * parameter as a fixed number.
     */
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
        // Input above 1 is clamped, so the result is 1.
        assertEquals(1, curve.apply(1.5f), 1e-6);
        assertFalse(curve.isIdentity());
        // Clears the buffer so that the next curve is read from its own bytes only.
        out.reset();
        // A gamma of exactly 1 counts as the identity.
        assertTrue(curve(0, 1.0).isIdentity());
    }

    @Test
    void srgbCurveHasALinearFoot() {
        // Function 3 with the sRGB parameters: g, a, b, c, d.
        ParametricCurve curve = curve(3, 2.4, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045);
        // 0.02 is below d = 0.04045, so the linear part c * X applies: 0.02 / 12.92.
        assertEquals(0.02 / 12.92, curve.apply(0.02f), 1e-5);
        // 0.5 is above d, so (a * X + b) ^ g applies, which is ((0.5 + 0.055) / 1.055) ^ 2.4.
        assertEquals(Math.pow((0.5 + 0.055) / 1.055, 2.4), curve.apply(0.5f), 1e-4);
    }

    @Test
    void otherTypeSignatureIsRejected() {
        u32(0x63757276); // 'curv'
        u32(0);
        // A ParametricCurve accepts only the 'para' signature.
        assertThrows(InvalidTagException.class, () -> new ParametricCurve().read(new TagStream(out.toByteArray())));
    }

    @Test
    void xyzNumbersAreSigned() {
        u32(0x58595A20); // 'XYZ '
        u32(0);
        fixed(0.9642);
        fixed(1.0);
        // Encoded as 0xFFFF8000; it must read back as -0.5, not as a large positive value.
        fixed(-0.5);
        XyzTag tag = new XyzTag();
        tag.read(new TagStream(out.toByteArray()));
        assertEquals(0.9642, tag.getXyz().X, 1e-4);
        assertEquals(1.0, tag.getXyz().Y, 1e-6);
        assertEquals(-0.5, tag.getXyz().Z, 1e-6);
    }

    @Test
    void lutBtoAReadsItsElementsAtTheirOffsets() {
        // Header: 'mBA ', reserved, 3 inputs (PCS), 1 output (gray), padding, five offsets.
        u32(0x6D424120);
        u32(0);
        out.write(3);
        out.write(1);
        u16(0);
        int header = 32;
        // An identity 'curv' is a signature, 4 reserved bytes and an entry count of 0.
        int bCurves = header;              // three identity curves, 12 bytes each
        int clut = bCurves + 36;           // 20 bytes of grid + 8 entries of 1 byte
        int aCurves = clut + 28;           // one gamma curve
        // Offsets in order: B curves, matrix, M curves, CLUT, A curves; a zero offset marks the
        // element as absent, which is why getMatrix is null.
        u32(bCurves);
        u32(0);
        u32(0);
        u32(clut);
        u32(aCurves);
        for (int i = 0; i < 3; i++) {
            u32(0x63757276);
            u32(0);
            u32(0);
        }
        // 16 grid-point bytes, one per possible input: 2 for each of the 3 inputs, 0 for the rest.
        for (int i = 0; i < 16; i++) {
            out.write(i < 3 ? 2 : 0);
        }
        // Precision 1 byte per entry, then 3 padding bytes, which brings the grid header to 20
        // bytes.
        out.write(1);
        out.write(0);
        out.write(0);
        out.write(0);
        for (int i = 0; i < 8; i++) {
            // 2 x 2 x 2 = 8 entries of one output each, with values 0, 32, ..., 224.
            out.write(i * 32);
        }
        u32(0x70617261);
        u32(0);
        u16(0);
        u16(0);
        fixed(2.0);
        LutBtoATag tag = new LutBtoATag();
        tag.read(new TagStream(out.toByteArray()));
        assertEquals(3, tag.getCurvesB().length);
        assertTrue(tag.getCurvesB()[2].isIdentity());
        assertEquals(0.25f, tag.getCurvesB()[0].apply(0.25f), 1e-6);
        assertEquals(1, tag.getCurvesA().length);
        // The A curve is gamma 2, so 0.5 gives 0.25.
        assertEquals(0.25f, tag.getCurvesA()[0].apply(0.5f), 1e-5);
        assertEquals(null, tag.getMatrix());
        // Grid point (1, 1, 0) is entry 6: 6 * 32 / 255.
        assertEquals(192 / 255.0f, tag.getClut().getOutputs(1, 1, 0)[0], 1e-6);
    }

    @Test
    void tableCurveInterpolatesBetweenSamples() {
        u32(0x63757276);
        u32(0);
        // An entry count of 3 makes this a sampled table rather than a gamma value.
        u32(3);
        u16(0);
        u16(16384);
        u16(65535);
        CurveTag curve = new CurveTag();
        curve.read(new TagStream(out.toByteArray()));
        // Samples sit at 0, 0.5 and 1; 0.25 is halfway between the first two, so the result is
        // half of 16384 / 65535.
        assertEquals(16384 / 65535.0f / 2, curve.apply(0.25f), 1e-5);
        // Input 1 lands on the last sample, 65535, which is 1.0.
        assertEquals(1, curve.apply(1), 1e-6);
        assertFalse(curve.isIdentity());
    }
}
