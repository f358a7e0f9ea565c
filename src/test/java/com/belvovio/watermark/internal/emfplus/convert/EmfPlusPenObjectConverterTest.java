package com.belvovio.watermark.internal.emfplus.convert;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.PaintIndex;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusDataReader;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.jupiter.api.Test;

/**
 * An EMF+ pen object (MS-EMFPLUS 2.2.1.7) whose pen data flags (2.1.2.7) hold PenDataMiterLimit
 * (0x10) and PenDataDashedLineOffset (0x80): the drawn pen takes the miter limit and the dash
 * offset.
 */
class EmfPlusPenObjectConverterTest {

    @Test
    void miterLimitAndDashOffsetReachThePen() {
        ByteBuffer data = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        data.putInt(0xDBC01002); // version
        data.putInt(0);          // type
        data.putInt(0x10 | 0x80); // pen data flags
        data.putInt(2);          // unit: pixel
        data.putFloat(3f);       // width
        data.putFloat(4f);       // MiterLimit
        data.putFloat(2.5f);     // DashedLineOffset
        data.putInt(0xDBC01002); // brush version
        data.putInt(0);          // brush type: solid colour
        data.putInt(0xFF336699); // ARGB
        data.putInt(0);          // padding
        byte[] bytes = data.array();

        PaintIndex penObject = new EmfPlusDataReader(40)
                .readData(new BinaryReader(new MemoryStream(bytes)));
        Pen pen = EmfPlusPenObjectConverter.convertPenObject(penObject);

        assertEquals(4f, pen.getMiterLimit(), 0f);
        assertEquals(2.5f, pen.getDashOffset(), 0f);
    }

    @Test
    void miterLimitAloneReachesThePen() {
        ByteBuffer data = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
        data.putInt(0xDBC01002); // version
        data.putInt(0);          // type
        data.putInt(0x10);       // pen data flags: PenDataMiterLimit
        data.putInt(2);          // unit: pixel
        data.putFloat(3f);       // width
        data.putFloat(4f);       // MiterLimit
        data.putInt(0xDBC01002); // brush version
        data.putInt(0);          // brush type: solid colour
        data.putInt(0xFF336699); // ARGB
        data.putInt(0);          // padding

        PaintIndex penObject = new EmfPlusDataReader(36)
                .readData(new BinaryReader(new MemoryStream(data.array())));
        Pen pen = EmfPlusPenObjectConverter.convertPenObject(penObject);

        assertEquals(4f, pen.getMiterLimit(), 0f);
    }
}
