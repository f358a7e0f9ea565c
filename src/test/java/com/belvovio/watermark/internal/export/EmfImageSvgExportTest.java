/*
 * Checks that an EMF image loaded through Image2 exports as SVG through ImageExporter. The EMF is
 * built byte by byte, the page size for rasterizing is set from the image, and the SVG text must
 * hold the rectangle as a red filled path.
 */
package com.belvovio.watermark.internal.export;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.core.api.imaging.options.SvgOptions;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.EmfRasterizationOptions;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/**
 * An EMF image loaded through the image API is the metafile the vector exporters play: saved as
 * SVG, its red rectangle (20,20)-(120,80) is a red path.
 */
class EmfImageSvgExportTest {

    @Test
    void loadedEmfIsExportedAsSvg() throws Exception {
        Image2 image = Image2.load(new MemoryStream(emf()));
        SvgOptions options = new SvgOptions();
        EmfRasterizationOptions page = new EmfRasterizationOptions();
        // The page takes the image's own width and height.
        page.setPageWidth(image.getWidth());
        page.setPageHeight(image.getHeight());
        options.setVectorRasterizationOptions(page);
        MemoryStream out = new MemoryStream();
        new ImageExporter().export(image, out, options, image.getBounds());
        String svg = new String(out.toArray(), StandardCharsets.UTF_8);
        // The rectangle is drawn as a closed path through its four corners; the brush colour
        // 0x0000FF is an EMF COLORREF with red in the low byte, so it comes out as #ff0000.
        assertTrue(svg.contains("d=\"M20 20 L120 20 L120 80 L20 80 L20 20 Z\" fill-rule=\"evenodd\" fill=\"#ff0000\""), svg);
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_CREATEBRUSHINDIRECT (red), EMR_SELECTOBJECT,
     * EMR_RECTANGLE (20,20)-(120,80), EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf() {
        // 168 bytes: an 88-byte header, a 24-byte brush record, a 12-byte select, a 24-byte
        // rectangle and a 20-byte end-of-file record.
        ByteBuffer b = ByteBuffer.allocate(88 + 24 + 12 + 24 + 20).order(ByteOrder.LITTLE_ENDIAN);
        // Record type 1 and size 88, then the bounds 0, 0, 199, 99.
        b.putInt(1).putInt(88).putInt(0).putInt(0).putInt(199).putInt(99);
        b.putInt(0).putInt(0).putInt(5291).putInt(2645);
        // The total size is taken from the buffer's capacity; the header counts 5 records and 2
        // handles.
        b.putInt(0x464D4520).putInt(0x10000).putInt(b.capacity()).putInt(5).putShort((short) 2).putShort((short) 0);
        b.putInt(0).putInt(0).putInt(0).putInt(1920).putInt(1080).putInt(508).putInt(286);
        // Type 39, size 24, handle 1, solid style 0, the colour, then the hatch.
        b.putInt(39).putInt(24).putInt(1).putInt(0).putInt(0x0000FF).putInt(0);
        // Type 37 selects handle 1, the brush just created.
        b.putInt(37).putInt(12).putInt(1);
        // Type 43, size 24, then the rectangle 20, 20, 120, 80.
        b.putInt(43).putInt(24).putInt(20).putInt(20).putInt(120).putInt(80);
        // Type 14, size 20, no palette entries, palette offset 16, and 20 repeated as the record's
        // last size field.
        b.putInt(14).putInt(20).putInt(0).putInt(16).putInt(20);
        return b.array();
    }
}
