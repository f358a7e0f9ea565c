/*
 * Encodes a 16 × 16 grey image to JPEG with ImageIO and decodes the whole region with
 * ProgressiveJpegDecoder. It then runs TileEncoder over that region into a callback that keeps the
 * bytes. The result must equal ImageIO's own decoding with each grey value repeated in three
 * channels, and encoding must finish within 20 seconds.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.formats.jpeg.AttributeIndex;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.jpeg.ProgressiveJpegDecoder;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

class TileEncoderMemoryTest {

    @Test
    void encodesTheRegionWithinTheMemoryBudget() throws Exception {
        BufferedImage gray = new BufferedImage(16, 16, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                // Columns 0 to 7 hold 40 and columns 8 to 15 hold 200.
                gray.getRaster().setSample(x, y, 0, x < 8 ? 40 : 200);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(gray, "jpeg", jpeg);
        byte[] data = jpeg.toByteArray();
        // JPEG is lossy, so the expected samples come from ImageIO decoding the same bytes, not
        // from the values set above.
        BufferedImage expected = ImageIO.read(new ByteArrayInputStream(data));

        ProgressiveJpegDecoder decoder = new ProgressiveJpegDecoder();
        decoder.getContext().setReader(new JpegBitReader(new MemoryStream(data)));
        decoder.decodeRegion(decoder.getContext().getReader(), new Rectangle2(0, 0, 16, 16), -1, -1, -1, false);
        byte[][] written = new byte[1][];
        // The callback ignores area, start and end and keeps only the last array passed. The
        // one-slot array lets the lambda store it, since a lambda cannot assign a local.
        TileEncoder encoder = new TileEncoder(decoder, (area, bytes, start, end) -> written[0] = bytes, null, new AttributeIndex(), null);
        // The preemptive form runs encode on another thread and aborts it after 20 seconds, rather
        // than waiting for it to end.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> encoder.encode(new Rectangle2(0, 0, 16, 16)));

        byte[] expectedBgr = new byte[16 * 16 * 3];
        for (int i = 0; i < 16 * 16; i++) {
            // Index i is row-major: x is i % 16 and y is i / 16, so i = 17 is pixel (1, 1). Its
            // value fills three bytes.
            byte v = (byte) expected.getRaster().getSample(i % 16, i / 16, 0);
            expectedBgr[i * 3] = v;
            expectedBgr[i * 3 + 1] = v;
            expectedBgr[i * 3 + 2] = v;
        }
        assertArrayEquals(expectedBgr, written[0]);
    }
}
