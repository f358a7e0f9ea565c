package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.curves;

import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.dotnet.ms.system.NotSupportedException;

// lutBtoAType tag: B curves, matrix, M curves, CLUT and A curves, each located
// by an offset from the tag start. A zero offset means the element is absent
// and its step is skipped.
class LutBtoATag extends LutTag {
    private int padding;

    @Override
    public void read(TagStream stream) {
        long tagStart = stream.getPosition();
        _sig = Operators.castToInt32(stream.read32(), 10);
        verifyTagSignature();
        _reserved = stream.read32();
        _input = stream.read8();
        _output = stream.read8();
        this.padding = stream.read16();
        long[] offset = stream.read32nArray(5); // 5 offsets
        long offs;
        if (Operators.castToUInt32(offset[0], 10) != 0) { // bCurves
            offs = tagStart + Operators.castToInt64(offset[0], 10);
            stream.setPosition(offs);
            readCurves(getCurvesB(), stream);
        }
        if (Operators.castToUInt32(offset[1], 10) != 0) { // matrix
            offs = tagStart + Operators.castToInt64(offset[1], 10);
            stream.setPosition(offs);
            setMatrix(stream.read32fArray(3 * 4));
        }
        if (Operators.castToUInt32(offset[2], 10) != 0) { // mCurves
            offs = tagStart + Operators.castToInt64(offset[2], 10);
            stream.setPosition(offs);
            readCurves(getCurvesM(), stream);
        }
        if (Operators.castToUInt32(offset[3], 10) != 0) { // CLUT
            offs = tagStart + Operators.castToInt64(offset[3], 10);
            stream.setPosition(offs);
            createClut((byte) 0, (byte) 0).read(stream);
        }
        if (Operators.castToUInt32(offset[4], 10) != 0) { // aCurves
            offs = tagStart + Operators.castToInt64(offset[4], 10);
            stream.setPosition(offs);
            readCurves(getCurvesA(), stream);
        }
    }

    @Override
    protected void verifyTagSignature() {
        if (_sig != 1833058592) {
            throw new InvalidTagException();
        }
    }

    private static void readCurves(Border2[] curves, TagStream stream) {
        for (byte i = 0; Operators.castToInt32(i, 6) < curves.length; i++) {
            // Read the tag signature as that will determine the type of Border2 to create
            long start = stream.getPosition();
            int sig = Operators.castToInt32(stream.read32(), 10);
            stream.setPosition(start);

            // CurveTag or ParametricCurveTag are valid here
            if (sig != 1668641398 && sig != 1885434465) {
                throw new NotSupportedException("Only CurveType and ParametricCurveType tags can be here");
            }

            // Create new curve of the proper type
            curves[Operators.castToInt32(i, 6)] = (Border2) TransformBase.create(sig);

            // Read in the Border2 data
            curves[Operators.castToInt32(i, 6)].read(stream);
        }
    }
} // LutBtoATag
