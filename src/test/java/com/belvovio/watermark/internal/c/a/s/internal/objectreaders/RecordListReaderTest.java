/*
 * Builds a little-endian EMF+ pen-data record by hand, reads it back with RecordListReader through
 * a BinaryReader over a MemoryStream, and compares the result with a PenData built field by field.
 * The flags word decides which optional parts the reader looks for. The stream position afterwards
 * shows how many bytes the reader consumed.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.CompoundLineData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.CustomEndCapInfo;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.CustomLineCap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PenData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PenSettings;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PenStyle;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.jupiter.api.Test;

class RecordListReaderTest
{
    /**
     * Builds a FloatPoint through its setters, for the start and end points of the expected cap
     * data.
     */
    private static FloatPoint point(float x, float y)
    {
        FloatPoint point = new FloatPoint();
        point.setX(x);
        point.setY(y);
        return point;
    }

    @Test
    void penDataReadsTheOptionalPartsItsFlagsSelect()
    {
        // EmfPlusPenData with PenDataCompoundLine (0x400) and PenDataCustomEndCap (0x1000): the
        // compound line (count, floats), then the end cap (size, EmfPlusCustomLineCap of type 1,
        // an adjustable arrow).
        ByteBuffer bytes = ByteBuffer.allocate(200).order(ByteOrder.LITTLE_ENDIAN);
        // Flags 0x1400 are 0x400 | 0x1000, so both optional parts follow the fixed fields: pen
        // unit 2, then width 1.5.
        bytes.putInt(0x1400).putInt(2).putFloat(1.5f);
        bytes.putInt(2).putFloat(0f).putFloat(1f);
        bytes.putInt(68);
        bytes.putInt(0xDBC01002).putInt(1);
        bytes.putFloat(2f).putFloat(3f).putFloat(0.5f).putInt(1).putInt(2).putInt(3).putInt(1)
                .putFloat(10f).putFloat(1f).putFloat(0f).putFloat(-1f).putFloat(4f).putFloat(5f);
        // A sentinel after the record: if the reader ran past the end cap, the position check
        // below would come out above 88.
        bytes.putInt(0x7E7E7E7E);
        MemoryStream stream = new MemoryStream(bytes.array());

        PenData pen = (PenData) new RecordListReader().read(new BinaryReader(stream));

        // The thirteen arrow values map in stream order: offsets 2 and 3, scale 0.5, enabled from
        // 1, start 2, end 3, style 1, dash scale 10, dash offset 1, then the points (0, -1) and
        // (4, 5).
        PenSettings arrow = new PenSettings();
        arrow.setOffsetX(2f);
        arrow.setOffsetY(3f);
        arrow.setScale(0.5f);
        arrow.setEnabled(true);
        arrow.setStartValue(2);
        arrow.setEndValue(3);
        arrow.setStyle(1);
        arrow.setDashScale(10f);
        arrow.setDashOffset(1f);
        arrow.setStartPoint(point(0f, -1f));
        arrow.setEndPoint(point(4f, 5f));
        CustomLineCap cap = new CustomLineCap();
        cap.setType(1);
        cap.setCustomLineCapData(arrow);
        CustomEndCapInfo endCap = new CustomEndCapInfo();
        endCap.setCustomEndCapSize(68);
        endCap.setCustomEndCap(cap);
        CompoundLineData compound = new CompoundLineData();
        compound.setCompoundLineDataSize(2);
        compound.setCompoundLineValues(new float[] {0f, 1f});
        PenStyle optional = new PenStyle();
        optional.setCompoundLineData(compound);
        optional.setCustomEndCapData(endCap);
        PenData expected = new PenData();
        expected.setPenDataFlags(0x1400);
        expected.setPenUnit(2);
        expected.setPenWidth(1.5f);
        expected.setOptionalData(optional);

        // The position is 12 + 12 + 4 + 8 + 52 = 88 bytes: flags, unit and width; the count and
        // two floats; the cap size; the cap's two leading ints; and the thirteen arrow values, so
        // the marker at 88 stays unread.
        assertEquals(expected, pen);
        // Everything up to the marker after the end cap is consumed.
        assertEquals(4 * 3 + 4 * 3 + 4 + 8 + 4 * 13, stream.getPosition());
    }
}
