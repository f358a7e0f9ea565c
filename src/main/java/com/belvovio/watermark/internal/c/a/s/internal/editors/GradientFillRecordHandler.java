/*
 * Decodes a gradient-fill record into a PositionedBrushItem backed by a MetafileData container.
 * After a transform matrix come two unsigned 32-bit counts and a third unsigned value. The first
 * count sizes an array of rectangles and the second an array of long pairs. A value read back
 * through getSize2 then decides whether a trailing byte block of four bytes per long pair is read.
 * All three pieces are stored in the MetafileData, which becomes the record's brush before
 * records[0] is replaced.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidDataException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.MetafileData;
import com.belvovio.watermark.internal.metafile.records.PositionedBrushItem;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.IntRectangleReader;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.LongPairReader;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.IntRectangle;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.LongPair;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class GradientFillRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {

        BinaryReader reader = new BinaryReader(stream);

        PositionedBrushItem emfRecord = new PositionedBrushItem(records[0]);
        emfRecord.setTransform((Matrix) (new RecordFactory().read(reader)));
        emfRecord.setOffsetX(reader.readUInt32());
        emfRecord.setOffsetY(reader.readUInt32());
        emfRecord.setSize(reader.readUInt32() & 4294967295L);
        // The first count is cast to int to size the array. A count of 0 gives an empty array and
        // no rectangle reads.
        IntRectangle[] positions = new IntRectangle[(int) emfRecord.getOffsetX()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = (IntRectangle) (new IntRectangleReader().read(reader));
        }

        // Long pairs are read only after all rectangles, matching their order in the stream; a
        // second count of 0 leaves this array empty.
        LongPair[] colors = new LongPair[(int) emfRecord.getOffsetY()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = (LongPair) (new LongPairReader().read(reader));
        }

        byte[] bytes;

        // Values 0 and 1 read a byte block, and 2 reads nothing, leaving the data null. Any other
        // value aborts the decode with InvalidDataException naming that value.
        switch ((int) emfRecord.getSize2()) {
            case 0:
            case 1:
                // The block holds four bytes per entry of the second count, so a count of 3 reads
                // 12 bytes.
                bytes = reader.readBytes((int) emfRecord.getOffsetY() * 4);
                break;
            case 2:
                bytes = null;
                break;
            default:
                throw new InvalidDataException(StringHelper.concatAll("Unknown gradient fill mode: ", EnumHelper.nameOf(PositionedBrushItem.class, emfRecord.getSize2())));
        }

        // The rectangles, the long pairs and the optional byte block travel together in one
        // container, which is set as the brush.
        MetafileData data = new MetafileData();
        data.setEntries(positions);
        data.setImages(colors);
        data.setData(bytes);
        emfRecord.setBrush(data);
        records[0] = emfRecord;

        return true;
    }
}
