/*
 * Decodes a styled rectangle record whose trailing payload is located relative to the record
 * start. The start offset is captured before any reading, and records[0] is wrapped as a
 * StyledRectRecord. A brush matrix, geometry, fill, line settings, an outline transform, a colour,
 * five unsigned 32-bit values and two ints are then read in fixed order. The start offset, the
 * record size and those five values configure a RecordReader that reads the style payload, and the
 * result replaces records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.ColorFactory;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.FourByteValue;
import com.belvovio.watermark.internal.metafile.records.StyledRectRecord;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.MatrixReader;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;

public class ExtTextRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        // Record start, 8 bytes before the current position
        long offset = stream.getPosition() - 8L;

        StyledRectRecord emfRecord = new StyledRectRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);


        // The brush matrix is the first item of the body. Every read below advances the same
        // stream, so their order mirrors the byte layout.
        emfRecord.setBrush((Matrix) (new RecordFactory().read(reader)));
        emfRecord.setX(reader.readInt());
        emfRecord.setY(reader.readInt());
        emfRecord.setWidth(reader.readInt());
        emfRecord.setHeight(reader.readInt());
        emfRecord.setFill(new FourByteValue(reader.readUInt32()));
        emfRecord.setLineWidth(reader.readInt());
        emfRecord.setLineStyle(reader.readInt());
        emfRecord.setOutline((TransformMatrix) (new MatrixReader().read(reader)));
        emfRecord.setFont((Color2) (new ColorFactory().read(reader)));
        // TimeA is stored as its unsigned 32-bit value here and is cast back to int when it is
        // passed to the payload reader.
        emfRecord.setTimeA(reader.readUInt32() & 4294967295L);
        emfRecord.setTimeB(reader.readUInt32());
        emfRecord.setTimeC(reader.readUInt32());
        emfRecord.setTimeD(reader.readUInt32());
        emfRecord.setTimeE(reader.readUInt32());
        emfRecord.setFlags(reader.readInt());
        emfRecord.setMode(reader.readInt());
        // The payload reader gets the start offset captured on entry. For example, with the stream
        // at 108 on entry it is given 100, together with the record size and TimeB to TimeE.
        emfRecord.setStyle(new RecordReader(offset, emfRecord.getSize(), emfRecord.getTimeB(), emfRecord.getTimeC(), emfRecord.getTimeD(), emfRecord.getTimeE(), (int) emfRecord.getTimeA()).readPayload(reader));
        records[0] = emfRecord;

        return true;
    }
}
