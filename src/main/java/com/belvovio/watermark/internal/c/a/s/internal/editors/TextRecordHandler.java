/*
 * Decodes a timed stroke record whose trailing effect payload is located from the record's start.
 * The start offset is captured before reading. A matrix, four bounds, an unsigned value, two ints,
 * a transform, a colour, five unsigned values and two more ints then follow in fixed order. The
 * start offset, the record size and the five values configure a RecordReader that reads the
 * effect, and the filled TimedStroke replaces records[0].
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
import com.belvovio.watermark.internal.metafile.records.TimedStroke;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.MatrixReader;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;

public class TextRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        // Record start, 8 bytes before the current position
        long offset = stream.getPosition() - 8L;
        // The offset above must be captured before this reader consumes any bytes, because every
        // read moves the shared stream.
        BinaryReader reader = new BinaryReader(stream);
        TimedStroke emfRecord = new TimedStroke(records[0]);

        emfRecord.setMatrix((Matrix) (new RecordFactory().read(reader)));
        emfRecord.setLeft(reader.readInt());
        emfRecord.setTop(reader.readInt());
        emfRecord.setRight(reader.readInt());
        emfRecord.setBottom(reader.readInt());
        emfRecord.setTimestamp(reader.readUInt32() & 4294967295L);
        emfRecord.setFlags(reader.readInt());
        emfRecord.setMode(reader.readInt());
        emfRecord.setTransform((TransformMatrix) (new MatrixReader().read(reader)));
        emfRecord.setBrush((Color2) (new ColorFactory().read(reader)));
        // Time1 is stored as its unsigned value and later cast to int for the payload reader,
        // while Time2 to Time5 pass through as read.
        emfRecord.setTime1(reader.readUInt32() & 4294967295L);
        emfRecord.setTime2(reader.readUInt32());
        emfRecord.setTime3(reader.readUInt32());
        emfRecord.setTime4(reader.readUInt32());
        emfRecord.setTime5(reader.readUInt32());
        emfRecord.setCount(reader.readInt());
        emfRecord.setIndex(reader.readInt());
        // With the stream at 208 on entry, the reader receives 200 as the record start, plus the
        // size and the five time values.
        emfRecord.setEffect(new RecordReader(offset, emfRecord.getSize(), emfRecord.getTime2(), emfRecord.getTime3(), emfRecord.getTime4(), emfRecord.getTime5(), (int) emfRecord.getTime1()).readPayload(reader));
        records[0] = emfRecord;

        return true;
    }
}
