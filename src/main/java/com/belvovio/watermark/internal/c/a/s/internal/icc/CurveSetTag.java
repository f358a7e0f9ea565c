/*
 * Parses an 'mBA '-signed tag into ProfileTransform state. It reads the type signature, reserved
 * word, input and output channel counts and channel count, followed by five 32-bit offsets. Each
 * offset is measured from the start of the tag. A zero offset means that element is absent and is
 * skipped. Any non-zero offset makes the reader seek there and load, in this order: output curves,
 * a 12-value matrix, matrix curves, a lookup table and input curves.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

class CurveSetTag extends ProfileTransform {
    private int channelCount;

    @Override
    public void parse(TagReader reader) {
        // Saved before any read because every offset below is relative to this tag start, not to
        // the stream.
        long start = reader.position();

        this.typeSignature = TypeUtils.toInt(reader.readUInt32(), 10);
        validateSignature();
        this.reserved = reader.readUInt32();
        this.inputChannels = reader.readByte();
        this.outputChannels = reader.readByte();

        this.channelCount = reader.readUInt16();

        long[] offsets = reader.readUInt32Array(5);

        if (TypeUtils.toLong(Long.valueOf(offsets[0]), 10) != 0) {
            reader.seek(start + TypeUtils.toLong(offsets[0], 10));
            readCurves(getOutputCurves(), reader);
        }

        if (TypeUtils.toLong(Long.valueOf(offsets[1]), 10) != 0) {
            reader.seek(start + TypeUtils.toLong(offsets[1], 10));
            // The matrix is twelve fixed-point values handed to getMatrix as one array.
            float[] matrix = reader.readFixed16Array(12);
            getMatrix(matrix);
        }

        if (TypeUtils.toLong(Long.valueOf(offsets[2]), 10) != 0) {
            reader.seek(start + TypeUtils.toLong(offsets[2], 10));
            readCurves(getMatrixCurves(), reader);
        }
        if (TypeUtils.toLong(Long.valueOf(offsets[3]), 10) != 0) {
            reader.seek(start + TypeUtils.toLong(offsets[3], 10));
            getClut((byte) 0, (byte) 0).read(reader);
        }
        if (TypeUtils.toLong(Long.valueOf(offsets[4]), 10) != 0) {
            reader.seek(start + TypeUtils.toLong(offsets[4], 10));
            readCurves(getInputCurves(), reader);
        }
    }

    @Override
    protected void validateSignature() {
        // 'mBA '
        if (this.typeSignature != 0x6D424120) {
            throw new IccException();
        }
    }

    /**
     * Fills each slot of the given array from consecutive curve tags. Each tag's 4-byte type is
     * peeked and the reader rewound, so the curve's own parse sees and validates its signature.
     * Any type other than 'curv' or 'para' stops parsing with NotSupportedException.
     */
    private static void readCurves(TransferCurve[] curves, TagReader reader) {

        for (byte i = 0; TypeUtils.toInt(i, 6) < curves.length; i++) {
            long temp = reader.position();
            int curveType = TypeUtils.toInt(reader.readUInt32(), 10);
            reader.seek(temp);
            // 'curv' or 'para'
            if (curveType == 0x63757276 || curveType == 0x70617261) {
                curves[TypeUtils.toInt(i, 6)] = (TransferCurve) ProfileTag.create(curveType);
                curves[TypeUtils.toInt(i, 6)].parse(reader);
            } else {
                throw new NotSupportedException("Only CurveType and ParametricCurveType tags can be here");
            }
        }
    }
}
