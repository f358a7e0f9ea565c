/*
 * Reads two timing records from one byte array with the same BinaryReader, so the second is parsed
 * correctly only if reading the first consumed exactly its 40 bytes. The values checked on the
 * second record show whether its fields were read from the right offsets.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.jupiter.api.Test;

/**
 * The timing atoms (a TimeNodeAtom, MS-PPT type 0xF127, a TimeScaleBehaviorAtom, 0xF137) have
 * bodies of 32-bit fields: reading one leaves the reader on the record that follows it.
 */
class TimeNodeAtomReadTest
{
    /**
     * An 8-byte header (type 0xF127, version and instance 0, length 32), then eight 32-bit fields:
     * restart is the second, fill the fourth and duration the seventh. getRepeatType must return
     * the restart value.
     */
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
    void anAtomAfterAScaleBehaviorIsReadInStep()
    {
        // A TimeScaleBehaviorAtom (0xF137): flags, then seven 32-bit values.
        ByteBuffer scale = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
        scale.putInt(0xF137 << 16);
        scale.putInt(32);
        // Flags 0x7, six floats and a closing int make eight fields, which fill the 32 bytes the
        // header gives.
        scale.putInt(0x7);
        scale.putFloat(100f).putFloat(100f).putFloat(50f).putFloat(50f).putFloat(200f).putFloat(200f);
        scale.putInt(1);
        byte[] atom = timeNodeAtom(2, 3, 750);
        byte[] both = new byte[40 + atom.length];
        System.arraycopy(scale.array(), 0, both, 0, 40);
        System.arraycopy(atom, 0, both, 40, atom.length);

        BinaryReader reader = new BinaryReader(new MemoryStream(both));
        // The first record's result is discarded; only the reader's position after it matters.
        RecordFactory.readRecord(reader, null);
        PathRecord read = (PathRecord) RecordFactory.readRecord(reader, null);

        assertEquals(2, read.getRepeatType());
        assertEquals(750, read.getDuration());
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

        // These values differ from the first atom's (1, 1, 500), so parsing the first atom again
        // would fail these checks.
        assertEquals(3, atom.getRepeatType());
        assertEquals(3, atom.getAutoRevType());
        assertEquals(2500, atom.getDuration());
    }
}
