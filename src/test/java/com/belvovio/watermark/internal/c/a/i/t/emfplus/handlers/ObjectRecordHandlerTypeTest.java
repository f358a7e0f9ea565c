/*
 * Builds one little-endian EMF+ Object record holding a solid brush and reads it with
 * RecordReader. It checks that the object data comes back as an EmfPlusBrush with the same colour.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordReader;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusBrush;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusObjectRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.jupiter.api.Test;

class ObjectRecordHandlerTypeTest {

    @Test
    void objectTypeOneIsReadAsBrush() {
        // EmfPlusObject (MS-EMFPLUS 2.3.5.1) of type 1, ObjectTypeBrush (2.1.1.22), id 2: a solid brush.
        ByteBuffer b = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        // Flags 0x0102 put object id 2 in the low byte and object type 1 in the next. Size is 24
        // for the whole record, and data size is 12, which is 24 minus the 12-byte header.
        b.putShort((short) 0x4008).putShort((short) 0x0102).putInt(24).putInt(12);
        // Brush data: a version field, brush type 0 for solid, then the ARGB colour.
        b.putInt(0xDBC01002).putInt(0).putInt(0xFF112233);
        byte[] data = b.array();
        // readRecords gets the whole buffer length, so the one record fills it exactly.
        EmfPlusRecord[] records = new RecordReader(new ParseContext(), new AppearanceContext(new MemoryStream(data))).readRecords(data.length);
        Object brush = ((EmfPlusObjectRecord) records[0]).getObjectData();
        assertTrue(brush instanceof EmfPlusBrush);
        // The colour must come back as the same int that was written.
        assertEquals(0xFF112233, ((EmfPlusBrush) brush).getSolidColor());
    }
}
