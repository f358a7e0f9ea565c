/*
 * Decodes one EMF+ pen into an EmfPlusPen: fixed fields, then the optional pen data whose presence
 * each bit of the pen data flags decides, then the brush that fills the pen. The optional values
 * are tested and read in ascending bit order, which must match their order in the stream; a
 * reordered check would shift every later field.
 */
package com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusCustomLineCap;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusPen;

/**
 * Reads a pen object (MS-EMFPLUS 2.2.1.7 EmfPlusPen): the version, the reserved type, the pen data
 * (2.2.2.33) with the optional values its flags name (2.2.2.34, PenDataFlags 2.1.2.7), and the
 * brush.
 */
public final class PenObjectReader {
    /**
     * Bits of PenDataFlags; each set bit means one optional field follows the pen width.
     */
    private static final int TRANSFORM = 0x0001;
    private static final int START_CAP = 0x0002;
    private static final int END_CAP = 0x0004;
    private static final int JOIN = 0x0008;
    private static final int MITER_LIMIT = 0x0010;
    private static final int LINE_STYLE = 0x0020;
    private static final int DASHED_LINE_CAP = 0x0040;
    private static final int DASHED_LINE_OFFSET = 0x0080;
    private static final int DASHED_LINE = 0x0100;
    private static final int NON_CENTER = 0x0200;
    private static final int COMPOUND_LINE = 0x0400;
    private static final int CUSTOM_START_CAP = 0x0800;
    private static final int CUSTOM_END_CAP = 0x1000;

    private PenObjectReader() {
    }

    public static EmfPlusPen read(AppearanceContext reader) {
        EmfPlusPen pen = new EmfPlusPen();
        pen.setVersion(reader.readInt32());
        // Type: reserved.
        reader.readInt32();
        pen.setPenDataFlags(reader.readInt32());
        pen.setPenUnit(reader.readInt32());
        pen.setPenWidth(reader.readFloat());
        // Example: flags 0x0006 read a start cap and then an end cap as two ints right after the
        // width, and none of the other optional fields.
        int flags = pen.getPenDataFlags();
        if ((flags & TRANSFORM) != 0) {
            pen.setTransform(MatrixReader.readMatrix(reader));
        }
        if ((flags & START_CAP) != 0) {
            pen.setStartCap(reader.readInt32());
        }
        if ((flags & END_CAP) != 0) {
            pen.setEndCap(reader.readInt32());
        }
        if ((flags & JOIN) != 0) {
            pen.setJoin(reader.readInt32());
        }
        if ((flags & MITER_LIMIT) != 0) {
            pen.setMiterLimit(reader.readFloat());
        }
        if ((flags & LINE_STYLE) != 0) {
            pen.setLineStyle(reader.readInt32());
        }
        if ((flags & DASHED_LINE_CAP) != 0) {
            pen.setDashedLineCapType(reader.readInt32());
        }
        if ((flags & DASHED_LINE_OFFSET) != 0) {
            pen.setDashOffset(reader.readFloat());
        }
        if ((flags & DASHED_LINE) != 0) {
            pen.setDashedLineData(readFloats(reader));
        }
        if ((flags & NON_CENTER) != 0) {
            pen.setPenAlignment(reader.readInt32());
        }
        if ((flags & COMPOUND_LINE) != 0) {
            pen.setCompoundLineData(readFloats(reader));
        }
        if ((flags & CUSTOM_START_CAP) != 0) {
            pen.setCustomStartCap(readSizedCap(reader));
        }
        if ((flags & CUSTOM_END_CAP) != 0) {
            pen.setCustomEndCap(readSizedCap(reader));
        }
        // The brush reader gets size 0, so its remaining() is always 0: it reads no optional
        // gradient data and hands a texture image a size of 0.
        pen.setBrush(new BrushObjectReader(0).read(reader));
        return pen;
    }

    private static float[] readFloats(AppearanceContext reader) {
        // A count followed by that many floats; used for the dash pattern and for the compound
        // line.
        float[] values = new float[reader.readInt32()];
        for (int i = 0; i < values.length; i++) {
            values[i] = reader.readFloat();
        }
        return values;
    }

    private static EmfPlusCustomLineCap readSizedCap(AppearanceContext reader) {
        int length = reader.readInt32();
        long start = reader.getStream().getPosition();
        EmfPlusCustomLineCap cap = CustomLineCapObjectReader.read(reader);
        // As with sized paths, bytes the cap reader left unread within the declared length are
        // skipped so the next optional field starts in place; an overrun skips nothing.
        int left = length - (int) (reader.getStream().getPosition() - start);
        if (left > 0) {
            reader.readBytes(left);
        }
        return cap;
    }
}
