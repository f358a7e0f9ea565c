/*
 * Decodes a large line-style record body into a LineStyle that wraps items[0]. The fields are read
 * in a fixed order: a matrix, three IntPairs, four shorts, a transform, a color, five ints, two
 * shorts and five more ints. Two RecordReader passes then decode the start and end arrows. Each
 * pass works from the base offset captured at entry, the record size and one group of five tick
 * values. The method always returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.ColorFactory;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.IntPairFactory;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordReader;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.MatrixReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.LineStyle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class ContainerEditor extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] items, Stream stream) {
        // Base position for the offsets read below: 8 bytes before the current position.
        long offset = stream.getPosition() - 8L;
        BinaryReader reader = new BinaryReader(stream);
        LineStyle style = new LineStyle(items[0]);
        style.setBrush((Matrix)new RecordFactory().create(reader));
        // The segment array has exactly three slots, and they are filled in stream order at
        // indexes 0 to 2.
        style.setSegments(new IntPair[3]);
        style.getSegments()[0] = (IntPair)new IntPairFactory().read(reader);
        style.getSegments()[1] = (IntPair)new IntPairFactory().read(reader);
        style.getSegments()[2] = (IntPair)new IntPairFactory().read(reader);
        style.setStartX(reader.readShort());
        style.setStartY(reader.readShort());
        style.setEndX(reader.readShort());
        style.setEndY(reader.readShort());
        style.setTransform(new MatrixReader().read(reader));
        style.setStartCap((Color2)new ColorFactory().read(reader));
        // The mask keeps the int as unsigned, so a stored -1 becomes 4294967295 rather than a
        // negative long.
        style.setTicksA(reader.readInt() & 0xFFFFFFFFL);
        style.setTicksB(reader.readInt());
        style.setTicksC(reader.readInt());
        style.setTicksD(reader.readInt());
        style.setTicksE(reader.readInt());
        style.setStyleKind(reader.readShort());
        style.setStyleMode(reader.readShort());
        style.setTicksF(reader.readInt() & 0xFFFFFFFFL);
        style.setTicksG(reader.readInt());
        style.setTicksH(reader.readInt());
        style.setTicksI(reader.readInt());
        style.setTicksJ(reader.readInt());
        // The start arrow uses ticks B to E and ticks A. Casting ticks A back to int restores the
        // original bits, so 4294967295 becomes -1 again. Both arrows must be read after all the
        // tick fields, because their readers take those values.
        style.setStartArrow((new RecordReader(offset, style.getSize(), style.getTicksB(), style.getTicksC(), style.getTicksD(), style.getTicksE(), (int)style.getTicksA())).read(reader));
        // The end arrow works the same way as the start arrow, using ticks G to J and ticks F.
        style.setEndArrow((new RecordReader(offset, style.getSize(), style.getTicksG(), style.getTicksH(), style.getTicksI(), style.getTicksJ(), (int)style.getTicksF())).read(reader));
        items[0] = style;
        return true;
    }
}
