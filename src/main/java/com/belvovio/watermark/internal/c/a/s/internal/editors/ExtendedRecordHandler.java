/*
 * Decodes a long payload into an EmfSaveDcRecord, reading a Matrix, a run of 32-bit integers, a
 * TransformMatrix, a Color2 and further 32-bit values in strict stream order. The last two reads
 * pass groups of those values, plus the record's start offset and size, to two RecordReader
 * instances that produce the region and the clip region. Because those readers depend on fields
 * set earlier, every setter must run before the RecordReader that uses its value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.EmfSaveDcRecord;
import com.belvovio.watermark.internal.metafile.records.LongValue;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.MatrixReader;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.ColorFactory;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordReader;

public class ExtendedRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        // position of the record header, 8 bytes before the current position
        long recordStart = stream.getPosition() - 8L;
        BinaryReader reader = new BinaryReader(stream);
        EmfSaveDcRecord record = new EmfSaveDcRecord(records[0]);
        record.setTransform((Matrix)(new RecordFactory()).read(reader));
        record.setMode(reader.readInt32());
        record.setFlags(reader.readInt32());
        record.setCount(reader.readInt32());
        record.setStyle(reader.readInt32());
        record.setBrush(new LongValue(reader.readUInt32()));
        record.setWidth(reader.readInt32());
        record.setColor(reader.readInt32());
        record.setPen((TransformMatrix)(new MatrixReader()).read(reader));
        record.setFont((Color2)(new ColorFactory()).read(reader));
        // The mask keeps the low 32 bits, so the value stays non-negative as a long.
        record.setHy(reader.readUInt32() & 0xffffffffL);
        record.setDy(reader.readUInt32());
        record.setMx(reader.readUInt32());
        record.setMy(reader.readUInt32());
        record.setHx(reader.readUInt32());
        record.setAlpha(reader.readInt32());
        record.setKind(reader.readInt32());
        record.setHy(reader.readUInt32() & 0xffffffffL);
        record.setWx(reader.readUInt32());
        record.setWy(reader.readUInt32());
        record.setSx(reader.readUInt32());
        record.setSy(reader.readUInt32());
        // The region reader gets the start offset captured before any read, the record size, the
        // four values set by setDy through setHx, and getDx() as an int.
        record.setRegion((new RecordReader(recordStart, record.getSize(), record.getDy(), record.getMx(), record.getMy(), record.getHx(), (int)record.getDx())).read(reader));
        // The clip region reader continues from where the region ended and takes the values set by
        // setWx through setSy, plus getHy() as an int.
        record.setClipRegion((new RecordReader(recordStart, record.getSize(), record.getWx(), record.getWy(), record.getSx(), record.getSy(), (int)record.getHy())).read(reader));
        records[0] = record;
        return true;
    }
}
