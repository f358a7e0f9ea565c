package com.belvovio.watermark.internal.c.a.s.internal.path;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.jupiter.api.Test;

/**
 * A TimeNodeAtom (MS-PPT, type 0xF127) has a 32-byte body of 32-bit fields: reading one leaves the
 * reader on the record that follows it.
 */
class TimeNodeAtomReadTest
{
    private static byte[] timeNodeAtom(int restart, int fill, int duration)
    {
        ByteBuffer bytes = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
        bytes.putInt(0xF127 << 16);
        bytes.putInt(32);
        bytes.putInt(0);        // reserved
        bytes.putInt(restart);
        bytes.putInt(0);        // node type
        bytes.putInt(fill);
        bytes.putInt(0);        // reserved
        bytes.putInt(0);        // reserved, unused
        bytes.putInt(duration);
        bytes.putInt(0);        // the property flags
        return bytes.array();
    }

    @Test
    void consecutiveAtomsAreReadInStep()
    {
        byte[] first = timeNodeAtom(1, 1, 500);
        byte[] second = timeNodeAtom(3, 3, 2500);
        byte[] both = new byte[first.length + second.length];
        System.arraycopy(first, 0, both, 0, first.length);
        System.arraycopy(second, 0, both, first.length, second.length);

        BinaryReader reader = new BinaryReader(new MemoryStream(both));
        RecordFactory.readRecord(reader, null);
        PathRecord atom = (PathRecord) RecordFactory.readRecord(reader, null);

        assertEquals(3, atom.getRepeatType());
        assertEquals(3, atom.getAutoRevType());
        assertEquals(2500, atom.getDuration());
    }
}
