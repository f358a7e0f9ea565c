/*
 * Decodes a timed effect record into a TimedEffect that wraps records[0]. It reads a matrix, six
 * shorts, six ints and two more shorts. A RecordReader then decodes the effect, using the base
 * offset captured at entry and the values just read. It always returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordReader;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.TimedEffect;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class HeaderEditor extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        // Base position for the offsets read below: 8 bytes before the current position.
        long offset = stream.getPosition() - 8L;
        BinaryReader reader = new BinaryReader(stream);
        TimedEffect header = new TimedEffect(records[0]);
        header.setMatrix((Matrix)new RecordFactory().create(reader));
        header.setLeft(reader.readShort());
        header.setTop(reader.readShort());
        header.setRight(reader.readShort());
        header.setBottom(reader.readShort());
        header.setFlags(reader.readShort());
        header.setMode(reader.readShort());
        header.setTime1(reader.readInt());
        header.setTime2(reader.readInt());
        header.setTime3(reader.readInt());
        header.setTime4(reader.readInt());
        // The fifth and sixth time values are masked to unsigned longs, so a stored -1 becomes
        // 4294967295.
        header.setTime5(reader.readInt() & 0xFFFFFFFFL);
        header.setTime6(reader.readInt() & 0xFFFFFFFFL);
        header.setCount(reader.readShort());
        header.setIndex(reader.readShort());
        // The effect reader takes the base offset, the record size, times 1 to 4 and time 5.
        // Casting time 5 back to int restores its original bits. This read must come last, after
        // every field it depends on.
        header.setEffect((new RecordReader(offset, header.getSize(), header.getTime1(), header.getTime2(), header.getTime3(), header.getTime4(), (int)header.getTime5())).read(reader));
        records[0] = header;
        return true;
    }
}
