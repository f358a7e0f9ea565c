/*
 * Parses an 8-bit lookup-table tag by reading, in stream order, the signature, channel counts,
 * grid size, a nine-entry fixed-point matrix, the input curves, the color grid and the output
 * curves. Each curve table holds 256 one-byte entries. The overridable entry-count, table and
 * sample-size methods decide how many bytes each part consumes. setReferenceValues runs after
 * parsing and either keeps the matrix for an XYZ connection space or overwrites it with a scaled
 * identity.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.util.TypeUtils;

/** 
 Color lookup table tag with matrix transform.
*/
class LutTag extends ProfileTransform {
    private byte inputChannels2;
    private float[] matrix2;

    @Override
    public void parse(TagReader reader) {
        typeSignature = TypeUtils.castToInt(reader.readUInt32(), 10);
        validateSignature();

        reserved = reader.readUInt32();
        inputChannels = reader.readByte();
        outputChannels = reader.readByte();
        byte gridPointCount = reader.readByte();

        inputChannels2 = reader.readByte();

        // setReferenceValues treats indexes 0, 4 and 8 of these nine entries as the diagonal.
        this.matrix2 = reader.readFixed16Array(9);

        int inputEntryCount = readEntryCount(reader);
        int outputEntryCount = readEntryCount(reader);

        this.readCurves(getInputCurves(), reader, inputEntryCount);

        // The grid sits between the two curve sets in the stream, so reordering these reads would
        // misalign every later value.
        this.getClut(gridPointCount, getBytesPerSample()).read(reader);

        this.readCurves(getOutputCurves(), reader, outputEntryCount);
    }

    @Override
    protected void validateSignature() {
        if (typeSignature != 1835430961 /*tagLut8Type*/) {
            throw new IccException();
        }
    }

    private void readCurves(TransferCurve[] curves, TagReader reader, int entryCount) {
        for (byte channel = 0; TypeUtils.castToInt(channel, 6) < curves.length; ++channel) {
            curves[TypeUtils.castToInt(channel, 6)] = (TransferCurve)ProfileTag.create(1668641398 /*tagCurveType*/);
            curves[TypeUtils.castToInt(channel, 6)].setSamples(this.readTable(reader, entryCount));
        }
    }

    @Override
    public void setReferenceValues(int pcsSpace, int renderingIntent) {
        if (pcsSpace == 1482250784 /*ColorSpace.Xyz*/) {
            // Check whether the matrix should apply.
            if (matrixCurves == null && peekMatrix() == null) {
                matrixCurves = outputCurves;
                outputCurves = null;
                getMatrix(this.matrix2);
            }
        }
        else {
            // Use a scaled identity matrix
            matrix2[8] = matrix2[4] = matrix2[0] = 1.5258789e-05F;
            matrix2[7] = matrix2[6] = matrix2[5] = 0;
            matrix2[3] = matrix2[2] = matrix2[1] = 0;
        }

        super.setReferenceValues(pcsSpace, renderingIntent);
    }

    protected int readEntryCount(TagReader reader) {
        // Fixed table size of 256 entries
        return 256;
    }

    protected float[] readTable(TagReader reader, int entryCount) {
        return reader.readFloat8Array(TypeUtils.castToInt(entryCount, 8));
    }

    protected byte getBytesPerSample() {
        return 1;
    }
}
