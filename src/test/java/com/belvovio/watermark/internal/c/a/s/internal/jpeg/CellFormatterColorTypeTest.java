package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.util.MemoryStream;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

/**
 * The JPEG writer numbers colour types 0 grey, 1 YCbCr, 2 CMYK, 3 YCCK, 4 RGB (the constructor's
 * mapping, the Adobe segment and the encoder's components); the pixel format and the sample
 * packer must follow the same numbering, or RGB samples go out under YCbCr components and CMYK
 * runs into the three-component path.
 */
class CellFormatterColorTypeTest {

    private static final int W = 24;
    private static final int H = 16;

    private static int[] pixels() {
        int[] px = new int[W * H];
        for (int i = 0; i < px.length; i++) {
            int x = i % W, y = i / W;
            px[i] = 0xFF000000 | (x * 10) << 16 | (y * 15) << 8 | ((x + y) * 5);
        }
        return px;
    }

    private static int maxDifference(int colorType) throws Exception {
        int[] px = pixels();
        CellFormatter image = new CellFormatter(W, H, px);
        image.getMetadata().setColorType(colorType);
        MemoryStream out = new MemoryStream();
        image.writeImage(out.getBaseStream());
        BufferedImage read = ImageIO.read(new ByteArrayInputStream(out.toArray()));
        assertEquals(W, read.getWidth());
        assertEquals(H, read.getHeight());
        int max = 0;
        for (int i = 0; i < px.length; i++) {
            int c = read.getRGB(i % W, i / W);
            for (int s = 0; s < 24; s += 8)
                max = Math.max(max, Math.abs((c >> s & 255) - (px[i] >> s & 255)));
        }
        return max;
    }

    @Test
    void ycbcrComponentsReadBackAsTheColoursWritten() throws Exception {
        assertTrue(maxDifference(1) <= 24);
    }

    @Test
    void rgbComponentsReadBackAsTheColoursWritten() throws Exception {
        assertTrue(maxDifference(4) <= 12);
    }
}
