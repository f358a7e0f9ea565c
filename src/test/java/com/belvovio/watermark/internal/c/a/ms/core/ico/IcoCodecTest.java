/*
 * Checks the icon decoder and encoder in two ways. One test assembles an icon byte by byte and
 * decodes it, which exercises the bitmap path: colour rows are stored bottom-up and a one-bit AND
 * mask marks transparent pixels. The other encodes an ARGB image and decodes the result, checking
 * that the width and a partly transparent pixel's full ARGB value come back unchanged.
 */
package com.belvovio.watermark.internal.c.a.ms.core.ico;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import javax.imageio.stream.MemoryCacheImageInputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.junit.jupiter.api.Test;

class IcoCodecTest {
    /** A 2 by 2 icon of 24-bit pixels whose AND mask makes the top-left pixel transparent. */
    private static byte[] bitmapIcon() {
        // The buffer holds a 6-byte header, one 16-byte directory entry, a 40-byte bitmap header,
        // two colour rows of 8 bytes and two mask rows of 4 bytes, 86 bytes in all; the icon
        // format is little-endian.
        ByteBuffer b = ByteBuffer.allocate(6 + 16 + 40 + 8 * 2 + 4 * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 0).putShort((short) 1).putShort((short) 1);
        // The directory entry gives width 2, height 2, no palette, 1 plane and 24 bits, then a
        // data size of 64 (header 40, colours 16, mask 8) and an offset of 22, which is 6 + 16, so
        // the data starts right after the directory.
        b.put((byte) 2).put((byte) 2).put((byte) 0).put((byte) 0).putShort((short) 1).putShort((short) 24)
                .putInt(40 + 16 + 8).putInt(22);
        // The bitmap header's height is 4, twice the icon height, because the colour rows and the
        // mask rows are counted together.
        b.putInt(40).putInt(2).putInt(4).putShort((short) 1).putShort((short) 24).putInt(0).putInt(0)
                .putInt(0).putInt(0).putInt(0).putInt(0);
        // colour rows bottom-up, 8 bytes each (6 of pixels, 2 of padding), pixels as B, G, R
        b.put(new byte[] { 0, 0, (byte) 255, 0, (byte) 255, 0, 0, 0 });      // bottom: red, green
        b.put(new byte[] { (byte) 255, 0, 0, (byte) 255, (byte) 255, (byte) 255, 0, 0 }); // top: blue, white
        // AND mask rows bottom-up, 4 bytes each
        b.putInt(0);
        // 0x80 sets the leftmost bit of the top mask row, so only pixel (0, 0) is masked out.
        b.put(new byte[] { (byte) 0x80, 0, 0, 0 });
        return b.array();
    }

    @Test
    void bitmapEntriesAreReadBottomUpWithTheirMask() throws Exception {
        List<BufferedImage> images = IcoDecoder.read(new MemoryCacheImageInputStream(new java.io.ByteArrayInputStream(bitmapIcon())));
        BufferedImage image = images.get(0);
        // The masked pixel keeps its blue colour bits but has alpha 0, so the expected value is
        // 0x000000FF rather than 0.
        assertEquals(0x000000FF, image.getRGB(0, 0)); // blue, masked out
        assertEquals(0xFFFFFFFF, image.getRGB(1, 0));
        assertEquals(0xFFFF0000, image.getRGB(0, 1));
        assertEquals(0xFF00FF00, image.getRGB(1, 1));
    }

    @Test
    void writtenIconsReadBack() throws Exception {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        // An alpha of 0x80 can't be expressed by a one-bit mask, so the final assertion checks
        // that the alpha byte itself survives the round trip.
        image.setRGB(2, 1, 0x80123456);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        MemoryCacheImageOutputStream out = new MemoryCacheImageOutputStream(bytes);
        IcoEncoder.write(image, out);
        // Closing the stream flushes its cache into the byte array before the bytes are read back.
        out.close();
        List<BufferedImage> images = IcoDecoder.read(new MemoryCacheImageInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(3, images.get(0).getWidth());
        assertEquals(0x80123456, images.get(0).getRGB(2, 1));
    }
}
