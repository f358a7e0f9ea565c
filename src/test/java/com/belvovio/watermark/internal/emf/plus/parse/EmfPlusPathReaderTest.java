/*
 * Checks the EMF+ path readers: a path of three float points is followed by one type byte per
 * point, padded to four bytes so the next value is read from the right place; relative points are
 * signed deltas added to the point before.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.layout.NibblePair;
import com.belvovio.watermark.internal.c.a.s.internal.layout.TableHeader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import org.junit.jupiter.api.Test;

class EmfPlusPathReaderTest {

    /**
     * Only the bytes put so far are copied: flip sets the limit to the current position and
     * rewinds, so the unused zeros of the allocation are not read.
     */
    private static BinaryReader reader(ByteBuffer data) {
        byte[] bytes = new byte[data.position()];
        data.flip();
        data.get(bytes);
        return new BinaryReader(new ByteArrayStream(bytes));
    }

    // Point types are one byte each and the path is padded to a 4-byte boundary (MS-EMFPLUS
    // 2.2.1.6), so whatever follows the path is read from the right place.
    @Test
    void pointTypesAreBytesPaddedToFour() {
        ByteBuffer data = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        // Version, a count of 3 points and two 16-bit fields left at 0; the points then follow as
        // six floats.
        data.putInt(0xDBC01002).putInt(3).putShort((short) 0).putShort((short) 0);
        data.putFloat(1).putFloat(2).putFloat(3).putFloat(4).putFloat(5).putFloat(6);
        // Three point types and one padding byte bring the 3 bytes up to 4.
        data.put((byte) 0x00).put((byte) 0x01).put((byte) 0x81).put((byte) 0);
        // A marker after the path: reading it back shows the reader consumed the padding byte.
        data.putInt(0x12345678);
        BinaryReader reader = reader(data);

        TableHeader path = EmfPlusPathReader.readPath(reader);

        // The third type byte is 0x81, as written.
        assertEquals(0x81, ((NibblePair) path.getItems()[2]).getPacked());
        PointF last = ((PointF[]) ArrayUtil.unwrap(path.getOwner()))[2];
        assertEquals(5f, last.getX());
        assertEquals(6f, last.getY());
        assertEquals(0x12345678, reader.readInt32());
    }

    // Relative points: one-byte and two-byte signed deltas, each added to the point before.
    @Test
    void relativePointsAddSignedDeltas() {
        // Byte order plays no part here, since the data is only single bytes.
        ByteBuffer data = ByteBuffer.allocate(16);
        // In the one-byte form the low 7 bits are signed: 0x05 is 5, and 0x7F is 127 - 128 = -1.
        data.put((byte) 0x05).put((byte) 0x7F);               // (5, -1)
        // With the high bit set the two bytes hold a 15-bit signed delta: 0x4000 is 16384 - 32768
        // = -16384, and 0x0100 is 256.
        data.put((byte) 0xC0).put((byte) 0x00).put((byte) 0x81).put((byte) 0x00); // (-16384, 256)

        PointF[] points = RelativePointReader.readRelativePoints(2, reader(data));

        assertEquals(5f, points[0].getX());
        assertEquals(-1f, points[0].getY());
        // The second point is (5, -1) plus (-16384, 256), which is (-16379, 255).
        assertEquals(5f - 16384f, points[1].getX());
        assertEquals(255f, points[1].getY());
    }
}
