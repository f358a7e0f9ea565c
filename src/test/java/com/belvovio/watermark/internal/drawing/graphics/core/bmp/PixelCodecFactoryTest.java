/*
 * Checks the BMP pixel writers that PixelCodecFactory creates: the byte order, row order and row
 * padding of 24-bit pixels, and how 1-bit pixels are matched to a palette and packed. Each test
 * fills a stream with zeros, writes one region and compares every byte.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.bmp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.io.MemoryStream;

import org.junit.jupiter.api.Test;

class PixelCodecFactoryTest {
    private static BmpHeader header(int width, int height, int bitCount) {
        BmpHeader header = new BmpHeader();
        header.initialize();
        header.setWidth(width);
        header.setHeight(height);
        header.setBitsPerPixel(bitCount);
        // Pixel data starts 2 bytes into the stream, which is why the first two expected bytes
        // stay 0.
        header.setDataOffset(2);
        return header;
    }

    @Test
    void twentyFourBitRowsAreBlueGreenRedBottomUpAndPaddedToFourBytes() {
        // A positive height stores the bottom row first; each 2-pixel row is 6 bytes padded to 8.
        MemoryStream stream = new MemoryStream();
        // 18 bytes = 2 before the pixel data + 2 rows of 8 bytes.
        stream.write(new byte[18], 0, 18);
        LowBitDepthDecoder writer = PixelCodecFactory.create(stream, header(2, 2, 24), null);
        // The region is given top row first: row 0 is 112233, 445566 and row 1 is 778899, AABBCC;
        // row 1 is stored first, each pixel as blue, green, red.
        writer.writeRegion(new Rectangle2(0, 0, 2, 2), new int[] {0xFF112233, 0xFF445566, 0xFF778899, 0xFFAABBCC});
        assertArrayEquals(new byte[] {0, 0,
                (byte) 0x99, (byte) 0x88, 0x77, (byte) 0xCC, (byte) 0xBB, (byte) 0xAA, 0, 0,
                0x33, 0x22, 0x11, 0x66, 0x55, 0x44, 0, 0}, stream.toArray());
    }

    @Test
    void oneBitPixelsTakeTheNearestPaletteIndexLeftmostInTheHighBit() {
        MemoryStream stream = new MemoryStream();
        // 6 bytes = 2 before the data + 10 one-bit pixels (2 bytes) padded to a 4-byte row.
        stream.write(new byte[6], 0, 6);
        Palette palette = new Palette(new int[] {0xFF000000, 0xFFFFFFFF});
        LowBitDepthDecoder writer = PixelCodecFactory.create(stream, header(10, 1, 1), palette);
        writer.writeRegion(new Rectangle2(0, 0, 10, 1),
                new int[] {0xFFFFFFFF, 0xFF101010, 0xFFF0F0F0, 0, 0, 0, 0, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFEEEEEE});
        // The indices 1,0,1,0,0,0,0,1 pack to 0xA1 and the last two, 1,1, to 0xC0; 0x101010 and
        // the zero pixels match black (0), the light greys match white (1).
        assertArrayEquals(new byte[] {0, 0, (byte) 0xA1, (byte) 0xC0, 0, 0}, stream.toArray());
    }
}
