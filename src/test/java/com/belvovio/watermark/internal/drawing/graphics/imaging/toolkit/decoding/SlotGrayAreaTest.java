/*
 * Checks that a JPEG 2000 Slot loads just the pixels of a requested area of a grey image. A 16 x
 * 12 grey image is encoded losslessly with the ImageIO JPEG 2000 writer, the bytes are wrapped in
 * the library's stream types, and a Slot with a session over that stream loads the 8 x 6 area at
 * (3, 2). The callback places each piece it receives into one array, which must equal opaque ARGB
 * copies of the source samples.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.decoding;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.StreamCursor;
import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.TileContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.impl.tiling.StreamContainer;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.jpeg2000.Jpeg2000Session;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.streams.StreamAdapter;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.github.jaiimageio.jpeg2000.J2KImageWriteParam;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import org.junit.jupiter.api.Test;

class SlotGrayAreaTest {

    @Test
    void grayAreaGetsItsOwnPixels() throws Exception {
        BufferedImage gray = new BufferedImage(16, 12, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < 12; y++) {
            for (int x = 0; x < 16; x++) {
                // Values run from 0 to 227, fit in a byte and differ from pixel to pixel, so a
                // pixel taken from the wrong place changes the result.
                gray.getRaster().setSample(x, y, 0, x * 10 + y * 7);
            }
        }
        // Needs a registered ImageIO writer for "jpeg2000"; without one, next() throws
        // NoSuchElementException.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg2000").next();
        J2KImageWriteParam param = (J2KImageWriteParam) writer.getDefaultWriteParam();
        // Lossless coding makes the decoded samples equal the source, so the arrays can be
        // compared exactly.
        param.setLossless(true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(gray, null, null), param);
        }
        MemoryStream stream = new MemoryStream(bytes.toByteArray());
        StreamAdapter adapter = new StreamAdapter(stream);
        Slot slot = new Slot(new TileContext(), new StreamCursor(adapter, 1024), new FieldEndNode(adapter));
        // The session is built over the same MemoryStream that the adapter reads.
        slot.setSession(new Jpeg2000Session(new StreamContainer(stream)));

        int[] expected = new int[8 * 6];
        for (int y = 0; y < 6; y++) {
            for (int x = 0; x < 8; x++) {
                int v = gray.getRaster().getSample(x + 3, y + 2, 0);
                // Each grey level v becomes an opaque pixel with v in red, green and blue; the
                // source is read at (x + 3, y + 2).
                expected[y * 8 + x] = 0xFF000000 | v << 16 | v << 8 | v;
            }
        }
        int[] actual = new int[8 * 6];
        // The callback may be called with pieces of the area; each row of a piece is copied to its
        // place in actual, found relative to the area's origin (3, 2) with a row width of 8.
        slot.loadPixels(new Rectangle2(3, 2, 8, 6), (area, pixels, start, end) -> {
            for (int y = 0; y < area.getHeight(); y++) {
                // For example, a piece at x = 5, y = 4 lands in row 2, column 2 of actual; pixels
                // holds the piece row by row, area.getWidth() values per row.
                System.arraycopy(pixels, y * area.getWidth(), actual, (area.getY() - 2 + y) * 8 + area.getX() - 3, area.getWidth());
            }
        });
        assertArrayEquals(expected, actual);
    }
}
