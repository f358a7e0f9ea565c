/*
 * Checks that saving a two-page DjVu document with TIFF options and multipage options writes one
 * TIFF frame per page, in page order.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.djvu.DjvuImage;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.MultipageOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.TiffHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.options.DjvuOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.io.MemoryStream;
import java.io.ByteArrayInputStream;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import org.junit.jupiter.api.Test;

class DjvuMultipageSaveTest {

    // A bundled DjVu document (FORM:DJVM with DIRM) of two 40x30 bitonal pages (JB2), each a
    // checkerboard of 8-pixel squares, the second the inverse of the first.
    private static final byte[] TWO_PAGES = {65, 84, 38, 84, 70, 79, 82, 77, 0, 0, 0, -78, 68, 74, 86,
            77, 68, 73, 82, 77, 0, 0, 0, 34, -127, 0, 2, 0, 0, 0, 58, 0, 0, 0, 124, -1, -1, -26, -65, -118,
            31, -5, -88, 34, 43, 95, -68, 54, 9, 85, 67, 94, -45, 10, 98, 104, 97, 115, 70, 79, 82, 77, 0, 0,
            0, 57, 68, 74, 86, 85, 73, 78, 70, 79, 0, 0, 0, 10, 0, 40, 0, 30, 24, 0, 44, 1, 22, 1, 83, 106,
            98, 122, 0, 0, 0, 27, -125, 105, 70, 122, -115, -82, 61, -92, -49, 118, 20, 36, -123, -41, -1,
            85, 65, -3, 16, -119, -1, 10, -109, -7, -7, -106, 76, 0, 70, 79, 82, 77, 0, 0, 0, 58, 68, 74, 86,
            85, 73, 78, 70, 79, 0, 0, 0, 10, 0, 40, 0, 30, 24, 0, 44, 1, 22, 1, 83, 106, 98, 122, 0, 0, 0, 28,
            -125, 105, 70, 122, -115, -76, -63, -53, 75, -23, 42, -101, 40, 95, -1, 12, 47, -85, 52, 34, 68,
            -22, -65, -4, -28, 59, 92, 23};

    @Test
    void everyPageIsSavedAsAFrameOfTheTiff() throws Exception {
        DjvuImage image = new DjvuImage(new MemoryStream(TWO_PAGES));
        TiffHandler options = new TiffHandler();
        options.setFormatOptions(new DjvuOptions());
        options.setMultipageOptions(new MultipageOptions());
        MemoryStream out = new MemoryStream();
        // An empty rectangle is passed as the area argument of the save.
        image.save(out, options, Rectangle2.getEmpty());

        // The output is read back with an ImageIO TIFF reader, independent of the code under test.
        ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(out.toArray())));
        // With true, getNumImages scans the whole stream, so every frame is counted.
        assertEquals(2, reader.getNumImages(true));
        // Page one's top-left square is black and page two, its inverse, is white there, which
        // also shows that the frames keep the page order.
        assertEquals(0xFF000000, reader.read(0).getRGB(0, 0));
        assertEquals(0xFFFFFFFF, reader.read(1).getRGB(0, 0));
    }
}
