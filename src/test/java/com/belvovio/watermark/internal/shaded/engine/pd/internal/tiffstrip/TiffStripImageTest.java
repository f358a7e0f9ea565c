package com.belvovio.watermark.internal.shaded.engine.pd.internal.tiffstrip;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.io.StreamSource;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.tiff.TiffDirectory;
import org.junit.jupiter.api.Test;

class TiffStripImageTest {
    @Test
    void planarSixteenBitSamplesKeepTheirBytesTogether() {
        // One pixel, RGB, 16 bits a sample, one plane a sample: red 0x1234, green 0x5678, blue 0x9ABC.
        byte[] file = {0x12, 0x34, 0x56, 0x78, (byte) 0x9A, (byte) 0xBC};
        TiffDirectory directory = new TiffDirectory(1, 1, new int[]{16, 16, 16}, 3, 2, new long[]{0, 2, 4}, 1);
        directory.setPlanarConfiguration(2);
        final int[] pixel = new int[1];
        new TiffStripImage(() -> directory, 1, 1, null).readPixels(new StreamSource(file), new Rectangle2(0, 0, 1, 1),
                (rectangle, pixels, start, end) -> pixel[0] = pixels[0]);
        assertEquals(0xFF12569A, pixel[0]);
    }

    @Test
    void aRegionEndingInsideAStripReadsOnlyItsRows() {
        // 2x6 gray, 3 rows a strip; the region is the first 4 rows, so it ends inside the second strip.
        byte[] file = new byte[12];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) (i * 10);
        }
        TiffDirectory directory = new TiffDirectory(2, 6, new int[]{8}, 1, 1, new long[]{0, 6}, 3);
        final int[] read = new int[8];
        new TiffStripImage(() -> directory, 2, 6, null).readPixels(new StreamSource(file), new Rectangle2(0, 0, 2, 4),
                (rectangle, pixels, start, end) -> System.arraycopy(pixels, 0, read, rectangle.getY() * 2, pixels.length));
        assertEquals(0xFF464646, read[7]);
    }
}
