package com.belvovio.watermark.internal.c.a.s.internal.gif;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.s.internal.blocks.GraphicControlExtension;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.pixeldata.BlockRegion;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.util.MemoryStream;
import org.junit.jupiter.api.Test;

class GifImageTest {

    /** The logical screen descriptor holds the width and height as 16-bit numbers (GIF89a 18). */
    @Test
    void screenDescriptorWritesSixteenBitSize() {
        MemoryStream stream = new MemoryStream();
        SubStream sub = new SubStream(stream.getBaseStream());
        new GifScreenDescriptor(37, 23, (byte) 0, (byte) 0, (byte) 0).write(sub);
        byte[] bytes = stream.toArray();
        assertEquals(13, bytes.length);
        assertArrayEquals(new byte[] {37, 0, 23, 0}, java.util.Arrays.copyOfRange(bytes, 6, 10));
    }

    /** The graphic control extension is 8 bytes with a 16-bit delay time (GIF89a 23). */
    @Test
    void controlExtensionWritesSixteenBitDelay() {
        MemoryStream stream = new MemoryStream();
        new GraphicControlExtension((byte) 0, 10, (byte) 0).writeBlock(stream.getBaseStream());
        assertArrayEquals(new byte[] {0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0}, stream.toArray());
    }

    /** A buffer with a palette gives its pixels as the nearest palette colours. */
    @Test
    void paletteBufferGivesPaletteColours() {
        PixelBuffer buffer = new PixelBuffer(2, 1, new int[] {0xFF101010, 0xFFF0F0F0});
        buffer.setPalette(new Palette(new int[] {0xFF000000, 0xFFFFFFFF}));
        final int[][] read = new int[1][];
        buffer.getSource().fill(new BlockRegion(0, 0, 2, 1, 2, 1), (region, pixels, bounds, size) -> read[0] = pixels.clone());
        assertArrayEquals(new int[] {0xFF000000, 0xFFFFFFFF}, read[0]);
    }

    /** An image takes blocks that belong to no image, such as a control extension. */
    @Test
    void imageTakesBlocksOfNoOwner() {
        GifImage image = new GifImage(new GifScreenDescriptor(1, 1, (byte) 0, (byte) 0, (byte) 0),
                new GifBlock[] {new GraphicControlExtension((byte) 0, 0, (byte) 0)}, null, true, null);
        assertEquals(1, image.getBlocks().length);
    }
}
