/*
 * Encodes a small indexed image with the JDK GIF writer and walks the bytes by hand to the first
 * image descriptor. It decodes that descriptor with GifImageDescriptorReader and compares every
 * pixel with the JDK reader's ARGB result. The global palette read here is passed into readBlock,
 * so the reader resolves indexes against it.
 */
package com.belvovio.watermark.internal.gif.blockreaders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.i.t.gif.GifIo;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.common.media.imaging.fileformats.gif.blocks.GifImageDescriptor;
import com.belvovio.watermark.internal.util.MemoryStream;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

class GifImageDescriptorReaderTest {

    @Test
    void decodesLzwPixelsAsTheJdkReaderDoes() throws Exception {
        // Four palette entries: index i takes red[i], green[i] and blue[i].
        byte[] red = {0, (byte) 255, 0, 40};
        byte[] green = {0, 0, (byte) 255, 80};
        byte[] blue = {0, 0, 0, (byte) 160};
        BufferedImage source = new BufferedImage(20, 10, BufferedImage.TYPE_BYTE_INDEXED,
                new IndexColorModel(8, 4, red, green, blue));
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 20; x++) {
                // Mixes all four indexes; for example, x 4, y 1 gives (1 + 4) % 4 = 1.
                source.getRaster().setSample(x, y, 0, (x / 3 + y * x) % 4);
            }
        }
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        ImageIO.write(source, "gif", gif);
        byte[] bytes = gif.toByteArray();

        // Header and logical screen descriptor, then the global colour table if flagged.
        Stream stream = new MemoryStream(bytes).getBaseStream();
        // Skip the 6-byte signature and the 7-byte logical screen descriptor.
        stream.setPosition(13);
        // Byte 10 is the descriptor's packed field: bit 7 flags a global table, and the low three
        // bits N give 2^(N+1) entries, written 2 << N, so N = 1 gives 4.
        ColorPalette global = (bytes[10] & 0x80) != 0 ? GifIo.readPalette(stream, 2 << (bytes[10] & 7)) : null;
        // Skip the extensions up to the image separator.
        int pos = (int) stream.getPosition();
        // 0x21 introduces an extension; anything else here is taken as the start of the image
        // descriptor.
        while ((bytes[pos] & 0xFF) == 0x21) {
            // Skip the introducer and the label byte.
            pos += 2;
            // Each sub-block is a length byte followed by that many bytes; a zero length ends the
            // chain and is stepped over below.
            while (bytes[pos] != 0) {
                pos += (bytes[pos] & 0xFF) + 1;
            }
            pos++;
        }
        stream.setPosition(pos);

        GifImageDescriptor descriptor = (GifImageDescriptor) new GifImageDescriptorReader().readBlock(stream, global);
        int[] pixels = descriptor.getPixels();

        BufferedImage expected = ImageIO.read(new ByteArrayInputStream(bytes));
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 20; x++) {
                // Pixels are laid out row by row, so (x, y) sits at y * 20 + x.
                assertEquals(expected.getRGB(x, y), pixels[y * 20 + x], "pixel " + x + "," + y);
            }
        }
    }
}
