/*
 * Builds a two-level TextMasterStyleAtom by hand and checks that RecordFactory reads it. It also
 * checks that writing the atom's header and body gives back the same bytes, both with and without
 * per-level numbers.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.jupiter.api.Test;

/**
 * A TextMasterStyleAtom (MS-PPT 2.9.35) holds levels whose paragraph and character formatting
 * carry only the fields their masks name; the level number is there only from instance 5 on.
 */
class TextMasterStyleAtomTest
{
    /**
     * Each level holds 4 + 2 + 2 bytes of paragraph format and 4 + 2 + 2 + 4 bytes of character
     * format, 20 in all, plus 2 for the level number when present. The body is therefore 2 + 2 *
     * 20 = 42 bytes, or 46 with numbers, within the 64 allocated.
     */
    private static byte[] atom(int instance, boolean levelNumbers)
    {
        ByteBuffer body = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        body.putShort((short) 2);
        for (int level = 0; level < 2; level++)
        {
            if (levelNumbers)
            {
                body.putShort((short) level);
            }
            // TextPFException: bulletChar and textAlignment present
            body.putInt(0x80 | 0x800).putShort((short) 0x2022).putShort((short) 1);
            // TextCFException: bold, size and color present
            body.putInt(0x1 | 0x20000 | 0x40000).putShort((short) 1).putShort((short) (18 + level)).putInt(0xFE102030);
        }
        int length = body.position();
        ByteBuffer all = ByteBuffer.allocate(8 + length).order(ByteOrder.LITTLE_ENDIAN);
        // Version 0, the given instance in bits 4-15 and type 0x0FA3 in the high word, then the
        // body length taken from the buffer position.
        all.putInt((instance << 4) | (0x0FA3 << 16)).putInt(length);
        all.put(body.array(), 0, length);
        return all.array();
    }

    private static void assertRoundTrip(byte[] bytes)
    {
        TextMasterStyleAtom atom = (TextMasterStyleAtom) RecordFactory.readRecord(new BinaryReader(new MemoryStream(bytes)), null);
        assertEquals(2, atom.getLevels().size());
        // The size counts the body only, not the 8-byte header.
        assertEquals(bytes.length - 8, atom.getSize());

        MemoryStream out = new MemoryStream();
        BinaryWriter writer = new BinaryWriter(out);
        atom.getHeader().writeFields(writer);
        atom.writeRecord(writer);
        writer.flush();
        assertArrayEquals(bytes, out.toArray());
    }

    @Test
    void levelsWithoutLevelNumbersRoundTrip()
    {
        assertRoundTrip(atom(1, false));
    }

    @Test
    void levelsOfInstanceFiveCarryTheirNumbers()
    {
        assertRoundTrip(atom(5, true));
    }
}
