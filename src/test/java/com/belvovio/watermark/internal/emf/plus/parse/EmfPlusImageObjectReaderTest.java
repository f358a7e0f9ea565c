/*
 * Checks how EmfPlusImageObjectReader reads a bitmap image object: the header fields are read in
 * order and the pixel bytes become the payload, the type field and not the width chooses the data
 * kind, and an object size larger than the bytes is refused.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ClipIndex;
import com.belvovio.watermark.internal.c.a.s.internal.layout.IndexedPacket;
import com.belvovio.watermark.internal.common.drawing.core.internal.errors.MetafileReadException;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.BitmapNode;
import org.junit.jupiter.api.Test;

class EmfPlusImageObjectReaderTest {

    /**
     * Two 3-byte pixels give 6 bytes, padded to the stride of 8.
     */
    private static final byte[] PIXELS = { 1, 2, 3, 4, 5, 6, 0, 0 };

    // An EMF+ image object holding a 2 x 1 24-bit bitmap (MS-EMFPLUS 2.2.1.4, 2.2.2.2): version,
    // image type 1, then width, height, stride, pixel format and bitmap type 0 (pixel data).
    private static BinaryReader bitmapObject(int width) {
        // 36 bytes = 8 for version and image type + 20 for the five bitmap fields + 8 pixel bytes.
        ByteBuffer data = ByteBuffer.allocate(36).order(ByteOrder.LITTLE_ENDIAN);
        data.putInt(0xDBC01002).putInt(1);
        // Width, height 1, stride 8, pixel format, and bitmap type 0.
        data.putInt(width).putInt(1).putInt(8).putInt(0x00021808).putInt(0);
        data.put(PIXELS);
        return new BinaryReader(new ByteArrayStream(data.array()));
    }

    @Test
    void bitmapHeaderIsReadInSpecificationOrder() {
        // Both sizes passed are 36, the length of the buffer.
        ClipIndex image = new EmfPlusImageObjectReader(null, 36, 36).readImageObject(bitmapObject(2));

        BitmapNode bitmap = (BitmapNode) image.getImageData();
        assertEquals(2, bitmap.getWidth());
        assertEquals(0x00021808, bitmap.getFormat());
        // The payload is all 8 pixel bytes, padding included.
        assertArrayEquals(PIXELS, ((IndexedPacket) bitmap.getData()).getPayload());
    }

    // The type field, not the width, selects the data: a width of 5 is no unknown data type.
    @Test
    void widthDoesNotSelectTheDataType() {
        ClipIndex image = new EmfPlusImageObjectReader(null, 36, 36).readImageObject(bitmapObject(5));
        // The type is read as 0 from its own field even though the width is 5.
        assertEquals(0, ((BitmapNode) image.getImageData()).getType());
    }

    @Test
    void objectSizeLargerThanTheDataIsRefused() {
        // A size of 40 claims 4 bytes more than the 36 given, and the reader throws
        // MetafileReadException.
        assertThrows(MetafileReadException.class,
                () -> new EmfPlusImageObjectReader(null, 40, 40).readImageObject(bitmapObject(2)));
    }
}
