/*
 * Decodes one EMF+ pen object from a BinaryReader into a PaintIndex. readData reads the object
 * header and skips one 32-bit value. It then fills a PenRecord with flags, unit and width, and
 * reads only the optional values whose flag bits are set, lowest bit first, because the stream
 * carries them in that order with no tags. Whatever the object's size leaves after that goes to
 * BrushReader for the brush. readFloats and readCap read the counted float lists and the two cap
 * values that some flags call for.
 */
package com.belvovio.watermark.internal.c.a.s.internal.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.CountedContent;
import com.belvovio.watermark.internal.c.a.s.internal.layout.FloatTrack;
import com.belvovio.watermark.internal.c.a.s.internal.layout.PaintIndex;
import com.belvovio.watermark.internal.emf.plus.parse.BrushReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusBrushReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusHeaderReader;
import com.belvovio.watermark.internal.c.a.s.internal.emf.plus.parse.EmfPlusStringReader;
import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.PenOptions;
import com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout.PenRecord;

/**
 * Reads an EMF+ pen object (MS-EMFPLUS 2.2.1.7 EmfPlusPen): the version, the reserved type, the pen
 * data (2.2.2.33) with the optional values its PenData flags (2.1.2.7) name, in the order of
 * 2.2.2.34, and the brush the pen strokes with.
 */
public class EmfPlusDataReader {
    /**
     * Byte length of the whole pen object, counted from where readData starts reading; readData
     * uses it to work out how many bytes remain for the brush.
     */
    private final int size;

    public EmfPlusDataReader(int size) {
        this.size = size;
    }

    public final PaintIndex readData(BinaryReader reader) {
        // Kept so the bytes consumed before the brush can be subtracted from size.
        long start = reader.getStream().getPosition();
        PaintIndex pen = new PaintIndex();
        pen.setContext(EmfPlusHeaderReader.readHeader(reader));
        // The value is dropped, but it must still be consumed so the flags, unit and width that
        // follow line up.
        reader.readInt();

        PenRecord penData = new PenRecord();
        penData.setFlags(reader.readInt());
        penData.setUnit(reader.readInt());
        penData.setWidth(reader.readFloat());
        int flags = penData.getFlags();
        // With no flags set, no PenOptions is built and penData gets no options at all.
        if (flags != 0) {
            PenOptions options = new PenOptions();
            // The checks must stay in ascending bit order: each reads its value straight from the
            // stream, so swapping two would misread both.
            if ((flags & 0x0001) != 0) {
                options.setStyle(EmfPlusStringReader.readString(reader));
            }
            if ((flags & 0x0002) != 0) {
                options.setStartCap(reader.readInt());
            }
            if ((flags & 0x0004) != 0) {
                options.setEndCap(reader.readInt());
            }
            if ((flags & 0x0008) != 0) {
                options.setLineJoin(reader.readInt());
            }
            if ((flags & 0x0010) != 0) {
                options.setMiterLimit(reader.readFloat());
            }
            if ((flags & 0x0020) != 0) {
                options.setDashStyle(reader.readInt());
            }
            if ((flags & 0x0040) != 0) {
                options.setDashCap(reader.readInt());
            }
            if ((flags & 0x0080) != 0) {
                options.setDashScale(reader.readFloat());
            }
            if ((flags & 0x0100) != 0) {
                options.setDashPatternHolder(readFloats(reader));
            }
            if ((flags & 0x0200) != 0) {
                options.setAlignment(reader.readInt());
            }
            if ((flags & 0x0400) != 0) {
                options.setCompoundHolder(readFloats(reader));
            }
            if ((flags & 0x0800) != 0) {
                options.setStartCapHolder(readCap(reader));
            }
            if ((flags & 0x1000) != 0) {
                options.setEndCapHolder(readCap(reader));
            }
            penData.setOptions(options);
        }
        pen.setPenRecord(penData);

        // Bytes left for the brush; for example, a size of 60 with 24 bytes read since start
        // leaves 36.
        int remaining = size - (int) (reader.getStream().getPosition() - start);
        pen.setBrushReference(new BrushReader(remaining).readBrush(reader));
        return pen;
    }

    /**
     * A count and that many floating-point values (2.2.2.16 EmfPlusDashedLineData, 2.2.2.9
     * EmfPlusCompoundLineData).
     */
    private static FloatTrack readFloats(BinaryReader reader) {
        FloatTrack track = new FloatTrack();
        // The 32-bit count comes first and sizes the array; a count of 0 gives an empty track and
        // reads nothing more.
        float[] values = new float[reader.readInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = reader.readFloat();
        }
        track.setValueCount(values.length);
        track.setValues(values);
        return track;
    }

    /**
     * The size and the custom line cap object (2.2.2.35 EmfPlusCustomStartCapData, 2.2.2.14
     * EmfPlusCustomEndCapData).
     */
    private static CountedContent readCap(BinaryReader reader) {
        CountedContent cap = new CountedContent();
        // The 32-bit size is stored as read; the content after it is read by EmfPlusBrushReader
        // and is not checked against that size.
        cap.setCount(reader.readInt());
        cap.setContent(EmfPlusBrushReader.readBrush(reader));
        return cap;
    }
}
